package com.lidroid.xutils.http.client.multipart.content;

/** What a part says of itself: its mime type, charset, transfer encoding and length. */
public interface ContentDescriptor {
    String getMimeType();

    String getCharset();

    String getTransferEncoding();

    long getContentLength();
}
