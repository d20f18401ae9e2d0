/*
 * Tapping the destination field opens SearchActivity under REQUEST_SEARCH.
 * MapActivity.onActivityResult then starts a DirectionsTask with the returned "address".
 */
package com.norvedex.location.gpsmap.navigation.map;

import android.content.Intent;
import android.view.View;

import com.norvedex.location.gpsmap.navigation.SearchActivity;

class DestinationClickListener implements View.OnClickListener {

    final MapActivity activity;

    DestinationClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, SearchActivity.class), MapActivity.REQUEST_SEARCH);
    }
}
