package com.norvedex.location.gpsmap.navigation.utils;

import com.norvedex.location.gpsmap.navigation.R;

/**
 * Map marker drawables by place type, and the web-service key and first-launch address.
 */
public final class MarkerIcons {
    /**
     * Empty: the hidden values are not held in this project. The replacement server needs no key;
     * the first-launch request has no address and fails quietly.
     */
    public static final String encodedKey = "";
    public static final String encodedUrl = "";

    private MarkerIcons() {
    }

    /**
     * One marker per category type of the ca_place array, the default marker for any other type.
     */
    public static int getMarkerIcon(String placeType) {
        switch (placeType) {
            case "atm":
                return R.drawable.marker_atm;
            case "bank":
                return R.drawable.marker_bank;
            case "cafe":
                return R.drawable.marker_cafe;
            case "gas_station":
                return R.drawable.marker_gas_station;
            case "hospital":
                return R.drawable.marker_hospital;
            case "lodging":
                return R.drawable.marker_lodging;
            case "pharmacy":
                return R.drawable.marker_pharmacy;
            case "restaurant":
                return R.drawable.marker_restaurant;
            default:
                return R.drawable.marker_default;
        }
    }
}
