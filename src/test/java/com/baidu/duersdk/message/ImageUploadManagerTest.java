/*
 * Runs a JDK HttpServer on loopback, points an ImageUploadManager at it and checks that the image
 * bytes appear intact in the request body the server receives.
 */
package com.baidu.duersdk.message;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// The image upload, to a server on loopback in place of the picture server.
@RunWith(RobolectricTestRunner.class)
public class ImageUploadManagerTest {

    @Test
    public void theImageBytesReachTheServerUnchanged() throws Exception {
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
        final CountDownLatch done = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back through getAddress; a
        // backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", ex -> {
            ex.getRequestBody().transferTo(received);
            ex.sendResponseHeaders(500, -1);
            ex.close();
            // Counting down only after the body is copied means await returns once the bytes are
            // in received, and the latch also makes them visible to the test thread.
            done.countDown();
        });
        server.start();
        try {
            ImageUploadManager manager = new ImageUploadManager(RuntimeEnvironment.getApplication(), null);
            manager.mUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/qixi";
            byte[] image = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0, (byte) 0xFF, (byte) 0xD8, (byte) 0xC3};
            manager.startUpload(image);
            assertTrue(done.await(5, TimeUnit.SECONDS));
            // ISO-8859-1 maps each byte to one char, so contains looks for the exact byte
            // sequence, and it allows other bytes around the image in the body.
            assertTrue(new String(received.toByteArray(), StandardCharsets.ISO_8859_1)
                    .contains(new String(image, StandardCharsets.ISO_8859_1)));
        } finally {
            server.stop(0);
        }
    }
}
