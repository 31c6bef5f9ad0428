package com.brameza.xuepay;

import com.brameza.xuepay.app.XuePayApp;

/** The real app, with the native library folder that a device sets and Robolectric doesn't. */
public class TestXuePayApp extends XuePayApp {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir;
        super.onCreate();
    }
}
