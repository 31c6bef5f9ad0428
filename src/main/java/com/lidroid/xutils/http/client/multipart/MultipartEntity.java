package com.lidroid.xutils.http.client.multipart;

public class MultipartEntity {
    /** The progress of one upload: the bytes written so far, and whether it goes on. */
    public static class CallBackInfo {
        public long pos;
        private volatile boolean cancelled;

        public void cancel() {
            cancelled = true;
        }

        /** Called as bytes are written; answers false once the upload is cancelled. */
        public boolean doCallBack(boolean force) {
            return !cancelled;
        }
    }
}
