/*
 * Drives the main screen's navigation drawer under Robolectric. Each test opens one drawer row,
 * acts on the fragment shown in the container, and checks the activity it starts, the dialog
 * buttons it offers or the texts it fills. Web requests go through the local server that
 * WebApi.start() launches, and a stored last location is set before every test. The helpers share
 * the single MainActivity held in main, so started() and press() work only after show() has
 * created it.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvedex.location.gpsmap.navigation.Device;
import com.norvedex.location.gpsmap.navigation.ListDetailActivity;
import com.norvedex.location.gpsmap.navigation.MainActivity;
import com.norvedex.location.gpsmap.navigation.R;
import com.norvedex.location.gpsmap.navigation.WebApi;
import com.norvedex.location.gpsmap.navigation.database.PlaceDatabaseHelper;
import com.norvedex.location.gpsmap.navigation.map.MapActivity;
import com.norvedex.location.gpsmap.navigation.model.WeatherInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
    /**
     * Set by show(); started() reads the intents this activity launched.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Only the first call in the JVM starts the server; later calls find https.proxyPort
        // already set and return.
        WebApi.start();
        // A non-empty last location; the warning test overrides it with "".
        Device.pref("last_location", Device.HERE);
    }

    /**
     * Starts the main screen and shows the drawer's row.
     */
    private View show(int row) {
        // setup() runs create, start and resume, so the drawer list exists before the click.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.listView)).performItemClick(null, row, row);
        Device.idle();
        // The lookup comes after Device.idle(), so a fragment the click adds asynchronously is
        // already in the container.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.rlContainer);
        return shown.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns and gives null when none is queued, so
     * each call sees the next launch.
     */
    private Intent started() {
        Device.idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Acts on the most recently shown AlertDialog; with no dialog shown, getLatestAlertDialog
     * gives null and this throws.
     */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Device.idle();
    }

    @Test
    public void aCategoryOpensItsPlacesList() {
        View grid = show(0).findViewById(R.id.gridview);
        ((AdapterView) grid).performItemClick(null, 7, 7);

        Intent list = started();
        assertEquals(ListDetailActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("restaurant", list.getStringExtra("placetype"));
        assertEquals("Restaurant", list.getStringExtra("place"));
    }

    @Test
    public void withoutALocationTheWarningOpensTheMap() {
        // With an empty location the first category tap is expected to raise a dialog instead of
        // the list, and its neutral button to open the map.
        Device.pref("last_location", "");
        ((AdapterView) show(0).findViewById(R.id.gridview)).performItemClick(null, 0, 0);

        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(MapActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theMapTileAsksToInstallGoogleMapsUnlessTheFlagIsSet() {
        show(0).findViewById(R.id.rl_map).performClick();
        // Without the google_maps flag, the map tile asks first, and the negative button is
        // expected to open the store page of the maps app.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("market://details?id=com.google.android.apps.maps", started().getDataString());

        Device.flag("google_maps", true);
        // show() builds a fresh MainActivity, so the new screen reads the flag that was just set.
        show(0).findViewById(R.id.rl_map).performClick();
        assertEquals(MapActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theCompassTurnsWithTheOrientationSensor() {
        SensorManager sensors = (SensorManager) Device.app().getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // Registered before show(1), so the sensor already exists when the compass screen starts
        // listening.
        shadowOf(sensors).addSensor(orientation);
        View compass = show(1);

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[]{89.6f, 0, 0}).setTimestamp(1).build());

        // A value of 89.6 is expected to read as 90.0, so the heading is rounded to a whole
        // degree, and the compass image is expected to get an animation.
        assertEquals("Heading: 90.0 degrees", text(compass, R.id.tvHeading));
        assertNotNull(compass.findViewById(R.id.imageViewCompass).getAnimation());
    }

    @Test
    public void theWeatherOfTheLastLocationIsShown() {
        View weather = show(2);

        // Polls up to 100 times, 50 ms apart (about 5 s), idling each time, until the weather
        // request fills the condition text.
        for (int i = 0; i < 100 && text(weather, R.id.txt_tinhtrang_thoitiet).isEmpty(); i++) {
            Device.idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interruption is rethrown unchecked because the test method declares no
                // exceptions.
                throw new RuntimeException(e);
            }
        }
        assertEquals("Clouds (broken clouds)", text(weather, R.id.txt_tinhtrang_thoitiet));
        assertEquals("8.0", text(weather, R.id.txt_do_c));
        // The minimum and maximum are expected joined as "min - max ℃".
        assertEquals("6.0 - 10.0 ℃", text(weather, R.id.txt_w_temperature));
        assertEquals("76.0 %", text(weather, R.id.txt_w_humidity));
        assertEquals("1016.0 hpa", text(weather, R.id.txt_w_pressure));
        // The wind is expected as a name and speed for the wind strength, then the compass point
        // and degrees: 210 reads as South-southwest.
        assertEquals("Gentle breeze 4.1\nSouth-southwest (210.0)", text(weather, R.id.txt_w_wind));
        assertTrue(text(weather, R.id.txt_address).contains("Get at: "));
    }

    @Test
    public void historyRowsOpenOnTheMapAndAreDeleted() {
        PlaceDatabaseHelper db = new PlaceDatabaseHelper(Device.app());
        db.saveHistoryItem(false, new WeatherInfo(0, "Old", "Old street", "https://maps.gstatic.com/a.png", "1.0,2.0", "history"));
        db.saveHistoryItem(false, new WeatherInfo(0, "New", "New street", "https://maps.gstatic.com/b.png", "3.0,4.0", "history"));
        View history = show(3);
        ListView rows = history.findViewById(R.id.listView);
        // Renders row 0 straight from the adapter, without a layout pass; the newest row is
        // expected first.
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("New", text(first, R.id.txt_diadiem));
        assertEquals("New street", text(first, R.id.txt_diachi));

        rows.performItemClick(null, 0, 0);
        Intent map = started();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The row's coordinates, name and address travel as extras, with ct 1, the value
        // MapActivityTest uses to open a single place.
        assertEquals("3.0,4.0|New|New street|1", map.getStringExtra("location") + "|" + map.getStringExtra("locationName")
                + "|" + map.getStringExtra("address") + "|" + map.getIntExtra("ct", 0));

        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        // The long-press dialog's negative button is expected to delete only that row.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Old", text(rows.getAdapter().getView(0, null, rows), R.id.txt_diadiem));

        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        // Its neutral button is expected to clear the whole history, in both the list and the
        // database.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(0, db.loadHistoryOrBookmarks(false).size());
    }

    @Test
    public void emptyBookmarksSayNoDataAndHideTheBannerThatLoadsNothing() {
        View bookmarks = show(4);
        Device.idle();

        // With no bookmarks saved, the screen is expected to say "No data" and to hide the banner,
        // whose ad load always fails with no fill here.
        assertEquals("No data", text(bookmarks, R.id.txtWarning));
        assertEquals(View.GONE, bookmarks.findViewById(R.id.adView).getVisibility());
    }
}
