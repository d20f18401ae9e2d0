package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad listener (the ad service can't be had). Both callbacks do nothing
 * here; the app's listeners extend them.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }
}
