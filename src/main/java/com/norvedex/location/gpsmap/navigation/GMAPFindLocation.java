/*
 * Runs a location-picking screen. onCreate takes the GoogleMap from the layout's MapView and, when
 * a cached GPS fix exists, centres it there at zoom 15. It then hands this activity to three
 * listeners, one for my-location changes and one each for the confirm and cancel buttons, which
 * work through it.
 */
package com.norvedex.location.gpsmap.navigation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

/**
 * Location picker: the user moves the map under the centre mark and confirms, or cancels.
 */
public class GMAPFindLocation extends AppCompatActivity {
    GoogleMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_location);

        // Package-visible so the listeners given this activity can read the map.
        this.map = ((MapView) findViewById(R.id.map)).getMap();
        Location last = ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // getLastKnownLocation gives null when the GPS provider has no cached fix, and then the
        // camera is left where the map starts.
        if (last != null) {
            this.map.moveCamera(new LatLng(last.getLatitude(), last.getLongitude()), 15);
        }
        this.map.setOnMyLocationChangeListener(new LastLocationListener(this));

        findViewById(R.id.btn_confirm).setOnClickListener(new LocationPickConfirmListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this));
    }
}
