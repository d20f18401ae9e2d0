/*
 * Value holder for one place to mark on the map: a display name, an address line, its latitude and
 * longitude, and the pin icon to draw.
 */
package com.norvedex.location.gpsmap.navigation.map;

import com.google.android.gms.maps.model.BitmapDescriptor;

public class PlaceMarker {

    final MapActivity activity;

    private String name;

    private String address;

    private double latitude;
    private double longitude;

    private BitmapDescriptor icon;

    /**
     * Nothing in this class changes the fields after construction, so callers read a fixed
     * snapshot through the getters.
     */
    public PlaceMarker(MapActivity activity, String name,
                       String address, double latitude, double longitude, BitmapDescriptor icon) {

        this.activity = activity;

        this.name = name;
        this.address = address;

        this.latitude = latitude;
        this.longitude = longitude;

        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
