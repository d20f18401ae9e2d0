/*
 * Checks the place database against Robolectric's application context. Saved places are queried by
 * distance and type around a fixed point, and places with the same coordinates are counted once.
 * History and bookmark rows are read, deleted and cleared as two separate lists. Each test writes
 * through the helper and checks the results only through the helper's own read methods.
 */
package com.norvedex.location.gpsmap.navigation.database;

import com.norvedex.location.gpsmap.navigation.model.LocationInfo;
import com.norvedex.location.gpsmap.navigation.model.WeatherInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PlaceDatabaseHelperTest {
    /**
     * The query origin as a "lat,lng" string, the form findNearbyPlaces takes as its first
     * argument.
     */
    private static final String HERE = "52.5219,13.4132";

    private final PlaceDatabaseHelper db = new PlaceDatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * The vicinity is derived from the name and the marker is always 7, so the marker assertion
     * can tell that the stored marker is read back.
     */
    private static LocationInfo place(String name, double lat, double lng, String types) {
        LocationInfo place = new LocationInfo();
        place.setName(name);
        place.setVicinity(name + " street");
        place.setLatitude(lat);
        place.setLongitude(lng);
        place.setTypes(types);
        place.setMarker(7);
        return place;
    }

    /**
     * Joins the names in list order with single spaces, so one assertEquals checks both membership
     * and order; an empty list gives "".
     */
    private static String names(List places) {
        StringBuilder names = new StringBuilder();
        for (Object place : places) {
            names.append(((LocationInfo) place).getName()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void findNearbyPlacesKeepsThoseWithinRangeOfTheType() {
        db.savePlace(place("Cafe", 52.5215, 13.4115, "[\"cafe\",\"food\"]"));
        db.savePlace(place("Bank", 52.5205, 13.4170, "[\"bank\"]"));
        // FarCafe lies 0.078 degrees of latitude north of HERE, about 8.7 km; the assertions
        // expect it outside range 5 and inside range 10.
        db.savePlace(place("FarCafe", 52.6000, 13.4132, "[\"cafe\"]"));

        // Cafe is about 0.12 km away and Bank about 0.3 km, so the expected order matches both
        // save order and distance.
        assertEquals("Cafe Bank", names(db.findNearbyPlaces(HERE, "all", 5)));
        // Cafe's types hold "cafe" among other entries and it still matches; Bank is left out.
        assertEquals("Cafe", names(db.findNearbyPlaces(HERE, "cafe", 5)));
        assertEquals("Cafe FarCafe", names(db.findNearbyPlaces(HERE, "cafe", 10)));
        assertEquals(7, ((LocationInfo) db.findNearbyPlaces(HERE, "bank", 5).get(0)).getMarker());
    }

    @Test
    public void savePlaceStoresTheSameCoordinatesOnce() {
        db.savePlace(place("Cafe", 52.5215, 13.4115, "[\"cafe\"]"));
        // Only the name differs, yet the count stays 1, so a repeated place is recognised by its
        // position.
        db.savePlace(place("Cafe again", 52.5215, 13.4115, "[\"cafe\"]"));

        assertEquals(1, db.getPlaceCount());
    }

    @Test
    public void historyAndBookmarksAreReadNewestFirstDeletedAndClearedApart() {
        db.saveHistoryItem(false, new WeatherInfo(0, "Old", "Old street", "old.png", "1.0,2.0", "history"));
        db.saveHistoryItem(false, new WeatherInfo(0, "New", "New street", "new.png", "3.0,4.0", "history"));
        db.saveHistoryItem(true, new WeatherInfo(0, "Kept", "Kept street", "kept.png", "5.0,6.0", "bookmark"));

        // Newest first: New, saved second, is expected at index 0, and the row saved with true is
        // kept out of this list.
        List history = db.loadHistoryOrBookmarks(false);
        WeatherInfo newest = (WeatherInfo) history.get(0);
        assertEquals(2, history.size());
        // The five constructor strings come back through getMain, getDescription, getTemperature,
        // getPressure and getIcon, in that order.
        assertEquals("New|New street|new.png|3.0,4.0|history", newest.getMain() + "|" + newest.getDescription() + "|"
                + newest.getTemperature() + "|" + newest.getPressure() + "|" + newest.getIcon());

        // Deletes by the id the database assigned, read from the loaded row.
        db.deleteHistoryItem(false, newest.getId());
        assertEquals("Old", ((WeatherInfo) db.loadHistoryOrBookmarks(false).get(0)).getMain());
        assertEquals(1, db.loadHistoryOrBookmarks(false).size());

        db.clearHistoryOrBookmarks(false);
        assertEquals(0, db.loadHistoryOrBookmarks(false).size());
        // Clearing history leaves the bookmark list untouched.
        assertEquals("Kept", ((WeatherInfo) db.loadHistoryOrBookmarks(true).get(0)).getMain());
    }
}
