package com.lidroid.xutils.http.client.multipart.content;

import com.lidroid.xutils.http.client.multipart.MultipartEntity;

/** A part of a multipart upload: keeps its mime type and the upload's progress record. */
public abstract class AbstractContentBody implements ContentBody {
    private final String mimeType;
    protected MultipartEntity.CallBackInfo callBackInfo;

    public AbstractContentBody(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public void setCallBackInfo(MultipartEntity.CallBackInfo callBackInfo) {
        this.callBackInfo = callBackInfo;
    }
}
