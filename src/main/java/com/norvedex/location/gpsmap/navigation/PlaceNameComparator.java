package com.norvedex.location.gpsmap.navigation;

import java.util.Comparator;

class PlaceNameComparator implements Comparator<ListPlace> {
    final ListDetailActivity activity;

    PlaceNameComparator(ListDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Orders places by getDistance(), not by name.
     */
    public int compare(ListPlace obj1, ListPlace obj2) {
        return obj1.getDistance().compareTo(obj2.getDistance());
    }
}
