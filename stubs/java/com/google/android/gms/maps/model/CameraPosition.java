package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps SDK's camera position: a is the target, b the zoom level.
 */
public final class CameraPosition {
    public final LatLng a;
    public final float b;

    public CameraPosition(LatLng target, float zoom) {
        this.a = target;
        this.b = zoom;
    }
}
