/*
 * Robolectric tests for the place search that the map's destination field opens. Predictions
 * appear as text is typed, the clear button empties them, and a failed fetch keeps the list
 * already shown. A tapped prediction or the typed text is returned as the "address" result.
 * Offline, an error view blocks input until a retry succeeds online. setUp saves country_id "de",
 * the preference MainActivity fills from geocoding.
 */
package com.norvedex.location.gpsmap.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvedex.location.gpsmap.navigation.map.MapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity search;
    private ListView rows;

    @Before
    public void setUp() throws Exception {
        WebApi.start();
        Device.pref("country_id", "de");
    }

    /**
     * Opens the search as the map's destination field does.
     */
    private void open() {
        // The search is started from a real click on the map screen, so its intent carries
        // whatever the map sets.
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        map.findViewById(R.id.txt_destination).performClick();
        search = Robolectric.buildActivity(SearchActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        rows = search.findViewById(R.id.listView);
    }

    private String row(int position, int id) {
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(id)).getText().toString();
    }

    @Test
    public void typingShowsPredictionsAndClearingEmptiesThem() {
        open();
        // Setting the text starts a background fetch of predictions, so the test waits for the
        // rows.
        search.searchInput.setText("cafe");

        assertTrue(Device.waitFor(() -> rows.getAdapter().getCount() == 3));
        assertEquals("Alex Cafe", row(0, R.id.txt_place_title));
        assertEquals("Alexanderplatz 3, Berlin", row(0, R.id.txt_place_description));
        assertEquals(View.VISIBLE, search.clearButton.getVisibility());

        // Clearing empties the list and hides the clear button as INVISIBLE, which keeps its
        // layout space.
        search.clearButton.performClick();
        assertTrue(Device.waitFor(() -> rows.getAdapter().getCount() == 0));
        assertEquals(View.INVISIBLE, search.clearButton.getVisibility());
    }

    @Test
    public void aFetchThatFailsOnlineKeepsTheShownPredictions() throws Exception {
        open();
        search.searchInput.setText("cafe");
        assertTrue(Device.waitFor(() -> rows.getAdapter().getCount() == 3));

        // A proxy that closes each connection: the network is up but the service can't be reached.
        try (ServerSocket closing = new ServerSocket(0)) {
            // Accepts one connection and closes it at once; the thread ends after that.
            new Thread(() -> {
                try {
                    closing.accept().close();
                } catch (IOException ignored) {
                }
            }).start();
            // Runs AsyncTask work on the calling thread, so the failing fetch finishes inside
            // idle, before the assertions.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            WebApi.through(closing, () -> {
                search.searchInput.setText("cafes");
                Device.idle();
            });
        }

        // The three rows for "cafe" remain and the screen stays open, so a failed fetch leaves
        // both as they were.
        assertEquals(3, rows.getAdapter().getCount());
        assertFalse(search.isFinishing());
    }

    @Test
    public void aTappedPredictionIsReturned() {
        open();
        search.searchInput.setText("tower");
        // "tower" gives one prediction; tapping it returns its full text as the address.
        Device.waitFor(() -> rows.getAdapter().getCount() == 1);

        rows.performItemClick(null, 0, 0);

        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("Tower Hotel, Panoramastrasse 1, Berlin", shadowOf(search).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void theKeyboardSearchReturnsTheTypedTextButNotEmptyText() {
        open();
        EditText input = search.findViewById(R.id.edt_search);
        // With empty input, the search key does nothing.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(search.isFinishing());

        // The spaces around the typed text are trimmed from the result.
        input.setText("  Hackescher Markt ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent result = shadowOf(search).getResultIntent();
        assertTrue(search.isFinishing());
        assertEquals("Hackescher Markt", result.getStringExtra("address"));
    }

    @Test
    public void offlineTheErrorViewRetriesOnceOnlineAndBackCloses() {
        // Offline before opening: the error view shows at once and the input is disabled.
        Device.offline();
        open();
        View error = search.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(search.searchInput.isEnabled());

        // A retry while still offline leaves the error view up.
        search.findViewById(R.id.btn_retry).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());

        Device.online();
        search.findViewById(R.id.btn_retry).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertTrue(search.searchInput.isEnabled());

        search.findViewById(R.id.imb_back).performClick();
        assertTrue(search.isFinishing());
    }
}
