package com.syvilix.lucas2wheeler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** The backend stand-in on a free port, with api.url pointing at it, and waits on the main looper. */
final class TestSupport {

    private static String url;

    static void startBackend() throws Exception {
        if (url == null) {
            url = "http://localhost:" + ApiServer.start(0, Path.of("stubs/server/data")).getAddress().getPort() + "/";
        }
        System.setProperty("api.url", url);
    }

    /** Runs the main looper until the condition holds, as the backend's answers arrive there. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
