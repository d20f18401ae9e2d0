/*
 * Supplies the contents of marker info windows by filling one view owned by the activity with the
 * tapped marker's title and snippet.
 */
package com.norvedex.location.gpsmap.navigation.map;

import android.view.View;

import com.google.android.gms.maps.model.Marker;

class MarkerInfoWindowAdapter implements com.google.android.gms.maps.GoogleMap.InfoWindowAdapter {

    final MapActivity activity;

    MarkerInfoWindowAdapter(MapActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning null makes the map keep its default window frame and ask getInfoContents for the
     * inner view.
     */
    @Override
    public View getInfoWindow(Marker marker) {

        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {

        activity.infoTitle.setText(marker.getTitle());
        activity.infoAddress.setText(marker.getSnippet());

        activity.directionTouchListener.setMarker(marker);

        // Hands the current marker and info window view to the map wrapper
        activity.mapWrapper.setMarkerWithInfoWindow(marker, activity.infoWindow);

        return activity.infoWindow;
    }

}
