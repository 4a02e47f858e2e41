/*
 * Robolectric tests of ImageLoadTask: a file URL loaded twice must be decoded once and then served
 * from the memory cache as the same Bitmap, and a loopback HTTP server checks both a successful
 * download and a 404 failure. A shared callback records successes and failure codes into lists
 * that the assertions read. Each load runs the task synchronously, then idles the main looper so
 * posted results arrive before asserting.
 */
package com.qq.e.comm.plugin.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit builds a new instance per test method, so both lists start empty in every test.
     */
    private final List<ImageRequest> loaded = new ArrayList<>();
    private final List<Integer> failedCodes = new ArrayList<>();
    private final ImageCallback callback = new ImageCallback() {
        @Override
        public void onLoaded(String url, ImageView view, ImageRequest request) {
            loaded.add(request);
        }

        @Override
        public void onFailed(String url, int errorCode, Exception exception) {
            failedCodes.add(errorCode);
        }
    };

    /**
     * The 4x3 size is what the width, height and "4x3" message assertions check.
     */
    private File writePng() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = tmp.newFile("img.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void load(String url, ImageView view) {
        new ImageLoadTask(url, view, callback, false, null).run();
        // Idling runs whatever the task posted to the main thread, so callbacks and the ImageView
        // update happen before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fileUrlIsDownloadedThenServedFromMemoryCache() throws Exception {
        String url = Uri.fromFile(writePng()).toString();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());

        load(url, view);
        load(url, view);

        assertEquals(2, loaded.size());
        Bitmap first = loaded.get(0).getBitmap();
        assertEquals(4, first.getWidth());
        assertEquals(3, first.getHeight());
        // Only the second load may come from cache, and it must hand back the identical Bitmap
        // instance.
        assertFalse(loaded.get(0).isFromCache());
        assertTrue(loaded.get(1).isFromCache());
        assertSame(first, loaded.get(1).getBitmap());
        assertSame(first, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void loopbackExampleLoadsAndMissingUrlFailsWithHttpStatus() throws Exception {
        File png = writePng();
        byte[] bytes = Files.readAllBytes(png.toPath());
        // Port 0 lets the OS pick a free port, read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/img.png")) {
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
            } else {
                // Length -1 sends the status with no body.
                exchange.sendResponseHeaders(404, -1);
            }
            // Closing ends the exchange; without it the client would wait for more data.
            exchange.close();
        });
        server.start();
        try {
            int port = server.getAddress().getPort();
            List<String> received = new ArrayList<>();
            ImageView view = ImageLoadExample.load(RuntimeEnvironment.getApplication(), png, port, received);
            shadowOf(Looper.getMainLooper()).idle();

            // Results arrive in order: the file URL first, then the HTTP one.
            assertEquals("loaded " + Uri.fromFile(png) + " 4x3 downloaded", received.get(0));
            assertEquals("loaded http://127.0.0.1:" + port + "/img.png 4x3 downloaded", received.get(1));
            assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

            // A null view still reports failure; only the 404 status reaches onFailed.
            load("http://127.0.0.1:" + port + "/missing.png", null);
            assertEquals(List.of(404), failedCodes);
        } finally {
            // Stops in finally so the port is released even when an assertion fails.
            server.stop(0);
        }
    }
}
