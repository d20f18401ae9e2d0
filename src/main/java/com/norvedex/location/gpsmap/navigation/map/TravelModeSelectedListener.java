package com.norvedex.location.gpsmap.navigation.map;

import android.view.View;
import android.widget.AdapterView;

/**
 * Only keeps the chosen mode; the next route fetched from the info window uses it.
 */
class TravelModeSelectedListener implements AdapterView.OnItemSelectedListener {

    final MapActivity activity;

    TravelModeSelectedListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.vehicleIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
