/*
 * Turns the activity's current location into a street address. The background step fetches the
 * geocode URL built from the location string. The main-thread step parses the JSON reply, saves
 * the country code and the address to preferences, and shows the address in addressView. A null
 * reply falls back to the last known address.
 */
package com.norvedex.location.gpsmap.navigation;

import android.os.AsyncTask;
import android.util.Log;

import com.norvedex.location.gpsmap.navigation.utils.AppUtils;
import com.norvedex.location.gpsmap.navigation.utils.MapHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReverseGeocodeTask extends AsyncTask {
    final MainActivity activity;

    ReverseGeocodeTask(MainActivity activity) {
        this.activity = activity;
    }

    protected String downloadAddress(Void... params) {
        try {
            // A null location, or any exception during the fetch, yields null, which sends
            // showAddress down its fallback branch.
            String location = this.activity.getLocationString();
            if (location != null) {
                return AppUtils.fetchUrl(MapHelper.geocodeUrl(location));
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    protected void showAddress(String strJson) {
        super.onPostExecute(strJson);
        if (strJson == null) {
            // With no earlier address, a "not identified" message is shown. Otherwise the old
            // address is kept, and it is prefixed with the "around" string only when both network
            // and GPS are off.
            if (this.activity.lastAddress.isEmpty()) {
                this.activity.lastAddress = this.activity.getString(R.string.not_identify_your_location);
            } else if (!AppUtils.isNetworkAvailable(this.activity) && !AppUtils.isGpsEnabled(this.activity)) {
                this.activity.lastAddress = this.activity.getString(R.string.around) + " " + this.activity.lastAddress;
            }
            this.activity.addressView.setText(this.activity.lastAddress);
            return;
        }
        try {
            JSONObject json = new JSONObject(strJson);
            // Only the first result is used. An empty results array throws JSONException, which is
            // printed, and the shown address stays unchanged.
            String address = json.getJSONArray("results").getJSONObject(0).getString("formatted_address");
            JSONArray arr = json.getJSONArray("results").getJSONObject(0).getJSONArray("address_components");
            if (arr.length() > 0) {
                // The code defaults to "en" when no component is a country. If several match, the
                // last one wins.
                String country = "en";
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject data = arr.getJSONObject(i);
                    // types is a JSON array read as its string form, so ["country","political"]
                    // contains "country" as a substring and matches.
                    if (data.getString("types").indexOf("country") != -1) {
                        country = data.getString("short_name").toLowerCase();
                    }
                }
                Log.i(MainActivity.TAG, "COUNTRY: " + country);
                // The country code is saved only when the first result has at least one address
                // component.
                AppUtils.putPrefString(this.activity, "smartmap", "country_id", country);
            }
            AppUtils.putPrefString(this.activity, "smartmap", "last_address", address);
            this.activity.lastAddress = address;
            this.activity.addressView.setText(address);
            Log.i(MainActivity.TAG, "ADDRESS: " + address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] arr) {
        return this.downloadAddress((Void[]) arr);
    }

    @Override
    protected void onPostExecute(Object o) {
        this.showAddress((String) o);
    }
}
