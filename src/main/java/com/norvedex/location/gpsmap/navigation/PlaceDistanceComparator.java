/*
 * Compares ListPlace rows by String.compareTo on their distance text. Because getDistanceText
 * always gives the "0.00 km" shape, "0.85 km" sorts before "1.20 km" within the search radius.
 */
package com.norvedex.location.gpsmap.navigation;

import java.util.Comparator;

class PlaceDistanceComparator implements Comparator<ListPlace> {
    final ListDetailActivity activity;

    PlaceDistanceComparator(ListDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Orders places by getDistance().
     */
    public int compare(ListPlace obj1, ListPlace obj2) {
        return obj1.getDistance().compareTo(obj2.getDistance());
    }
}
