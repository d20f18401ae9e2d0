/*
 * Caches the four views of one place row, so PlaceListAdapter looks them up once per inflated view
 * and not on every bind.
 */
package com.norvedex.location.gpsmap.navigation;

import android.widget.ImageView;
import android.widget.TextView;

class PlaceViewHolder {
    final PlaceListAdapter adapter;
    TextView address;
    ImageView icon;
    TextView name;
    TextView distance;

    PlaceViewHolder(PlaceListAdapter adapter) {
        this.adapter = adapter;
    }
}
