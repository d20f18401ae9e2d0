/*
 * Caches the four child views of one place row, so PlaceListAdapter can fill a recycled row
 * without looking them up again.
 */
package com.norvedex.location.gpsmap.navigation.map;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    final PlaceListAdapter adapter;

    ViewHolder(PlaceListAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView icon;
    TextView title;
    TextView address;
    TextView distance;
}
