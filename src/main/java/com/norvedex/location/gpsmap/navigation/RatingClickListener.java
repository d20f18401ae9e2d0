/*
 * Click handler that opens the store listing for MainActivity's packageName, starting the view
 * intent from that activity.
 */
package com.norvedex.location.gpsmap.navigation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RatingClickListener implements View.OnClickListener {
    final MainActivity activity;

    RatingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens this app's store page.
     */
    @Override
    public void onClick(View v) {
        // packageName is read at click time, so the URL always matches the activity's current
        // field.
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.activity.packageName)));
    }
}
