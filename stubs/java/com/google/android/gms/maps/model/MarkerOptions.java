package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps SDK's marker description.
 */
public final class MarkerOptions {
    LatLng position;
    String title;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /**
     * The icon is dropped, unlike the maps SDK, which draws it as the marker.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
