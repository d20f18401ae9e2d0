package com.norvedex.location.gpsmap.navigation;

import java.util.TimerTask;

class FirstRunTimerTask extends TimerTask {
    final SplashScreen activity;

    FirstRunTimerTask(SplashScreen activity) {
        this.activity = activity;
    }

    /**
     * Runs on the Timer's own thread and starts the first-launch request.
     */
    @Override
    public void run() {
        new FirstLaunchTask(this).execute();
    }
}
