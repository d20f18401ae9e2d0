/*
 * Loads one page of nearby places of the activity's placeType around currentLocation, adds them to
 * the shared places list, saves each to the database and refreshes the view. The background step
 * only fetches the raw response. All JSON parsing and UI work run in onPostExecute on the UI
 * thread, after onPreExecute has shown the progress bar. nextPageToken links the runs: each
 * request sends it, and each response replaces it with the next token, or with an empty string
 * when the response has none.
 */
package com.norvedex.location.gpsmap.navigation;

import android.os.AsyncTask;
import android.view.View;

import com.norvedex.location.gpsmap.navigation.model.LocationInfo;
import com.norvedex.location.gpsmap.navigation.utils.AppUtils;
import com.norvedex.location.gpsmap.navigation.utils.MapHelper;
import com.norvedex.location.gpsmap.navigation.utils.MarkerIcons;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NearbyPlacesTask extends AsyncTask<Void, Void, String> {
    final ListDetailActivity activity;

    NearbyPlacesTask(ListDetailActivity activity) {
        this.activity = activity;
    }

    protected String doInBackground(Void... params) {
        String data = null;
        try {
            // With an empty currentLocation no request is made, and the null result makes
            // onPostExecute show the not-determined message.
            if (!this.activity.currentLocation.isEmpty()) {
                data = AppUtils.fetchUrl(MapHelper.nearbySearchUrl(this.activity.currentLocation, this.activity.placeType, AppUtils.decode(MarkerIcons.encodedKey), this.activity.nextPageToken));
            }
        } catch (Exception e) {
        }
        return data;
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        if (result != null) {
            try {
                JSONObject jsonObjectRoot = new JSONObject(result);
                try {
                    // When the response has no "next_page_token", getString throws and the token
                    // is reset to empty.
                    this.activity.nextPageToken = jsonObjectRoot.getString("next_page_token");
                } catch (Exception e) {
                    this.activity.nextPageToken = "";
                }
                JSONArray outerArray = jsonObjectRoot.getJSONArray("results");
                // An entry that lacks any required field throws JSONException, which ends the
                // loop; places already added or saved in this run stay.
                for (int i = 0; i < outerArray.length(); i++) {
                    JSONObject entry = outerArray.getJSONObject(i);
                    double lat = entry.getJSONObject("geometry").getJSONObject("location").getDouble("lat");
                    double lng = entry.getJSONObject("geometry").getJSONObject("location").getDouble("lng");
                    // The "lat,lng" string is the format getDistanceText and ListPlace receive,
                    // for example "10.5,106.7".
                    String location = lat + "," + lng;
                    String icon = entry.getString("icon");
                    String title = entry.getString("name");
                    String address = entry.getString("vicinity");
                    String types = entry.getJSONArray("types").toString();
                    // Distance is measured from the current location as it was when this page
                    // finished loading.
                    String distance = MapHelper.getDistanceText(this.activity.currentLocation, location);
                    this.activity.places.add(new ListPlace(this.activity, icon, address, title, location, distance));
                    LocationInfo info = new LocationInfo();
                    info.setName(title);
                    info.setVicinity(address);
                    info.setIcon(icon);
                    info.setLatitude(lat);
                    info.setLongitude(lng);
                    info.setMarker(MarkerIcons.getMarkerIcon(this.activity.placeType));
                    info.setTypes(types);
                    // Every saved place gets the stored country id and a fixed rating of 5.0.
                    info.setCountry(AppUtils.getPrefString(this.activity, "smartmap", "country_id"));
                    info.setRating(5.0d);
                    this.activity.database.savePlace(info);
                }
                // Only the first completed load creates the adapter, sorts by distance and binds
                // the list, so later pages are appended in response order without re-sorting.
                if (this.activity.firstLoad) {
                    this.activity.adapter = new PlaceListAdapter(this.activity);
                    if (this.activity.places.size() > 0) {
                        Collections.sort(this.activity.places, new TaskPlaceDistanceComparator(this));
                    } else {
                        // An empty first page shows the empty text with whatever message it
                        // already holds.
                        this.activity.emptyText.setVisibility(View.VISIBLE);
                    }
                    this.activity.listView.setAdapter(this.activity.adapter);
                    this.activity.firstLoad = false;
                }
                // Runs on every successful parse so appended pages appear in the bound list.
                this.activity.adapter.notifyDataSetChanged();
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            return;
        }
        // Reached only when result is null, meaning no location or a failed fetch; a JSON error
        // returns above without changing the text.
        this.activity.emptyText.setText(this.activity.getString(R.string.alert_not_determine));
        this.activity.emptyText.setVisibility(View.VISIBLE);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }
}
