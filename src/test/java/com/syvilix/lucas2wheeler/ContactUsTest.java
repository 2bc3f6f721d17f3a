package com.syvilix.lucas2wheeler;

import static com.syvilix.lucas2wheeler.TestSupport.alertText;
import static com.syvilix.lucas2wheeler.TestSupport.toastText;
import static com.syvilix.lucas2wheeler.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    private ContactUs activity;
    private Dialog picker;

    @Before
    public void setUp() throws Exception {
        // Starts the server only once per JVM but resets api.url on every test, which undoes any
        // "missing/" URL that an earlier test left behind.
        TestSupport.startBackend();
        activity = Robolectric.buildActivity(ContactUs.class).setup().get();
        // A condition that is already true just drains the looper once, so the dialog that
        // onCreate posts exists before it is fetched.
        waitFor(() -> true);
        // The picker is taken right after launch. Later alerts become the latest dialog instead,
        // so it must be kept here.
        picker = ShadowDialog.getLatestDialog();
    }

    /** Picks the state and waits for its cities, or for the alert. */
    private void pickState(int position) throws InterruptedException {
        ((Spinner) picker.findViewById(R.id.statespin)).setSelection(position);
        // Either outcome ends the wait: cities arrive on success, and the alert appears on failure
        // or when the state has no engineers.
        waitFor(() -> ((Spinner) picker.findViewById(R.id.cityspin)).getAdapter() != null
                || ShadowDialog.getLatestDialog().findViewById(R.id.alerttext) != null);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void findsTheEngineerOfStateAndCity() throws Exception {
        pickState(1);
        // The toast comes after the city list loads, as a prompt for the next step.
        assertEquals("Select City", toastText());
        Spinner cities = picker.findViewById(R.id.cityspin);
        // There are three entries, "Select City" at 0 and then the two cities that the data gives
        // for state 1, so Nashik at 2 is a real city.
        assertEquals(3, cities.getAdapter().getCount());
        assertEquals("Select City", cities.getAdapter().getItem(0));
        assertEquals("Nashik", cities.getAdapter().getItem(2));

        cities.setSelection(2);
        // Runs the looper so the city spinner's selection listener sees position 2 before the
        // search click.
        waitFor(() -> true);
        picker.findViewById(R.id.searchengg).performClick();
        waitFor(() -> activity.findViewById(R.id.servicedetails).getVisibility() == View.VISIBLE);
        assertEquals("Anil Patil", text(R.id.engineername));
        assertEquals("9800000002", text(R.id.mobile));
        assertEquals("anil.patil@example.com", text(R.id.emailid));
        assertEquals("College Road Nashik", text(R.id.location));
    }

    @Test
    public void searchRefusesUntilStateAndCityAreChosen() throws Exception {
        searchIsRefusedWith("Select State");
        pickState(2);
        searchIsRefusedWith("Select City");
    }

    private void searchIsRefusedWith(String toast) {
        // Comparing counts proves exactly one new toast per click, not a stale one from an earlier
        // step.
        int shown = ShadowToast.shownToastCount();
        picker.findViewById(R.id.searchengg).performClick();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(toast, toastText());
        // A refused search keeps the picker open.
        assertTrue(picker.isShowing());
    }

    @Test
    public void stateWithoutEngineersAlertsAndOkClosesTheScreen() throws Exception {
        // State 3 has no engineers in the data, so the city call answers with failure.
        pickState(3);
        assertEquals("No Engineers in selected state please select another state", alertText());
        // Back only dismisses the alert. The city spinner is still unset, so search asks for a
        // city.
        ShadowDialog.getLatestDialog().onBackPressed();
        searchIsRefusedWith("Select City");

        pickState(4);
        // Unlike back, the alert's OK button finishes the whole screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.alertok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorStatusesAlert() throws Exception {
        String backend = System.getProperty("api.url");
        // Under this prefix no server path matches, so the city call gets an error status. It
        // shows the same alert as a state without engineers.
        System.setProperty("api.url", backend + "missing/");
        pickState(1);
        assertEquals("No Engineers in selected state please select another state", alertText());
        ShadowDialog.getLatestDialog().onBackPressed();

        System.setProperty("api.url", backend);
        pickState(2);
        ((Spinner) picker.findViewById(R.id.cityspin)).setSelection(1);
        waitFor(() -> true);
        // The URL is broken only after the cities load, so only the details call fails. Its alert
        // text differs from the city call's.
        System.setProperty("api.url", backend + "missing/");
        picker.findViewById(R.id.searchengg).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alerttext) != null);
        assertEquals("No Engineers in selected state", alertText());
    }
}
