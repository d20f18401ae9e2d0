/*
 * Holds one list row's values exactly as given, together with the owning activity. The getters
 * return them unchanged, and the distance comparators order rows by getDistance.
 */
package com.norvedex.location.gpsmap.navigation;

/**
 * One row of the places list: icon URL, address, name, "lat,lng" location and distance text.
 */
class ListPlace {
    final ListDetailActivity activity;
    private final String icon;
    private final String address;
    private final String name;
    private final String location;
    /**
     * The distance is text such as "1.25 km", so orderings built on it compare strings, not
     * numbers.
     */
    private final String distance;

    ListPlace(ListDetailActivity activity, String icon, String address, String name, String location, String distance) {
        this.activity = activity;
        this.icon = icon;
        this.address = address;
        this.name = name;
        this.location = location;
        this.distance = distance;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getAddress() {
        return this.address;
    }

    public String getName() {
        return this.name;
    }

    public String getLocation() {
        return this.location;
    }

    public String getDistance() {
        return this.distance;
    }
}
