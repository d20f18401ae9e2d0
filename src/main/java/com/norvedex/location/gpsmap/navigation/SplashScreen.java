/*
 * Launch screen that settles on a starting position before opening MainActivity. After confirming
 * Play services, onCreate builds a Google API client, which onStart connects and onStop
 * disconnects, and schedules SplashTimerTask after one second, plus FirstRunTimerTask when the
 * "first" preference is unset. checkLocation opens GMAPFindLocation for a result when location is
 * off and no "last_location" is saved; otherwise it stores the current fix, if any, and moves to
 * MainActivity. onActivityResult saves the picked coordinates and continues, or closes the screen
 * on cancel.
 */
package com.norvedex.location.gpsmap.navigation;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.norvedex.location.gpsmap.navigation.utils.AppUtils;

import java.util.Timer;

public class SplashScreen extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static String TAG = SplashScreen.class.getSimpleName();

    // region GAPI CLIENT

    private static int REQUEST_LOCATION = 1992;

    // Google Api Client
    private GoogleApiClient apiClient;

    /**
     * Read only on demand in checkLocation; no listener ever updates it.
     */
    private Location lastLocation;

    /**
     * Built only after the Play services check passes; otherwise apiClient stays null, which is
     * why onStart and onStop test for null.
     */
    protected synchronized void buildGoogleApiClient() {
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects at once so a later checkLocation can find a connected client.
        apiClient.connect();
    }

    /**
     * Nothing to do on connect because checkLocation reads the last fix when it runs.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.i(TAG, "Connection failed: " + "ConnectionResult.getErrorCode() = "
                + result.getErrorCode());
    }

    protected void checkLocation() {
        // Null when the provider has no recent fix or the client has not connected yet.
        lastLocation = apiClient.isConnected() ? LocationServices.FusedLocationApi.getLastLocation(apiClient) : null;

        String provider = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

        // Both conditions must hold: with location off but a saved "last_location", the picker is
        // skipped and MainActivity starts from the saved value.
        if ((provider == null || provider.equals(""))
                && AppUtils.getPrefString(this,
                "smartmap",
                "last_location").isEmpty()) {
            // Gps is disable & lastLocation is Empty
            Intent gmap = new Intent(this, GMAPFindLocation.class);
            startActivityForResult(gmap, REQUEST_LOCATION);
        } else {

            // A null fix leaves any saved "last_location" unchanged for MainActivity to restore.
            if (lastLocation != null) {
                String lat = String.valueOf(lastLocation.getLatitude());
                String lng = String.valueOf(lastLocation.getLongitude());
                AppUtils.putPrefString(this,
                        "smartmap",
                        "last_location", lat + "," + lng);
            }
            startActivity(new Intent(this, MainActivity.class));
            // Finishing keeps back navigation from MainActivity from returning to this screen.
            finish();
        }
    }

    /**
     * onActivityResult - Activity Result for GMAPFindLocation
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_LOCATION is processed here.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_LOCATION) {
                // 0 is the default when the extra is missing.
                double lat = data.getDoubleExtra("lat", 0);
                double lng = data.getDoubleExtra("lng", 0);
                // With nothing saved, a pick with lat 0 and lng 12.5 matches this branch, so the
                // screen stays open and nothing is stored.
                if ((lat == 0 || lng == 0)
                        && AppUtils.getPrefString(this,
                        "smartmap",
                        "last_location").isEmpty()) {
                    // No location picked & lastLocation is Empty
                } else {
                    AppUtils.putPrefString(this,
                            "smartmap",
                            "last_location", lat + "," + lng);

                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }

            }
        }
        // A cancel for any request shows a toast and closes this screen.
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this, "Bye bye", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Check device support
        if (!AppUtils.checkPlayServices(this)) {
            // Returning here skips building the client and scheduling the timers.
            Toast.makeText(getApplicationContext(), "This device is not supported.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Create an instance of GoogleAPIClient.
        buildGoogleApiClient();


        // The task runs on the Timer's background thread about 1000 ms after creation.
        new Timer().schedule(new SplashTimerTask(this), 1000);

        if (!AppUtils.getPrefBoolean(this, "smartmap", "first")) {
            // Scheduled only while the "first" preference is false or unset.
            new Timer().schedule(new FirstRunTimerTask(this), 10);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (apiClient != null) {
            // connect returns immediately; the callbacks above report the outcome.
            apiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects on every stop; onStart connects again when the screen returns.
        if (apiClient != null) {
            apiClient.disconnect();
        }
    }
}
