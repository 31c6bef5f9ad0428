/*
 * Checks that a file part copies every byte and counts them, that a cancelled upload stops with
 * InterruptedIOException after one chunk, and that a null file or stream is refused. Test files
 * hold seeded random bytes in a temporary folder that is removed after each test.
 */
package com.lidroid.xutils.http.client.multipart.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.lidroid.xutils.http.client.multipart.MultipartEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InterruptedIOException;
import java.nio.file.Files;
import java.util.Random;

public class FileBodyTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File file(int size) throws Exception {
        byte[] bytes = new byte[size];
        // A fixed seed gives the same bytes on every run.
        new Random(7).nextBytes(bytes);
        File file = folder.newFile();
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void wholeFileArrivesAndIsCounted() throws Exception {
        File file = file(10000);
        FileBody part = new FileBody(file, "application/octet-stream");
        MultipartEntity.CallBackInfo progress = new MultipartEntity.CallBackInfo();
        // The progress record must be set before writeTo, which adds to it.
        part.setCallBackInfo(progress);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        part.writeTo(out);
        assertArrayEquals(Files.readAllBytes(file.toPath()), out.toByteArray());
        // pos ends at the file size, 10000.
        assertEquals(10000, progress.pos);
    }

    @Test
    public void cancelledUploadStopsAfterTheFirstChunk() throws Exception {
        FileBody part = new FileBody(file(10000), "application/octet-stream");
        MultipartEntity.CallBackInfo progress = new MultipartEntity.CallBackInfo();
        // Cancelled before writing starts, yet the check after each chunk still lets the first
        // 4096 bytes through.
        progress.cancel();
        part.setCallBackInfo(progress);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals("cancel", assertThrows(InterruptedIOException.class, () -> part.writeTo(out)).getMessage());
        // One full 4096-byte buffer was written and counted before the stop.
        assertEquals(4096, out.size());
        assertEquals(4096, progress.pos);
    }

    @Test
    public void nullFileOrStreamIsRefused() throws Exception {
        assertThrows(IllegalArgumentException.class, () -> new FileBody(null, "text/plain"));
        // A real one-byte file, so only the null stream can raise the error.
        assertThrows(IllegalArgumentException.class, () -> new FileBody(file(1), "text/plain").writeTo(null));
    }
}
