package com.syvilix.lucas2wheeler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** The backend stand-in on a free port with api.url pointing at it, the launcher, and waits on the main looper. */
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

    /** Resolves the manifest's MAIN/LAUNCHER activity, as Android does, and launches it. */
    static Activity launchLauncher() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        String name = context.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup().get();
    }

    static String alertText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alerttext)).getText().toString();
    }

    static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
