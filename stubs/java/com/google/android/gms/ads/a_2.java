package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad listener (the ad service can't be had): a(int) is a failed load,
 * b() an opened ad. Both do nothing here; the app's listeners extend them.
 */
public abstract class a_2 {
    public void a(int errorCode) {
    }

    public void b() {
    }
}
