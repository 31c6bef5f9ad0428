package com.lidroid.xutils.http.client.multipart.a;

import com.lidroid.xutils.http.client.multipart.f;

import java.io.IOException;
import java.io.OutputStream;

public interface b_2 extends c {
    void a(f.a_2 header);

    void a(OutputStream outputStream) throws IOException;

    String b();
}
