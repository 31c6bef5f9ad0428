package com.lidroid.xutils.http.client.multipart.a;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;

public class d extends a_2 {
    private final File b;
    private final String c;
    private final String d;

    public d(File file, String filename, String mimeType, String charset) {
        super(mimeType);
        if (file == null) {
            throw new IllegalArgumentException("File may not be null");
        }
        this.b = file;
        if (filename != null) {
            this.c = filename;
        } else {
            this.c = file.getName();
        }
        this.d = charset;
    }

    public d(File file, String mimeType) {
        this(file, null, mimeType, null);
    }

    @Override
    public void a(OutputStream outputStream) throws IOException {
        if (outputStream == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        BufferedInputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(b));
            byte[] buffer = new byte[4096];
            // copy the file in chunks, counting the bytes written; stop once the transfer is cancelled
            do {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    outputStream.flush();
                    return;
                }
                outputStream.write(buffer, 0, read);
                a.d += (long) read;
            } while (a.a(false));
            throw new InterruptedIOException("cancel");
        } finally {
            com.lidroid.xutils.util.b_2.a(inputStream);
        }
    }

    @Override
    public String c() {
        return d;
    }

    @Override
    public long e() {
        return b.length();
    }

    @Override
    public String b() {
        return c;
    }

    @Override
    public String d() {
        return "binary";
    }
}
