/*
 * Robolectric tests of the main screen: drawer navigation, the address bar fed by the saved
 * location, fixes and geocoding, the rating prompt, the menu's share and store actions, leaving
 * with back pressed twice, and the location-off warning. Each test starts the web-API replacement
 * and turns location on. It then sets preferences, database rows, the network or a fix before
 * building MainActivity, because the activity reads them when it starts.
 */
package com.norvedex.location.gpsmap.navigation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.norvedex.location.gpsmap.navigation.database.PlaceDatabaseHelper;
import com.norvedex.location.gpsmap.navigation.fragments.CompassFragment;
import com.norvedex.location.gpsmap.navigation.model.LocationInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        WebApi.start();
        Device.location(true);
    }

    private static MainActivity start() {
        // setup runs the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String address(MainActivity main) {
        return ((TextView) main.findViewById(R.id.txtAddress)).getText().toString();
    }

    @Test
    public void aDrawerRowShowsItsScreenAndClosesTheDrawer() {
        MainActivity main = start();
        // Passing false opens the drawer without animation, so it is open at once.
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        ListView rows = main.findViewById(R.id.listView);

        // Drawer row 1 is the Compass screen.
        rows.performItemClick(null, 1, 1);
        Device.idle();

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.rlContainer) instanceof CompassFragment);
        assertTrue(((DrawerItem) main.drawerItems.get(1)).selected);
        assertFalse(((DrawerItem) main.drawerItems.get(0)).selected);
        assertEquals("Compass", main.toolbar.getTitle().toString());
        // Frames of the closing slide; once closed, the toolbar shows the app name again.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.getWindow().getDecorView().draw(new Canvas());
        }
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals("GPS Map Navigation", main.toolbar.getTitle().toString());
    }

    @Test
    public void theAddressBarShowsTheGeocodedAddressAndSavesTheCountry() {
        // A saved last location is geocoded on start. The address is saved as last_address and the
        // country code as country_id, which SearchActivityTest sets directly.
        Device.pref("last_location", Device.HERE);
        MainActivity main = start();

        assertTrue(Device.waitFor(() -> address(main).equals("Alexanderplatz 1, Berlin")));
        assertEquals("Alexanderplatz 1, Berlin", Device.pref("last_address"));
        assertEquals("de", Device.pref("country_id"));
    }

    @Test
    public void offlineWithoutGpsTheSavedAddressIsOnlyAround() {
        Device.pref("last_location", Device.HERE);
        Device.pref("last_address", "Old Street 1");
        // With no GPS and no network there is no fix and no geocoding, so the bar shows the saved
        // address with "Around " in front.
        Device.location(false);
        Device.offline();

        assertEquals("Around Old Street 1", address(start()));
    }

    @Test
    public void eachFixIsSavedAndANewPlaceRefreshesTheAddress() {
        // The activity starts in Paris and then gets a Berlin fix. The fix must replace
        // last_location and refresh the address.
        Device.pref("last_location", "48.8566,2.3522");
        MainActivity main = start();
        // The result is not asserted; this only lets the Paris address settle, so the later change
        // comes from the fix.
        Device.waitFor(() -> address(main).equals("Quai de la Seine 12, Paris"));

        Device.fix(Device.LAT, Device.LNG);

        assertTrue(Device.waitFor(() -> address(main).equals("Alexanderplatz 1, Berlin")));
        assertEquals(Device.HERE, Device.pref("last_location"));
    }

    @Test
    public void afterAPauseWithoutStopTheFixesStillArrive() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A pause followed by a resume without a stop must leave the fixes still arriving.
        controller.pause().resume();

        Device.fix(Device.LAT, Device.LNG);

        assertTrue(Device.waitFor(() -> address(controller.get()).equals("Alexanderplatz 1, Berlin")));
    }

    @Test
    public void aFixDoesNotHoldTheScreenWhileTheAddressLoads() throws Exception {
        start();
        // A proxy that takes the connection and answers nothing while the fix arrives.
        try (ServerSocket silent = new ServerSocket(0)) {
            // The request to the silent socket never gets an answer. Handling the fix and running
            // the looper still take under 1000 ms, and the fix is saved afterwards.
            WebApi.through(silent, () -> {
                long begin = System.currentTimeMillis();
                Device.fix(Device.LAT, Device.LNG);
                Device.idle();
                assertTrue(System.currentTimeMillis() - begin < 1000);
            });
        }
        assertEquals(Device.HERE, Device.pref("last_location"));
    }

    @Test
    public void theRatingPromptAndButtonOpenTheStorePage() {
        // With a saved place in the database, the rating prompt shows on start. The next test
        // shows that a row holding an empty LocationInfo is enough.
        LocationInfo place = new LocationInfo();
        place.setName("Cafe");
        new PlaceDatabaseHelper(Device.app()).savePlace(place);
        MainActivity main = start();

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button opens the app's own store page and sets the rating flag; the rating
        // button opens the same page later.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(Device.flag("rating"));

        main.findViewById(R.id.btnRating).performClick();
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void ratingLaterOnlySetsTheFlag() {
        new PlaceDatabaseHelper(Device.app()).savePlace(new LocationInfo());
        MainActivity main = start();

        // The negative button sets the flag and starts nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle();

        assertTrue(Device.flag("rating"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * The share actions start a chooser whose wrapped intent holds the text in EXTRA_TEXT. The
     * helper returns null when nothing was started.
     */
    private static String shared(MainActivity main, int item) {
        shadowOf(main).clickMenuItem(item);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        return chooser == null ? null : ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void theMenuSharesTheAppAndTheLocationAndShowsMoreApps() {
        MainActivity main = start();
        // Before any fix, sharing the location starts nothing.
        assertNull(shared(main, R.id.action_share_location));
        assertTrue(shared(main, R.id.action_share_app).endsWith("https://play.google.com/store/apps/details?id=" + main.getPackageName()));

        Device.fix(Device.LAT, Device.LNG);
        Device.waitFor(() -> address(main).equals("Alexanderplatz 1, Berlin"));
        // The shared text is the label, a tab, the address, a newline, and a maps link with HERE
        // as the query.
        assertEquals("My location:\tAlexanderplatz 1, Berlin\nhttp://maps.google.com/maps?f=d&geocode=&q=" + Device.HERE,
                shared(main, R.id.action_share_location));

        shadowOf(main).clickMenuItem(R.id.action_more_app);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://developer?id="));
    }

    @Test
    public void backLeavesOnlyWhenPressedTwice() {
        MainActivity main = start();
        // The first back press only shows a toast, and the second one right after it finishes the
        // activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withLocationOffTheWarningOpensTheLocationSettings() {
        Device.location(false);
        MainActivity main = start();

        // On the location-off warning, the negative button opens the system location settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle();

        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
    }
}
