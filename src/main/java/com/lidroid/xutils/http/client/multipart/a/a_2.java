package com.lidroid.xutils.http.client.multipart.a;

import com.lidroid.xutils.http.client.multipart.f;

/** A part of a multipart upload: keeps its mime type and the upload's progress record. */
public abstract class a_2 implements b_2 {
    private final String e;
    protected f.a_2 a;

    public a_2(String mimeType) {
        this.e = mimeType;
    }

    @Override
    public String a() {
        return e;
    }

    @Override
    public void a(f.a_2 header) {
        this.a = header;
    }
}
