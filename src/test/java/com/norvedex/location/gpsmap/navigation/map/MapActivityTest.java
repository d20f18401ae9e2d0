/*
 * Checks the map screen under Robolectric through the intent it is opened with: a single place (ct
 * 1), a JSON list of places (ct 2), or no extras. Taps and long presses are sent as raw touch
 * events to the activity's mapWrapper. Results are read from the activity's fields (map,
 * selectedMarker, infoWindow, progressBar and others) and from the place database. Lookups and
 * routes go to the local server started by WebApi.start(), and one test points the HTTPS proxy at
 * a closed port so that they fail.
 */
package com.norvedex.location.gpsmap.navigation.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.norvedex.location.gpsmap.navigation.Device;
import com.norvedex.location.gpsmap.navigation.R;
import com.norvedex.location.gpsmap.navigation.SearchActivity;
import com.norvedex.location.gpsmap.navigation.WebApi;
import com.norvedex.location.gpsmap.navigation.database.PlaceDatabaseHelper;
import com.norvedex.location.gpsmap.navigation.model.LocationInfo;
import com.norvedex.location.gpsmap.navigation.model.WeatherInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.ServerSocket;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    /**
     * Three places in central Berlin, each with locationName, address and a "lat,lng" location,
     * passed as the listPlace extra with ct 2.
     */
    private static final String LIST = "[{\"locationName\":\"Tower Hotel\",\"address\":\"Panoramastrasse 1, Berlin\",\"location\":\"52.5208,13.4094\"},"
            + "{\"locationName\":\"Alex Cafe\",\"address\":\"Alexanderplatz 3, Berlin\",\"location\":\"52.5178,13.4094\"},"
            + "{\"locationName\":\"Spree Coffee House\",\"address\":\"Spandauer Strasse 8, Berlin\",\"location\":\"52.519,13.404\"}]";

    private MapActivity map;

    @Before
    public void setUp() throws Exception {
        WebApi.start();
        Device.pref("last_location", Device.HERE);
    }

    /**
     * Whatever class the intent named, MapActivity is opened, and Device.idle() runs after
     * start-up so work posted during start-up is done before the test reads the map.
     */
    private MapActivity open(Intent intent) {
        map = Robolectric.buildActivity(MapActivity.class, intent.setClass(Device.app(), MapActivity.class)).setup().get();
        Device.idle();
        return map;
    }

    /**
     * One place in mode ct 1, with the lodging marker drawable as its icon.
     */
    private MapActivity openTowerHotel() {
        return open(new Intent().putExtra("ct", 1).putExtra("location", "52.5208,13.4094")
                .putExtra("locationName", "Tower Hotel").putExtra("address", "Panoramastrasse 1, Berlin")
                .putExtra("ic_marker", R.drawable.marker_lodging));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Each call sends a single event with times of 0, so the gap between down and up exists only
     * as looper time the caller idles in between.
     */
    private void touch(View target, float x, float y, int action) {
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A tap on a control of the selected marker's info window, where the map shows it: centred
     * above the marker.
     */
    private void tapInInfoWindow(int control) {
        // Starts at the control's centre and adds each ancestor's left and top up to the info
        // window root, giving the centre in the window's own coordinates.
        View button = map.infoWindow.findViewById(control);
        float x = button.getWidth() / 2f;
        float y = button.getHeight() / 2f;
        for (View v = button; v != map.infoWindow; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        // The window sits centred above the marker and lifted by info_window_offset: a 200x100
        // window over a marker at (300, 400) with offset 10 has its top-left corner at (300-100,
        // 400-100-10) = (200, 290).
        Point marker = map.map.getProjection().toScreenLocation(map.selectedMarker.getPosition());
        x += marker.x - map.infoWindow.getWidth() / 2f;
        y += marker.y - map.infoWindow.getHeight() - map.getResources().getDimensionPixelSize(R.dimen.info_window_offset);
        touch(map.mapWrapper, x, y, MotionEvent.ACTION_DOWN);
        touch(map.mapWrapper, x, y, MotionEvent.ACTION_UP);
        // Advances the main looper by 200 ms so the tap's handling, whether posted or delayed,
        // runs before the caller checks the results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void onePlaceIsSelectedWithItsInfoWindow() {
        openTowerHotel();

        Marker marker = map.selectedMarker;
        // Exactly one marker, already selected with its window open, and the camera centred on its
        // latitude to within 1e-9.
        assertEquals(1, map.map.getMarkers().size());
        assertEquals("Tower Hotel", marker.getTitle());
        assertTrue(marker.isInfoWindowShown());
        assertEquals(52.5208, map.map.getCameraPosition().target.latitude, 1e-9);
        assertEquals("Tower Hotel", text(map.infoTitle));
        assertEquals("Panoramastrasse 1, Berlin", text(map.infoAddress));
        // The destination field is expected to hold the address, not the name.
        assertEquals("Panoramastrasse 1, Berlin", text(map.destinationText));
    }

    @Test
    public void aListPinsEachPlaceAndARowTapShowsItsOwnPlace() {
        open(new Intent().putExtra("ct", 2).putExtra("listPlace", LIST));
        ListView rows = map.findViewById(R.id.list_places);

        // One marker per list entry, and the list view becomes visible.
        assertEquals(3, map.map.getMarkers().size());
        assertEquals(View.VISIBLE, rows.getVisibility());
        View row = rows.getAdapter().getView(2, null, rows);
        assertEquals("Spree Coffee House", text(row.findViewById(R.id.txt_diadiem)));
        // The distance is expected in km with two decimals and below 1 km.
        assertTrue(text(row.findViewById(R.id.txt_khoangcach)).matches("Distance: 0\\.\\d\\d km"));

        // Tapping row 2 is expected to select that row's own marker and to fill the destination
        // from it.
        rows.performItemClick(null, 2, 2);
        assertEquals("Spree Coffee House", map.selectedMarker.getTitle());
        assertEquals("Spandauer Strasse 8, Berlin", text(map.destinationText));
    }

    @Test
    public void withNoExtrasThePlacesSavedNearbyArePinned() {
        PlaceDatabaseHelper db = new PlaceDatabaseHelper(Device.app());
        for (String name : new String[]{"Near", "Far"}) {
            LocationInfo place = new LocationInfo();
            place.setName(name);
            // Near and Far differ by 0.18 degrees of latitude, about 20 km; only Near is expected
            // to be pinned.
            place.setLatitude(name.equals("Near") ? 52.52 : 52.70);
            place.setLongitude(13.41);
            place.setMarker(R.drawable.marker_cafe);
            db.savePlace(place);
        }
        open(new Intent());

        assertEquals(1, map.map.getMarkers().size());
        assertEquals("Near", map.map.getMarkers().get(0).getTitle());
        // The camera is expected on the device location, not on the pinned place.
        assertEquals(Device.LAT, map.map.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void aLongPressPinsTheAddressThere() {
        open(new Intent());
        View surface = map.findViewById(R.id.map);
        float x = surface.getWidth() / 2f;
        float y = surface.getHeight() / 2f;

        // A press held for one second of looper time at the centre of the surface acts as a long
        // press.
        touch(map.mapWrapper, x, y, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(map.mapWrapper, x, y, MotionEvent.ACTION_UP);

        // The address comes from the local server, so the test polls until the marker appears.
        assertTrue(Device.waitFor(() -> map.map.getMarkers().size() == 1));
        assertEquals("Picked location", map.map.getMarkers().get(0).getTitle());
        assertEquals("Alexanderplatz 1, Berlin", map.map.getMarkers().get(0).getSnippet());
    }

    @Test
    public void aLookupThatFailsHidesTheProgressBar() throws Exception {
        openTowerHotel();
        View surface = map.findViewById(R.id.map);
        // AsyncTask work runs inline on the calling thread, so the failing lookup finishes inside
        // the touch calls.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A proxy port that refuses connections: the network is up but the services can't be reached.
        ServerSocket closed = new ServerSocket(0);
        // After the close, getLocalPort still returns the port the socket was bound to, and
        // through() reads that value.
        closed.close();
        // through() restores the previous port in finally, even when an assertion inside fails, so
        // later tests still reach the local server.
        WebApi.through(closed, () -> {
            touch(map.mapWrapper, surface.getWidth() / 4f, surface.getHeight() / 4f, MotionEvent.ACTION_DOWN);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            touch(map.mapWrapper, surface.getWidth() / 4f, surface.getHeight() / 4f, MotionEvent.ACTION_UP);
            Device.idle();
            // The long press sits at a quarter of the surface, away from the centred marker, and
            // its failed lookup is expected to leave the bar invisible.
            assertEquals(View.INVISIBLE, map.progressBar.getVisibility());

            // The directions request fails the same way and must also hide the bar.
            tapInInfoWindow(R.id.btn_direction);
            assertEquals(View.INVISIBLE, map.progressBar.getVisibility());
        });
        // Only the Tower Hotel marker remains, so a failed lookup adds no pin.
        assertEquals(1, map.map.getMarkers().size());
    }

    @Test
    public void aSearchedDestinationIsPinnedAndKeptInHistory() {
        open(new Intent());
        map.destinationText.performClick();
        Intent search = shadowOf(map).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());

        // The search screen's answer is fed back with receiveResult, as if "Cafe" had been picked
        // there.
        shadowOf(map).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("address", "Cafe"));

        // Four markers are expected after the search. The selected marker carries Alexanderplatz
        // 3, and the search is saved first in history, with the query as its name.
        assertTrue(Device.waitFor(() -> map.map.getMarkers().size() == 4));
        assertEquals("Alexanderplatz 3, Berlin", map.selectedMarker.getSnippet());
        WeatherInfo history = (WeatherInfo) new PlaceDatabaseHelper(Device.app()).loadHistoryOrBookmarks(false).get(0);
        assertEquals("Cafe|Alexanderplatz 3, Berlin", history.getMain() + "|" + history.getDescription());
    }

    @Test
    public void theInfoWindowDrawsTheRouteAboveTheListInTheModeChosenBeforeUntilThePanelCloses() {
        open(new Intent().putExtra("ct", 2).putExtra("listPlace", LIST));
        TextView duration = map.findViewById(R.id.txt_duration);
        Spinner mode = map.findViewById(R.id.sp_travel_mode);

        tapInInfoWindow(R.id.btn_direction);
        // The route comes from the local server, so the test waits for the distance layout to
        // show.
        assertTrue(Device.waitFor(() -> map.distanceLayout.getVisibility() == View.VISIBLE));
        assertEquals("0.3 km", text(map.findViewById(R.id.txt_distance)));
        assertEquals("1 mins", text(duration));
        // The place list must end above the route panel's top edge, so the panel does not cover
        // it.
        assertTrue(map.findViewById(R.id.list_places).getBottom() <= map.routePanel.getTop());

        // A new mode is only kept: the shown route stays until Directions is held again.
        mode.setSelection(1);
        Device.idle();
        // The spinner position is stored as vehicleIndex, and the bar staying invisible shows that
        // no request was started.
        assertEquals(1, map.vehicleIndex);
        assertEquals(View.INVISIBLE, map.progressBar.getVisibility());
        assertEquals("1 mins", text(duration));
        tapInInfoWindow(R.id.btn_direction);
        // The second Directions tap uses the stored mode, and 3 mins instead of 1 marks the route
        // for mode 1.
        assertTrue(Device.waitFor(() -> text(duration).equals("3 mins")));

        map.findViewById(R.id.btn_close_route).performClick();
        // Closing hides the distance layout and is expected to remove every marker, the list's
        // pins included.
        assertEquals(View.INVISIBLE, map.distanceLayout.getVisibility());
        assertEquals(0, map.map.getMarkers().size());
        mode.setSelection(0);
        Device.idle();
        assertEquals(View.INVISIBLE, map.progressBar.getVisibility());
        // A mode change after closing must start no request and leave the panel GONE, as
        // RoutePanel.close() set it.
        assertEquals(View.GONE, map.routePanel.getVisibility());
    }

    @Test
    public void aTappedMarkerBecomesTheDestinationAndTheZoomIsKept() {
        open(new Intent().putExtra("ct", 2).putExtra("listPlace", LIST));
        // Marker 1 is expected to be Alex Cafe, as the address check below shows.
        Marker cafe = map.map.getMarkers().get(1);
        Point at = map.map.getProjection().toScreenLocation(cafe.getPosition());

        // Down and up at the marker's projected screen point, with no looper time between them,
        // make a short tap on it.
        touch(map.mapWrapper, at.x, at.y, MotionEvent.ACTION_DOWN);
        touch(map.mapWrapper, at.x, at.y, MotionEvent.ACTION_UP);

        assertEquals(cafe, map.selectedMarker);
        assertEquals("Alexanderplatz 3, Berlin", text(map.destinationText));

        map.map.moveCamera(new LatLng(52.5, 13.4), 12);
        // The camera's new zoom of 12 is expected in zoomLevel.
        assertEquals(12, map.zoomLevel, 0);
    }

    @Test
    public void theInfoWindowBookmarksThePlace() {
        openTowerHotel();

        tapInInfoWindow(R.id.btn_bookmark);

        // The bookmark is read from the true list, with the name as main, the address as
        // description and the "lat,lng" string as pressure.
        WeatherInfo bookmark = (WeatherInfo) new PlaceDatabaseHelper(Device.app()).loadHistoryOrBookmarks(true).get(0);
        assertEquals("Tower Hotel|Panoramastrasse 1, Berlin|52.5208,13.4094", bookmark.getMain() + "|"
                + bookmark.getDescription() + "|" + bookmark.getPressure());
    }
}
