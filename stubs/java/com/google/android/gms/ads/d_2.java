package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's request builder: b(String) adds a test device, a() builds.
 */
public final class d_2 {
    public d_2 b(String testDevice) {
        return this;
    }

    public b_2 a() {
        return new b_2();
    }
}
