/*
 * Sets up the app in a fixed order: debug logging, Dagger injection, then preferences and the
 * request version. The preference and request helpers need this to have run before they are used.
 */
package com.brameza.xuepay.common;

import com.brameza.xuepay.app.XuePayApp;

import brameza.commerce.manager.RequestParams;
import brameza.commerce.utils.PreferenceUtils;
import timber.log.Timber;

public class AppInitializer {
    public static void init(XuePayApp app) {
        Timber.plant(new Timber.DebugTree());
        DaggerAppComponent.create().inject(app);
        PreferenceUtils.init(app);
        RequestParams.init(app);
    }
}
