/*
 * Click handler for the route close button that closes the RoutePanel held by MapActivity.
 */
package com.norvedex.location.gpsmap.navigation.map;

import android.view.View;

class CloseRouteClickListener implements View.OnClickListener {

    final MapActivity activity;

    CloseRouteClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.routePanel.close();
    }
}
