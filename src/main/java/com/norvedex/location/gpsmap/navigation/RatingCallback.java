/*
 * Responds to the rating dialog by writing a true rating flag to the smartmap preferences, for
 * both rate now and rate later. Rate now also opens the store page for the activity's packageName
 * through a market URI.
 */
package com.norvedex.location.gpsmap.navigation;

import android.content.Intent;
import android.net.Uri;

import com.norvedex.location.gpsmap.navigation.utils.AppUtils;
import com.rating.dialog.callback.RatingDialogListener;

class RatingCallback implements RatingDialogListener {
    final MainActivity activity;

    RatingCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRateNow() {
        AppUtils.putPrefBoolean(this.activity, "smartmap", "rating", true);
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.activity.packageName)));
    }

    @Override
    public void onRateLater() {
        AppUtils.putPrefBoolean(this.activity, "smartmap", "rating", true);
    }
}
