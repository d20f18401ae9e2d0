/*
 * List row handler that maps the tapped row's PlaceMarker through MapActivity.markers to its map
 * marker and selects it, which moves the camera and opens the info window.
 */
package com.norvedex.location.gpsmap.navigation.map;

import android.view.View;
import android.widget.AdapterView;

class PlaceRowClickListener implements AdapterView.OnItemClickListener {

    final MapActivity activity;

    PlaceRowClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.select(activity.markers.get((PlaceMarker) parent.getItemAtPosition(position)));
    }
}
