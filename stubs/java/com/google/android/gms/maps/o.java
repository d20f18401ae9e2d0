package com.google.android.gms.maps;

import android.location.Location;

/**
 * Stand-in for the maps SDK's my-location listener: a(Location) on each new device position.
 */
public interface o {
    void a(Location location);
}
