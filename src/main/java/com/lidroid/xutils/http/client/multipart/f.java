package com.lidroid.xutils.http.client.multipart;

public class f {
    /** The progress of one upload: the bytes written so far, and whether it goes on. */
    public static class a_2 {
        public long d;
        private volatile boolean cancelled;

        public void cancel() {
            cancelled = true;
        }

        /** Called as bytes are written; answers false once the upload is cancelled. */
        public boolean a(boolean force) {
            return !cancelled;
        }
    }
}
