package com.lidroid.xutils.http.client.multipart.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.lidroid.xutils.http.client.multipart.f;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InterruptedIOException;
import java.nio.file.Files;
import java.util.Random;

public class FilePartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File file(int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(7).nextBytes(bytes);
        File file = folder.newFile();
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void wholeFileArrivesAndIsCounted() throws Exception {
        File file = file(10000);
        d part = new d(file, "application/octet-stream");
        f.a_2 progress = new f.a_2();
        part.a(progress);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        part.a(out);
        assertArrayEquals(Files.readAllBytes(file.toPath()), out.toByteArray());
        assertEquals(10000, progress.d);
    }

    @Test
    public void cancelledUploadStopsAfterTheFirstChunk() throws Exception {
        d part = new d(file(10000), "application/octet-stream");
        f.a_2 progress = new f.a_2();
        progress.cancel();
        part.a(progress);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals("cancel", assertThrows(InterruptedIOException.class, () -> part.a(out)).getMessage());
        assertEquals(4096, out.size());
        assertEquals(4096, progress.d);
    }

    @Test
    public void nullFileOrStreamIsRefused() throws Exception {
        assertThrows(IllegalArgumentException.class, () -> new d(null, "text/plain"));
        assertThrows(IllegalArgumentException.class, () -> new d(file(1), "text/plain").a((java.io.OutputStream) null));
    }
}
