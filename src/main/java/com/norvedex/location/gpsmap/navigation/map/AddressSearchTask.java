/*
 * Fetches a directions response on a background thread for the activity's last location, the given
 * address and the activity's vehicleIndex, then hands the text to the activity to draw a route.
 * The progress bar is shown before the request and hidden when it ends, whether or not a response
 * arrived.
 */
package com.norvedex.location.gpsmap.navigation.map;

import android.os.AsyncTask;
import android.view.View;

import com.norvedex.location.gpsmap.navigation.utils.AppUtils;
import com.norvedex.location.gpsmap.navigation.utils.MapHelper;

public class AddressSearchTask extends AsyncTask<Void, Void, String> {

   final MapActivity activity;
   String address;

   public AddressSearchTask(MapActivity activity, String address) {
      this.activity = activity;
      this.address = address;
   }

   protected String geocode(Void... none) {
      String result = null;

      // Any exception leaves result null, which showResult treats as nothing to draw.
      try {
         result = AppUtils.fetchUrl(MapHelper.directionsUrl(activity.lastLocation, address, activity.vehicleIndex));
      } catch (Exception e) {

      }

      return result;
   }

   protected void showResult(String result) {
      super.onPostExecute(result);
      activity.progressBar.setVisibility(View.INVISIBLE);
      if (result != null) {
         activity.drawRoute(result);
      }
   }

   @Override
   protected String doInBackground(Void... voids) {
      return geocode(voids);
   }

   @Override
   protected void onPostExecute(String s) {
      showResult(s);
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
      activity.progressBar.setVisibility(View.VISIBLE);
   }
}
