/*
 * Copies the zoom of each new camera position into the activity's zoomLevel field, so the activity
 * holds the map's latest zoom.
 */
package com.norvedex.location.gpsmap.navigation.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

class CameraChangeListener implements GoogleMap.OnCameraChangeListener {

   final MapActivity activity;

   CameraChangeListener(MapActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCameraChange(CameraPosition cameraPosition) {
      activity.zoomLevel = cameraPosition.zoom;
   }
}
