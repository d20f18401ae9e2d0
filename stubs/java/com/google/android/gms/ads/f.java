package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial (no ad service can be had here): it is never loaded, so
 * it never shows.
 */
public final class f {
    public f(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(b_2 request) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
