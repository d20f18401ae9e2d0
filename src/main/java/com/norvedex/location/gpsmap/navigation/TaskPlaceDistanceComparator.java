/*
 * Orders ListPlace rows by comparing their distance text as strings, the same way
 * PlaceDistanceComparator does, but is built with the NearbyPlacesTask instead of the activity.
 */
package com.norvedex.location.gpsmap.navigation;

import java.util.Comparator;

class TaskPlaceDistanceComparator implements Comparator<ListPlace> {
    final NearbyPlacesTask task;

    TaskPlaceDistanceComparator(NearbyPlacesTask task) {
        this.task = task;
    }

    public int compare(ListPlace obj1, ListPlace obj2) {
        return obj1.getDistance().compareTo(obj2.getDistance());
    }
}
