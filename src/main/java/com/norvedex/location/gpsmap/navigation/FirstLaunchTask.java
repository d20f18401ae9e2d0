/*
 * Sends a single background request to a decoded URL with the app's package name appended, and
 * records the first launch in the "smartmap" preferences only when a response comes back.
 */
package com.norvedex.location.gpsmap.navigation;

import android.os.AsyncTask;

import com.norvedex.location.gpsmap.navigation.utils.AppUtils;
import com.norvedex.location.gpsmap.navigation.utils.MarkerIcons;

class FirstLaunchTask extends AsyncTask<Void, Void, Void> {
    final FirstRunTimerTask owner;

    FirstLaunchTask(FirstRunTimerTask owner) {
        this.owner = owner;
    }

    protected Void doInBackground(Void... params) {
        // The package name is appended after decoding, so the request differs for each installed
        // app.
        String url = AppUtils.decode(MarkerIcons.encodedUrl) + this.owner.activity.getApplication().getPackageName();
        try {
            // Marks the first run as done once the request returns a response
            if (AppUtils.fetchUrl(url) != null) {
                AppUtils.putPrefBoolean(this.owner.activity, "smartmap", "first", true);
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, and the "first" flag is left unset.
            e.printStackTrace();
        }
        return null;
    }
}
