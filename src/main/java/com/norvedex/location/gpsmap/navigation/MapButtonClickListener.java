/*
 * Map button handler that runs a new OpenMapTask for the list activity, with an empty argument
 * array, on each click.
 */
package com.norvedex.location.gpsmap.navigation;

import android.view.View;

class MapButtonClickListener implements View.OnClickListener {
    final ListDetailActivity activity;

    MapButtonClickListener(ListDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        new OpenMapTask(this.activity).execute(new String[0]);
    }
}
