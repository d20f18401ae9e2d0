package com.norvedex.location.gpsmap.navigation;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final GMAPFindLocation activity;

    CancelClickListener(GMAPFindLocation activity) {
        this.activity = activity;
    }

    /**
     * Result 0 is RESULT_CANCELED and no extras are returned.
     */
    public void onClick(View v) {
        this.activity.finish();
        this.activity.setResult(0);
    }
}
