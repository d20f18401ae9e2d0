/*
 * Handles a tap on the location picker's cancel control by finishing the GMAPFindLocation screen
 * and setting RESULT_CANCELED with no return intent.
 */
package com.norvedex.location.gpsmap.navigation;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final GMAPFindLocation activity;

    CancelClickListener(GMAPFindLocation activity) {
        this.activity = activity;
    }

    /**
     * No extras are returned.
     */
    public void onClick(View v) {
        this.activity.finish();
        this.activity.setResult(Activity.RESULT_CANCELED);
    }
}
