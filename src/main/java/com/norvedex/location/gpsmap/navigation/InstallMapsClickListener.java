/*
 * Dialog button handler that starts the store listing from the activity held by the enclosing
 * PlaceItemClickListener.
 */
package com.norvedex.location.gpsmap.navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class InstallMapsClickListener implements DialogInterface.OnClickListener {
    final PlaceItemClickListener outerListener;

    InstallMapsClickListener(PlaceItemClickListener outerListener) {
        this.outerListener = outerListener;
    }

    /**
     * Opens the Google Maps store page.
     */
    @Override
    public void onClick(DialogInterface dialog, int i) {
        // A dialog handler has no activity of its own, so the start goes through the outer
        // listener's activity.
        this.outerListener.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps")));
    }
}
