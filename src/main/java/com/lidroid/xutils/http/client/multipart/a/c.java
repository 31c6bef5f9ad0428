package com.lidroid.xutils.http.client.multipart.a;

/** What a part says of itself: its mime type, charset, transfer encoding and length. */
public interface c {
    String a();

    String c();

    String d();

    long e();
}
