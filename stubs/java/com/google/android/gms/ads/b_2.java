package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad request; a is the emulator's test-device id.
 */
public final class b_2 {
    public static final String a = "B3EEABB8EE11C2BE770B684D95219ECB";

    b_2() {
    }
}
