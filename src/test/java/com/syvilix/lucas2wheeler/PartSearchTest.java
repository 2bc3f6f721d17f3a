package com.syvilix.lucas2wheeler;

import static com.syvilix.lucas2wheeler.TestSupport.alertText;
import static com.syvilix.lucas2wheeler.TestSupport.toastText;
import static com.syvilix.lucas2wheeler.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

/** The home screen's jobs that go through the backend. */
@RunWith(RobolectricTestRunner.class)
public class PartSearchTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // This resets api.url each test, which undoes the URLs that homeScreenAlertsAndStays sets
        // and never restores.
        TestSupport.startBackend();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the tile and waits for the dialog that holds the view. */
    private Dialog open(int tile, int view) throws InterruptedException {
        activity.findViewById(tile).performClick();
        // The dialog is polled by view id, because the same tile can open the search dialog or an
        // alert.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(view) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void partSearchOpensPartDetails() throws Exception {
        Dialog dialog = open(R.id.partnosearch, R.id.autocomplete);
        AutoCompleteTextView autocomplete = dialog.findViewById(R.id.autocomplete);
        assertEquals(4, autocomplete.getAdapter().getCount());
        assertEquals("LU-1001", autocomplete.getAdapter().getItem(0));
        assertEquals(1, autocomplete.getThreshold());

        dialog.findViewById(R.id.search).performClick();
        // An empty field is refused with a toast, and the dialog stays open.
        assertEquals("Please enter partnumber", toastText());
        assertTrue(dialog.isShowing());

        autocomplete.setText("LU-2040");
        dialog.findViewById(R.id.search).performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PartDetails.class.getName(), started.getComponent().getClassName());
        assertEquals("partnumber", started.getStringExtra("flow"));
        // The part search sends an empty selected model.
        assertEquals("", started.getStringExtra("selectedmodel"));
        PartDetails details = Robolectric.buildActivity(PartDetails.class, started).setup().get();
        // The title comes from the "header" extra, which PartDetails sets as the title.
        assertEquals("Part Search", details.getTitle());
        assertEquals("LU-2040", ((TextView) details.findViewById(R.id.number)).getText().toString());
    }

    @Test
    public void servicePartSearchOpensServiceParts() throws Exception {
        Dialog dialog = open(R.id.servicespart, R.id.autocomplete);
        AutoCompleteTextView autocomplete = dialog.findViewById(R.id.autocomplete);
        assertEquals("SP-501", autocomplete.getAdapter().getItem(0));

        autocomplete.setText("SP-610");
        dialog.findViewById(R.id.search).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Service parts start Service_Parts, which reads its number under the "servicepartsnumber"
        // key instead of "partnumber".
        assertEquals(Service_Parts.class.getName(), started.getComponent().getClassName());
        Service_Parts details = Robolectric.buildActivity(Service_Parts.class, started).setup().get();
        assertEquals("SP-610", ((TextView) details.findViewById(R.id.number)).getText().toString());
    }

    @Test
    public void homeScreenAlertsAndStays() throws Exception {
        String backend = System.getProperty("api.url");
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // With the mobile slot emptied, the connectivity check fails before any request is sent.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        Dialog alert = open(R.id.partnosearch, R.id.alerttext);
        assertEquals("Please Turn On Mobile Data Or Connect To Wifi", alertText());
        alert.findViewById(R.id.alertok).performClick();
        assertFalse(alert.isShowing());
        // OK only closes the alert here, unlike ContactUs, where OK finishes the screen.
        assertFalse(activity.isFinishing());

        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // Binding port 0 takes a free port, and closing the socket at once leaves nothing
        // listening there. The request is refused, which gives the fetch-failure alert.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("api.url", "http://localhost:" + closed.getLocalPort() + "/");
        }
        alert = open(R.id.servicespart, R.id.alerttext);
        assertEquals("Failed to fetch data from server", alertText());

        alert.findViewById(R.id.alertok).performClick();
        // Under this prefix no server path matches, so the request reaches the server but gets an
        // error status. Both tiles then show the same try-again alert.
        System.setProperty("api.url", backend + "missing/");
        for (int tile : new int[] {R.id.partnosearch, R.id.servicespart}) {
            open(tile, R.id.alerttext);
            assertEquals("Please Try Again Later", alertText());
        }
    }
}
