package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps SDK's marker image; the plain map draws every marker alike.
 */
public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
