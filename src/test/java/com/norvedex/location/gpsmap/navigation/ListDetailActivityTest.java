/*
 * Robolectric tests for the list of nearby places in one category. Each test starts the web-API
 * replacement, turns location on and saves a last location in Berlin. It then opens
 * ListDetailActivity the way MainActivity's category grid does and checks the listing, paging, the
 * empty state and opening places on the map. The tests read the activity's fields directly, such
 * as places, nextPageToken, progressBar and firstLoad.
 */
package com.norvedex.location.gpsmap.navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvedex.location.gpsmap.navigation.database.PlaceDatabaseHelper;
import com.norvedex.location.gpsmap.navigation.map.MapActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListDetailActivityTest {
    private ListDetailActivity list;

    @Before
    public void setUp() throws Exception {
        WebApi.start();
        Device.location(true);
        // The list searches around this saved position; the empty-list test moves it and gets no
        // places.
        Device.pref("last_location", Device.HERE);
    }

    /**
     * Opens the list as the category grid does, for the grid's cell, and waits for the first page.
     */
    private ListDetailActivity open(int cell) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs MainActivity's posted start-up work before the grid is clicked.
        Device.idle();
        ((GridView) main.findViewById(R.id.gridview)).performItemClick(null, cell, cell);
        // The click only records the intent, so the list is built from it and gets the same extras
        // the grid sets.
        Intent intent = shadowOf(main).getNextStartedActivity();
        list = Robolectric.buildActivity(ListDetailActivity.class, intent).setup().get();
        // The wait ends when firstLoad turns false after the first page is fetched. Its result is
        // not checked; the tests assert on what was loaded.
        Device.waitFor(() -> !list.firstLoad);
        return list;
    }

    private String row(int position, int id) {
        ListView rows = list.findViewById(R.id.listView);
        // Builds a new row view from the adapter for the position, so a row can be read even when
        // the ListView has not laid it out.
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(id)).getText().toString();
    }

    @Test
    public void theNearestPlacesOfTheCategoryAreListedAndSaved() {
        // Cell 7 is the Restaurant category, as the title check shows.
        open(7);

        assertEquals("Restaurant", ((TextView) list.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(5, list.places.size());
        assertEquals("Nikolai Kitchen", row(0, R.id.txt_diadiem));
        assertEquals("Propststrasse 1, Berlin", row(0, R.id.txt_diachi));
        // Compares each pair of distance texts as strings, so the rows must show non-decreasing
        // distances in their text form.
        for (int i = 1; i < 5; i++) {
            assertTrue(row(i - 1, R.id.txt_khoangcach).compareTo(row(i, R.id.txt_khoangcach)) <= 0);
        }
        // Each listed place is also saved to the database: five places give five rows.
        assertEquals(5, new PlaceDatabaseHelper(list).getPlaceCount());
        assertEquals(View.INVISIBLE, list.progressBar.getVisibility());
        assertEquals(View.GONE, list.emptyText.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageWhileOneRemains() {
        open(7);
        ListView rows = list.findViewById(R.id.listView);
        AbsListView.OnScrollListener scroll = shadowOf(rows).getOnScrollListener();

        // onScroll(view, first visible 1, 4 visible, total 5): 1 + 4 reaches the total of 5, which
        // fetches the next page. Three more places give 8, and an empty token means no page is
        // left.
        scroll.onScroll(rows, 1, 4, 5);
        assertTrue(Device.waitFor(() -> list.places.size() == 8));
        assertEquals("", list.nextPageToken);

        // No page is left, so nothing is fetched: a fetch would show the progress bar at once.
        scroll.onScroll(rows, 4, 4, 8);
        assertEquals(View.INVISIBLE, list.progressBar.getVisibility());
    }

    @Test
    public void withNothingNearTheListSaysSo() {
        // A position with no places nearby, opened on cell 0.
        Device.pref("last_location", "40.0,-100.0");
        open(0);

        assertEquals(0, list.places.size());
        assertEquals(View.VISIBLE, list.emptyText.getVisibility());
    }

    @Test
    public void aPlaceOpensOnTheMapOrAsksToInstallGoogleMaps() {
        open(7);
        ListView rows = list.findViewById(R.id.listView);

        rows.performItemClick(null, 1, 1);
        Device.idle();
        // On the prompt shown when the tap would leave the app, the negative button opens the
        // store page of the maps app.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle();
        assertEquals("market://details?id=com.google.android.apps.maps", shadowOf(list).getNextStartedActivity().getDataString());

        // With openInApp set, a tap opens MapActivity with that place's name and location and ct
        // 1.
        list.openInApp = true;
        rows.performItemClick(null, 1, 1);
        Intent map = shadowOf(list).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(((ListPlace) list.places.get(1)).getName(), map.getStringExtra("locationName"));
        assertEquals(((ListPlace) list.places.get(1)).getLocation(), map.getStringExtra("location"));
        assertEquals(1, map.getIntExtra("ct", 0));
    }

    @Test
    public void allPlacesOpenTogetherOnTheMap() throws Exception {
        open(7);

        list.findViewById(R.id.btn_map).performClick();
        // The map button starts the map only after asynchronous work, so the test waits for it.
        // The intent then has ct 2 and a JSON array of all five places.
        assertTrue(Device.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null));
        Intent map = shadowOf(list).getNextStartedActivity();
        assertEquals(2, map.getIntExtra("ct", 0));
        JSONArray places = new JSONArray(map.getStringExtra("listPlace"));
        assertEquals(5, places.length());
        assertEquals("Nikolai Kitchen", places.getJSONObject(0).getString("locationName"));
    }
}
