/*
 * Dialog button handler that opens the system location source settings screen, whatever button
 * index it receives.
 */
package com.norvedex.location.gpsmap.navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    LocationSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
