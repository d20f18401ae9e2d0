/*
 * Saves each location the map reports under "last_location" in the "smartmap" preferences,
 * overwriting the previous value so only the latest fix is kept.
 */
package com.norvedex.location.gpsmap.navigation;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.norvedex.location.gpsmap.navigation.utils.AppUtils;

class LastLocationListener implements GoogleMap.OnMyLocationChangeListener {
    final GMAPFindLocation activity;

    LastLocationListener(GMAPFindLocation activity) {
        this.activity = activity;
    }

    public void onMyLocationChange(Location location) {
        // Latitude 48.5 and longitude 2.25 are stored as "48.5,2.25", using Java's default
        // double-to-string form.
        AppUtils.putPrefString(this.activity, "smartmap", "last_location", location.getLatitude() + "," + location.getLongitude());
    }
}
