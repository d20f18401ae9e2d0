/*
 * Packs the list activity's places into a JSON array on a background thread and opens the map
 * screen with it. The intent also carries the first place's icon, the marker for the activity's
 * placeType and a fixed ct value of 2. Every path returns null, so the post-execute step only
 * logs.
 */
package com.norvedex.location.gpsmap.navigation;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.norvedex.location.gpsmap.navigation.map.MapActivity;
import com.norvedex.location.gpsmap.navigation.utils.MarkerIcons;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OpenMapTask extends AsyncTask {
    final ListDetailActivity listActivity;

    OpenMapTask(ListDetailActivity activity) {
        this.listActivity = activity;
    }

    /**
     * The url varargs are never read; the data comes from the activity's places list.
     */
    protected String buildPlaceList(String... url) {
        JSONArray arr = new JSONArray();
        try {
            // With no places, nothing is built and the map screen is not started.
            if (this.listActivity.places.size() > 0) {
                for (int i = 0; i < this.listActivity.places.size(); i++) {
                    JSONObject place = new JSONObject();
                    place.put("locationName", ((ListPlace) this.listActivity.places.get(i)).getName());
                    place.put("address", ((ListPlace) this.listActivity.places.get(i)).getAddress());
                    place.put("location", ((ListPlace) this.listActivity.places.get(i)).getLocation());
                    arr.put(place);
                }
                Intent intent = new Intent(this.listActivity, MapActivity.class);
                // CLEAR_TOP closes any activities above an existing map activity in its task, so
                // that instance receives the new list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("listPlace", arr.toString());
                // Index 0 exists because of the size check above; only the first place's icon is
                // sent.
                intent.putExtra("icon", ((ListPlace) this.listActivity.places.get(0)).getIcon());
                intent.putExtra("ic_marker", MarkerIcons.getMarkerIcon(this.listActivity.placeType));
                intent.putExtra("ct", 2);
                this.listActivity.startActivity(intent);
                return null;
            }
            return null;
        } catch (JSONException e) {
            return null;
        }
    }

    protected void showResult(String strJson) {
        super.onPostExecute(strJson);
        Log.e(ListDetailActivity.TAG, "OK");
    }

    @Override
    protected Object doInBackground(Object[] arr) {
        return this.buildPlaceList((String[]) arr);
    }

    @Override
    protected void onPostExecute(Object o) {
        this.showResult((String) o);
    }
}
