/*
 * Looks up an address for one LatLng in the background, using a geocode URL built from the point
 * as "lat,lng". It then places a marker there, titled with the map_marker_location string and
 * carrying the first result's formatted address. The progress bar shows from the start of the
 * request until the response is handled.
 */
package com.norvedex.location.gpsmap.navigation.map;

import android.os.AsyncTask;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.norvedex.location.gpsmap.navigation.R;
import com.norvedex.location.gpsmap.navigation.utils.AppUtils;
import com.norvedex.location.gpsmap.navigation.utils.MapHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReverseGeocodeTask extends AsyncTask<Void, Void, String> {

    final MapActivity activity;
    LatLng location;

    public ReverseGeocodeTask(MapActivity activity, LatLng location) {
        this.activity = activity;
        this.location = location;
    }

    protected String reverseGeocode(Void... none) {
        String result = null;

        // Any exception is dropped, leaving result null, so no marker is added.
        try {
            result = AppUtils.fetchUrl(MapHelper.geocodeUrl(location.latitude + "," + location.longitude));
        } catch (Exception e) {

        }

        return result;
    }

    protected void showAddress(String result) {
        super.onPostExecute(result);
        activity.progressBar.setVisibility(View.INVISIBLE);
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("results");
                // Only the first result is used. An empty results array makes this throw, and the
                // catch below prints a trace and adds no marker.
                JSONObject rs = jsonArray.getJSONObject(0);

                String address = rs.getString("formatted_address");

                // Hue 0 is passed to defaultMarker for this pin's colour.
                PlaceMarker place = new PlaceMarker(activity,
                        activity.getString(R.string.map_marker_location),
                        address, location.latitude, location.longitude, BitmapDescriptorFactory.defaultMarker(0));
                activity.addPlace(place, true);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected String doInBackground(Void... voids) {
        return reverseGeocode(voids);
    }

    @Override
    protected void onPostExecute(String s) {
        showAddress(s);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
