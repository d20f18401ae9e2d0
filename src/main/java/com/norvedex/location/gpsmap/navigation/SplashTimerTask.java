/*
 * Calls SplashScreen's checkLocation when the timer fires; TimerTask runs this on the Timer's own
 * thread, not the UI thread.
 */
package com.norvedex.location.gpsmap.navigation;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
    final SplashScreen activity;

    SplashTimerTask(SplashScreen activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.checkLocation();
    }
}
