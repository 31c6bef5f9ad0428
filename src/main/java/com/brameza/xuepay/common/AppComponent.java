/*
 * A Dagger component, built with the Android injection module, that injects the app object's
 * dependencies.
 */
package com.brameza.xuepay.common;

import com.brameza.xuepay.app.XuePayApp;

import dagger.Component;
import dagger.android.AndroidInjectionModule;

@Component(modules = AndroidInjectionModule.class)
public interface AppComponent {
    void inject(XuePayApp app);
}
