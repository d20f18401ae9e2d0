package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' connection result (Play services need Google's app on a
 * device): the outcome of a connection attempt. The stand-in client never fails, so it makes none.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;

    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
