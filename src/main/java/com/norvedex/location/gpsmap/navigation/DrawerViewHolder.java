/*
 * Caches one drawer row's selector, title and icon views, so recycled rows skip findViewById.
 */
package com.norvedex.location.gpsmap.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DrawerViewHolder {
    final DrawerAdapter adapter;
    ImageView icon;
    View selector;
    TextView title;

    DrawerViewHolder(DrawerAdapter adapter) {
        this.adapter = adapter;
    }
}
