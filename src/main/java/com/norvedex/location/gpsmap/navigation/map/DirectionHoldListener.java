/*
 * Hold handler for the info window's direction button. It starts an AddressSearchTask with the
 * marker's snippet, which is the address text that addPlace set for that place.
 */
package com.norvedex.location.gpsmap.navigation.map;

import android.view.View;

import com.google.android.gms.maps.model.Marker;

class DirectionHoldListener extends PressHoldListener {

    final MapActivity activity;

    DirectionHoldListener(MapActivity activity, View view) {
        super(view);
        this.activity = activity;
    }

    @Override
    protected void onHold(View view, Marker marker) {
        new AddressSearchTask(activity, marker.getSnippet()).execute();
    }
}
