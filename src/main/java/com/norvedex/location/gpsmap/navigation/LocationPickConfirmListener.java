/*
 * Confirms the location picker: on a tap it takes the point at the map camera's centre, returns it
 * to the caller with RESULT_OK and closes the screen.
 */
package com.norvedex.location.gpsmap.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class LocationPickConfirmListener implements View.OnClickListener {
    final GMAPFindLocation activity;

    LocationPickConfirmListener(GMAPFindLocation activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // While map is null the tap is ignored and the screen stays open.
        if (this.activity.map != null) {
            // The camera target is the point at the centre of the map view, not the device's own
            // position.
            double lat = this.activity.map.getCameraPosition().target.latitude;
            double lng = this.activity.map.getCameraPosition().target.longitude;
            Intent returnIntent = new Intent();
            returnIntent.putExtra("lat", lat);
            returnIntent.putExtra("lng", lng);
            // The coordinates are returned as double extras "lat" and "lng".
            this.activity.setResult(Activity.RESULT_OK, returnIntent);
            this.activity.finish();
        }
    }
}
