package com.lidroid.xutils.util;

import java.io.Closeable;

public class b_2 {
    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
