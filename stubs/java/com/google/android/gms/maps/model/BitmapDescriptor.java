package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps SDK's marker image: a drawable resource, or a default pin of a hue.
 */
public final class BitmapDescriptor {
    final int resourceId;
    final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }
}
