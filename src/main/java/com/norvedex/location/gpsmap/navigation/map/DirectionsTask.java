/*
 * Requests a directions response for the activity's last location and an address with vehicle
 * index 0. Then, on the UI thread, it turns each returned route into a map marker at the end of
 * that route's first leg. The first route's marker is added with true and also saved as a history
 * item, while later routes are added with false. The progress bar is visible from before the
 * request until the response is handled.
 */
package com.norvedex.location.gpsmap.navigation.map;

import android.os.AsyncTask;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.norvedex.location.gpsmap.navigation.model.WeatherInfo;
import com.norvedex.location.gpsmap.navigation.utils.AppUtils;
import com.norvedex.location.gpsmap.navigation.utils.MapHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionsTask extends AsyncTask<Void, Void, String> {

    final MapActivity activity;
    String address;

    public DirectionsTask(MapActivity activity, String address) {
        this.activity = activity;
        this.address = address;
    }

    protected String fetchRoutes(Void... none) {
        String result = null;

        // Failures are swallowed here, so a network or URL error yields a null result and no
        // markers.
        try {
            result = AppUtils.fetchUrl(MapHelper.directionsUrl(activity.lastLocation, address, 0));
        } catch (Exception e) {

        }

        return result;
    }

    protected void showRoutes(String result) {
        super.onPostExecute(result);
        activity.progressBar.setVisibility(View.INVISIBLE);
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);

                JSONArray routes = jsonObject.getJSONArray("routes");

                // Holds the previous route's end as "lat,lng". Starting empty means route 0 is
                // never skipped, since a formatted pair is never empty.
                String latLng = "";

                for (int i = 0; i < routes.length(); i++) {
                    JSONObject route = routes.getJSONObject(i).getJSONArray("legs").getJSONObject(0);

                    final String endAddress = route.getString("end_address");
                    double lat = route.getJSONObject("end_location").getDouble("lat");
                    double lng = route.getJSONObject("end_location").getDouble("lng");

                    String latLngRS = lat + "," + lng;

                    // Only consecutive duplicates are dropped: ends "10.5,106.7", "10.5,106.7",
                    // "10.6,106.8" add markers for routes 0 and 2.
                    if (latLng.equalsIgnoreCase(latLngRS)) {
                        continue;
                    }
                    latLng = latLngRS;

                    PlaceMarker place = new PlaceMarker(activity, address, endAddress, lat, lng, BitmapDescriptorFactory.defaultMarker(210));

                    if (i == 0) {
                        activity.addPlace(place, true);

                        activity.favoriteStore.saveHistoryItem(false, new WeatherInfo(0, address, endAddress,
                                "https://cdn2.iconfinder.com/data/icons/ios-7-style-metro-ui-icons/128/Flurry_Google_Places.png", latLng, "history"));
                    } else {
                        activity.addPlace(place, false);
                    }
                }

            } catch (JSONException e) {
                // A missing key stops the loop, but markers already added stay on the map.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        return fetchRoutes(voids);
    }

    @Override
    protected void onPostExecute(String s) {
        showRoutes(s);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
