/*
 * Marker tap handler that makes the tapped marker the activity's selectedMarker, puts its address
 * snippet in the destination field and opens its info window. Unlike MapActivity.select, it does
 * not move the camera itself.
 */
package com.norvedex.location.gpsmap.navigation.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerClickListener implements GoogleMap.OnMarkerClickListener {

    final MapActivity activity;

    MarkerClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        activity.selectedMarker = marker;

        activity.destinationText.setText(marker.getSnippet());

        marker.showInfoWindow();

        // Returning false lets the map's default marker-click behaviour run after this handler.
        return false;
    }
}
