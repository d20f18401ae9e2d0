/*
 * Value holder for one travel-mode spinner entry. The name and icon resource id are fixed at
 * construction and returned unchanged, and the activity reference is kept alongside.
 */
package com.norvedex.location.gpsmap.navigation.map;

/**
 * One entry of the travel-mode spinner: its name and icon.
 */
public class TravelModeItem {

    final MapActivity activity;

    private final String name;

    private final int iconResId;

    public TravelModeItem(MapActivity activity, String name, int iconResId) {
        this.activity = activity;
        this.name = name;
        this.iconResId = iconResId;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }
}
