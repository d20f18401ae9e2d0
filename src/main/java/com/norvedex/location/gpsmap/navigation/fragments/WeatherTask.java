/*
 * Fetches current weather for the fragment's last location and shows it in the fragment's views.
 * On a worker thread, fetchWeather splits lastLocation into latitude and longitude and requests
 * the OpenWeatherMap current-weather endpoint. onPostExecute then passes the raw JSON text to
 * updateViews on the main thread. updateViews parses it, formats temperatures and times through
 * the fragment's helpers, names the wind by Beaufort force and compass point, and hands the
 * condition icon URL to an ImageLoader.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.norvedex.location.gpsmap.navigation.imageloader.ImageLoader;
import com.norvedex.location.gpsmap.navigation.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WeatherTask extends AsyncTask<Void, Void, String> {
    /**
     * Beaufort scale: the lowest speed in m/s of each force from 1 up, and the name of each force
     * from 0 up.
     */
    static final double[] BEAUFORT_SPEEDS = {0.5, 1.6, 3.4, 5.5, 8.0, 10.8, 13.9, 17.2, 20.8, 24.5, 28.5, 32.7};
    /**
     * There are 13 names against 12 thresholds, so the number of thresholds a speed reaches, 0
     * through 12, always indexes a name.
     */
    static final String[] BEAUFORT_NAMES = {"Calm", "Light air", "Light breeze", "Gentle breeze", "Moderate breeze",
            "Fresh breeze", "Strong breeze", "Near gale", "Gale", "Strong gale", "Storm", "Violent storm", "Hurricane"};
    /**
     * The 16 compass points, clockwise from north, 22.5 degrees apart.
     */
    static final String[] DIRECTIONS = {"North", "North-northeast", "Northeast", "East-northeast", "East",
            "East-southeast", "Southeast", "South-southeast", "South", "South-southwest", "Southwest",
            "West-southwest", "West", "West-northwest", "Northwest", "North-northwest"};

    /**
     * Source of lastLocation and lastAddress, and owner of every view and formatter the task
     * updates.
     */
    final WeatherFragment weatherFragment;

    WeatherTask(WeatherFragment weatherFragment) {
        this.weatherFragment = weatherFragment;
    }


    protected String fetchWeather(Void... params) {
        // Expects "lat,lon"; with no comma, parts[1] throws inside the try below and the response
        // stays null.
        String[] parts = this.weatherFragment.lastLocation.split(",");
        String response = null;
        try {
            // Any failure of the request is caught and dropped, so null is the one no-data signal
            // updateViews sees.
            response = AppUtils.fetchUrl("http://api.openweathermap.org/data/2.5/weather?lat=" + parts[0].trim() + "&lon=" + parts[1].trim());
        } catch (Exception e) {
        }
        return response;
    }

    protected void updateViews(String response) {
        super.onPostExecute(response);
        // The bar is hidden but keeps its layout space.
        this.weatherFragment.progressBar.setVisibility(View.INVISIBLE);
        // setText replaces any earlier text, so the "Get at" line appended later appears once per
        // run.
        this.weatherFragment.addressText.setText(this.weatherFragment.lastAddress);
        // With no response only the progress bar and address change; the weather views keep their
        // previous text.
        if (response != null) {
            try {
                StringBuilder temp1;
                Log.e("RS", response);
                // Every key is read before the first weather view is set, so a missing field
                // throws JSONException here and leaves those views as they were.
                JSONObject json = new JSONObject(response);
                String imgURL = "http://openweathermap.org/img/w/" + json.getJSONArray("weather").getJSONObject(0).getString("icon") + ".png";
                temp1 = new StringBuilder();
                temp1.append(json.getJSONArray("weather").getJSONObject(0).getString("main"));
                temp1.append(" (");
                temp1.append(json.getJSONArray("weather").getJSONObject(0).getString("description"));
                temp1.append(")");
                String cond = temp1.toString();
                String temp = weatherFragment.convertKelvinToCelsius(json.getJSONObject("main").getString("temp"));
                String mintemp = weatherFragment.convertKelvinToCelsius(json.getJSONObject("main").getString("temp_min"));
                String maxtemp = weatherFragment.convertKelvinToCelsius(json.getJSONObject("main").getString("temp_max"));
                String air = json.getJSONObject("main").getString("pressure");
                String hum = json.getJSONObject("main").getString("humidity");
                String sunrise = weatherFragment.formatTimestamp(json.getJSONObject("sys").getString("sunrise"), weatherFragment.timeFormat);
                String sunset = weatherFragment.formatTimestamp(json.getJSONObject("sys").getString("sunset"), weatherFragment.timeFormat);
                String time = weatherFragment.formatTimestamp(json.getString("dt"), weatherFragment.dateFormat);
                String wind = json.getJSONObject("wind").getString("speed");
                String direc = json.getJSONObject("wind").getString("deg");
                this.weatherFragment.addressText.append("\nGet at: " + time);
                this.weatherFragment.celsiusText.setText(temp);
                new ImageLoader(this.weatherFragment.getActivity()).displayImage(imgURL, this.weatherFragment.weatherIcon);
                this.weatherFragment.conditionText.setText(cond);
                temp1 = new StringBuilder();
                temp1.append(mintemp);
                temp1.append(" - ");
                temp1.append(maxtemp);
                temp1.append(" ℃");
                this.weatherFragment.temperatureText.setText(temp1.toString());
                StringBuilder stringBuilder = new StringBuilder();
                int force = 0;
                // Counts the thresholds the speed reaches: 6.0 m/s passes 0.5, 1.6, 3.4 and 5.5
                // but not 8.0, giving force 4, "Moderate breeze"; 32.7 or more stops at 12,
                // "Hurricane".
                while (force < BEAUFORT_SPEEDS.length && Double.parseDouble(wind) >= BEAUFORT_SPEEDS[force]) {
                    force++;
                }
                stringBuilder.append(BEAUFORT_NAMES[force] + " ");
                stringBuilder.append(wind);
                // Rounding to the nearest 22.5-degree sector and taking it mod 16 wraps the top
                // back to north: 350 / 22.5 = 15.56, rounds to 16, and 16 % 16 = 0 gives "North".
                stringBuilder.append("\n" + DIRECTIONS[(int) Math.round(Double.parseDouble(direc) / 22.5) % 16] + " (");
                stringBuilder.append(direc);
                stringBuilder.append(")");
                this.weatherFragment.windText.setText(stringBuilder.toString());
                this.weatherFragment.humidityText.setText(hum + " %");
                this.weatherFragment.pressureText.setText(air + " hpa");
                this.weatherFragment.sunriseText.setText(sunrise + " am");
                this.weatherFragment.sunsetText.setText(sunset + " pm");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchWeather(params);
    }

    @Override
    protected void onPostExecute(String response) {
        updateViews(response);
    }
}
