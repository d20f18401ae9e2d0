/*
 * Callback object whose a() hides the activity's distance layout and removes every marker, line
 * and overlay from the map, while b() does nothing.
 */
package com.norvedex.location.gpsmap.navigation.map;

import android.view.View;

class MapPanelListener implements a.a.a.a.k {

   final MapActivity activity;

   MapPanelListener(MapActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a() {
      activity.distanceLayout.setVisibility(View.INVISIBLE);
      activity.map.clear();
   }

   @Override
   public void b() {
      //do nothing
   }
}
