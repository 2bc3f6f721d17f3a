/*
 * Robolectric tests of the home screen: the tiles are visible, the plain tiles start their
 * screens, the settings popup works, and FontDesign picks a font. Nothing here reaches the
 * backend, so no server is started.
 */
package com.syvilix.lucas2wheeler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowPopupMenu;

import font.FontDesign;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * These are the six tiles that the launcher screen must show. Four of them start plain
     * screens, and the other two, part search and service parts, open backend dialogs.
     */
    private static final int[] TILES = {R.id.partnosearch, R.id.servicespart, R.id.vehiclemodel,
            R.id.vehiclemakes, R.id.sendenquiry, R.id.pricelist};

    private MainActivity launch() throws Exception {
        // Launched through the manifest's launcher entry, so the cast fails if that entry stops
        // naming MainActivity.
        return (MainActivity) TestSupport.launchLauncher();
    }

    @Test
    public void launcherShowsTheSixTiles() throws Exception {
        MainActivity activity = launch();
        for (int tile : TILES) {
            assertTrue(activity.findViewById(tile).isShown());
        }
    }

    @Test
    public void plainTilesStartTheirScreens() throws Exception {
        MainActivity activity = launch();
        // The three arrays run in the same order: tile i starts screens[i], whose title must be
        // titles[i].
        int[] tiles = {R.id.vehiclemodel, R.id.vehiclemakes, R.id.sendenquiry, R.id.pricelist};
        Class<?>[] screens = {VehicleModel_List.class, VehicleMake.class, SendEnquiry.class, PriceList.class};
        String[] titles = {"Vehicle Models", "Vehicle Makes", "Send Enquiry", "Price List"};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The started screen is built from the captured intent. These activities set no title
            // in code, so their titles come from the manifest labels.
            assertEquals(titles[i], Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get().getTitle());
        }
    }

    @Test
    public void settingsMenuShowsVersionOpensContactUsAndExitFinishes() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.setting).performClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertEquals("App Version : 1.0", menu.findItem(R.id.version).getTitle().toString());

        // The listener is taken from the shadow, so items are clicked directly without the popup
        // being shown.
        PopupMenu.OnMenuItemClickListener listener = shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener();
        listener.onMenuItemClick(menu.findItem(R.id.contactus));
        assertEquals(ContactUs.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Contact Us opens on top, and the home screen stays.
        assertFalse(activity.isFinishing());

        listener.onMenuItemClick(menu.findItem(R.id.menu_exit));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fontDesignTakesTheBoldFileOnlyForBold() {
        FontDesign text = new FontDesign(RuntimeEnvironment.getApplication());
        text.setTypeface(null, Typeface.BOLD);
        // A null typeface with BOLD takes the bold asset.
        assertEquals("fonts/roboto.bold.ttf", fontFile(text));
        text.setTypeface(text.getTypeface(), Typeface.BOLD_ITALIC);
        // BOLD_ITALIC is not plain BOLD, so it falls back to the regular asset.
        assertEquals("fonts/Roboto-Regular.ttf", fontFile(text));
    }

    private static String fontFile(FontDesign text) {
        // The shadow records the asset path that the typeface was created from, as its family
        // name.
        return ((ShadowLegacyTypeface) Shadow.extract(text.getTypeface())).getFontDescription().getFamilyName();
    }
}
