/*
 * Hold handler for the info window's bookmark button. It bookmarks the activity's selectedMarker
 * rather than the marker argument, and bookmark ignores a null selection.
 */
package com.norvedex.location.gpsmap.navigation.map;

import android.view.View;

import com.google.android.gms.maps.model.Marker;

class BookmarkHoldListener extends PressHoldListener {

    final MapActivity activity;

    BookmarkHoldListener(MapActivity activity, View view) {
        super(view);
        this.activity = activity;
    }

    @Override
    protected void onHold(View view, Marker marker) {
        activity.bookmark(activity.selectedMarker);
    }
}
