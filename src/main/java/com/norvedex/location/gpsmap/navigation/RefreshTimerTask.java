/*
 * Timer job that calls the activity's fetchAddress on the timer's thread each time it fires.
 */
package com.norvedex.location.gpsmap.navigation;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final MainActivity activity;

    RefreshTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.fetchAddress();
    }
}
