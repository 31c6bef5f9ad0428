/*
 * Streams a file as a binary multipart part in 4096-byte chunks and adds each chunk's size to the
 * progress record. It stops with InterruptedIOException as soon as the record reports a cancelled
 * upload. The filename defaults to the file's own name, and the length is read from the file on
 * each call.
 */
package com.lidroid.xutils.http.client.multipart.content;

import com.lidroid.xutils.util.IOUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;

public class FileBody extends AbstractContentBody {
    private final File file;
    private final String filename;
    private final String charset;

    public FileBody(File file, String filename, String mimeType, String charset) {
        super(mimeType);
        if (file == null) {
            throw new IllegalArgumentException("File may not be null");
        }
        this.file = file;
        // A null filename falls back to the file's name, so /tmp/a.png gives a.png.
        if (filename != null) {
            this.filename = filename;
        } else {
            this.filename = file.getName();
        }
        this.charset = charset;
    }

    public FileBody(File file, String mimeType) {
        // Passes no filename or charset, so the charset stays null.
        this(file, null, mimeType, null);
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        if (outputStream == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        // Declared outside the try so that finally can close it; closeQuietly skips it if opening
        // failed and it is still null.
        BufferedInputStream inputStream = null;
        try {
            // The file is opened again on every call, so the same part can be written more than
            // once.
            inputStream = new BufferedInputStream(new FileInputStream(file));
            byte[] buffer = new byte[4096];
            // copy the file in chunks, counting the bytes written; stop once the transfer is cancelled
            do {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    outputStream.flush();
                    // End of file: flush, then return normally, so a file of N bytes adds exactly
                    // N to pos.
                    return;
                }
                outputStream.write(buffer, 0, read);
                // callBackInfo must be set before writeTo runs. The count grows by each chunk, and
                // the first chunk of a 10000-byte file is 4096 bytes.
                callBackInfo.pos += read;
            } while (callBackInfo.doCallBack(false));
            // Reached only when doCallBack answers false; the exception message is cancel.
            throw new InterruptedIOException("cancel");
        } finally {
            // Closes the input on every way out: normal return, cancel, or a read or write error.
            IOUtils.closeQuietly(inputStream);
        }
    }

    @Override
    public String getCharset() {
        return charset;
    }

    @Override
    public long getContentLength() {
        // File.length gives 0 for a file that doesn't exist.
        return file.length();
    }

    @Override
    public String getFilename() {
        return filename;
    }

    @Override
    public String getTransferEncoding() {
        // The bytes are sent as they are, with no text encoding.
        return "binary";
    }
}
