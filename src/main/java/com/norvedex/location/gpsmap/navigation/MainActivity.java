/*
 * Hosts the main screen: a navigation drawer that swaps fragments into the rlContainer view, a
 * toolbar, and an address line fed by the fused location provider. onCreate builds the Google API
 * client and location request, restores the saved coordinates and address from the "smartmap"
 * preferences, and fills the drawer. onStart connects the client, onConnected and onResume start
 * updates, onPause stops them and onStop disconnects. Each fix in onLocationChanged updates
 * lastLatLng, starts a reverse-geocode through fetchAddress when the coordinates changed, and
 * saves them as "last_location" so the next launch can start from them.
 */
package com.norvedex.location.gpsmap.navigation;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import a.a.a.a.g;
import a.a.a.a.j;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.norvedex.location.gpsmap.navigation.database.PlaceDatabaseHelper;
import com.norvedex.location.gpsmap.navigation.fragments.BookmarkFragment;
import com.norvedex.location.gpsmap.navigation.fragments.CategoryFragment;
import com.norvedex.location.gpsmap.navigation.fragments.CompassFragment;
import com.norvedex.location.gpsmap.navigation.fragments.WeatherFragment;
import com.norvedex.location.gpsmap.navigation.utils.AppUtils;
import com.norvedex.location.gpsmap.navigation.utils.MapHelper;
import com.norvedex.location.gpsmap.navigation.view.ScrollingTextView;

import java.util.ArrayList;
import java.util.Timer;

/**
 * The activity is its own connection and location callback: buildGoogleApiClient registers it for
 * connection events and startLocationUpdates registers it for fixes, so both kinds of event arrive
 * in the methods below.
 */
public class MainActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Static, so the timestamp outlives a recreated activity within the same process; it starts at
     * 0, which makes the first back press always show the toast.
     */
    private static long lastBackPressTime;

    // region INIT
    static final String TAG = MainActivity.class.getSimpleName();
    DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    Toolbar toolbar;
    private ListView drawerList;
    DrawerAdapter listAdapter;
    ArrayList drawerItems;
    RelativeLayout drawerToggleView;
    private Button ratingButton;
    private PlaceDatabaseHelper database;

    /**
     * Null until onCreate restores "last_location" or the first fix arrives; getLocationString and
     * fetchAddress both test for that null.
     */
    private LatLng lastLatLng;
    /**
     * Loaded from the "last_address" preference, shown in addressView and used as the text of the
     * location share.
     */
    String lastAddress;

    // endregion

    // region DECLARE GECODER PARA

    private static int locationInterval = 10000; // 10 secs
    /**
     * These values feed createLocationRequest: a fix about every 10 s, never faster than every 5
     * s, and only after the device moves at least 10 m.
     */
    private static int fastestLocationInterval = 5000; // 5 secs
    private static int minDisplacement = 10; // 10 meters

    // Google Api Client
    private GoogleApiClient apiClient;

    // Location Request
    private LocationRequest locationRequest;

    // Boolean Flag for Location Updates
    private boolean requestingLocationUpdates = true;

    // Address TextView
    ScrollingTextView addressView;
    /**
     * Used to build the store link in the share-app message.
     */
    String packageName;

    // endregion

    void showFragment(Fragment uiFragment) {
        // replace removes whatever fragment is in rlContainer, so only one drawer screen shows at
        // a time; commit is applied asynchronously, not on return.
        getSupportFragmentManager().beginTransaction().replace(R.id.rlContainer, uiFragment).commit();
    }

    final String getLocationString() {
        // Joins the doubles with a comma, e.g. 48.8566 and 2.3522 give "48.8566,2.3522"; with no
        // position it returns null, which callers treat as "no location".
        return lastLatLng == null ? null : lastLatLng.latitude + "," + lastLatLng.longitude;
    }

    /**
     * Does nothing without a location. Otherwise it starts ReverseGeocodeTask and returns without
     * waiting for it, so the caller always continues.
     */
    final void fetchAddress() {
        if (getLocationString() != null) {
            new ReverseGeocodeTask(this).execute(new Void[0]);
        }
    }

    // region IMPLEMENT GECODER PARA

    /**
     * GOOGLE CLIENT AND LOCATION CALLBACKS
     */

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects at once; once the connection is back, onConnected restarts location updates.
        apiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.e(TAG, "onLocationChanged: " + location.toString());
        // With nothing restored, the first fix is stored and geocoded here; the comparison below
        // then sees identical strings, so it does not geocode a second time.
        if (lastLatLng == null) {
            lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            fetchAddress();
        }
        String latLng = location.getLatitude() + "," + location.getLongitude();
        // Compares the string forms of the doubles: a restored "48.8566,2.3523" against a fix at
        // 48.8566,2.3522 differs, so the position is replaced and geocoded; an identical fix skips
        // the geocode, though the preference below is still rewritten.
        if (!latLng.equalsIgnoreCase(lastLatLng.latitude + "," + lastLatLng.longitude)) {
            lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            fetchAddress();
        }

        // Save last latLng
        AppUtils.putPrefString(this, "smartmap", "last_location", lastLatLng.latitude + "," + lastLatLng.longitude);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Updates can only be requested on a connected client, so this is the first point where
        // startLocationUpdates can take effect.
        startLocationUpdates();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.i(TAG, "Connection failed: " + "ConnectionResult.getErrorCode() = "
                + result.getErrorCode());
    }

    // endregion

    // region APPLICATION METHODS

    protected void checkLocationSettings() {
        // LOCATION_PROVIDERS_ALLOWED lists the enabled location providers; null or an empty string
        // means location is switched off on the device.
        String provider = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

        if (provider == null || provider.equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.dialog_warning);
            builder.setMessage(getString(R.string.alert_access_location));
            // The settings button is handled by LocationSettingsListener; the neutral button has
            // no listener and only dismisses the dialog.
            builder.setNegativeButton(R.string.action_settings,
                    new LocationSettingsListener(this));
            builder.setNeutralButton(android.R.string.cancel, null);
            builder.show();
        }
    }

    /**
     * Builds the client but does not connect it; onStart makes the connection.
     */
    protected synchronized void buildGoogleApiClient() {
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    }

    protected void createLocationRequest() {
        // Must run before startLocationUpdates, which passes this request; onCreate calls it
        // before onStart can connect the client.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(locationInterval);
        locationRequest.setFastestInterval(fastestLocationInterval);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setSmallestDisplacement(minDisplacement);
    }

    protected void startLocationUpdates() {
        if (apiClient != null) {
            // Passing this as the listener routes every fix to onLocationChanged.
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    protected void stopLocationUpdates() {
        // The isConnected check covers an onPause that runs before the connection has completed.
        if (apiClient != null && apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
    }


    // endregion

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms close the screen: a press at 10000 ms shows the toast and
        // records 10000; a press at 11500 passes because 12000 > 11500, while one at 12500 shows
        // the toast again and restarts the window.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), getString(R.string.on_back_pressed_message), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle needs the new configuration to redraw its indicator.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Here the database only supplies the place count that gates the rating prompt.
        database = new PlaceDatabaseHelper(this);
        packageName = this.getApplication().getPackageName();
        buildGoogleApiClient();
        createLocationRequest();

        // Show rating dialog
        if (!AppUtils.getPrefBoolean(this, "smartmap", "rating")
                && database.getPlaceCount() > 0) {
            // The prompt is shown only while the "rating" preference is false and at least one
            // place is stored.
            String title = getString(R.string.title_rating_app) + " " + getString(R.string.app_name);
            j builder = new j(this, title, getString(R.string.button_rating_ok));

            builder.c(Color.RED);

            builder.b(Color.BLUE);

            builder.a(getString(R.string.msg_rating));
            builder.b(getString(R.string.button_rating_cancel));

            g dialog = builder.a();
            dialog.show();
            // RatingCallback is attached after the dialog is shown.
            dialog.a(new RatingCallback(this));
        }

        // Retrieve an instance of our toolbar
        this.toolbar = findViewById(R.id.toolbar);

        // The action bar is set only when the layout has a toolbar; DrawerToggle below still
        // receives this.toolbar either way.
        if (this.toolbar != null) {
            this.setSupportActionBar(this.toolbar);
        }

        this.drawerToggleView = findViewById(R.id.rlDrawerToggle);
        this.ratingButton = findViewById(R.id.btnRating);
        this.ratingButton.setOnClickListener(new RatingClickListener(this));

        this.drawerList = findViewById(R.id.listView);
        this.addressView = findViewById(R.id.txtAddress);

        // getPrefString's result is used without a null check; an empty string means nothing was
        // saved and leaves lastLatLng null.
        String locationString = AppUtils.getPrefString(this, "smartmap", "last_location");
        if (!locationString.isEmpty()) {
            lastLatLng = MapHelper.toLatLng(locationString);

        }

        lastAddress = AppUtils.getPrefString(this, "smartmap", "last_address");

        if (AppUtils.isNetworkAvailable(this)) {
            // RefreshTimerTask runs after 10 ms on the Timer's background thread, and only if a
            // network was available at creation.
            new Timer().schedule(new RefreshTimerTask(this), 10);
        }

        if (!lastAddress.isEmpty()
                && !AppUtils.isNetworkAvailable(this)
                && !AppUtils.isGpsEnabled(this)) {
            // The prefix is added only with a saved address and neither network nor GPS, e.g.
            // "Main St" becomes the "around" string followed by "Main St".
            lastAddress = getString(R.string.around) + lastAddress;
        }


        this.addressView.setText(lastAddress);

        // Create all the drawer list items
        this.drawerItems = new ArrayList();
        // Five entries: this first one passes true and the rest false; a separate CategoryFragment
        // instance is shown by default below.
        this.drawerItems.add(new DrawerItem(this, true, R.drawable.ic_current_location_light, this.getResources().getString(R.string.c_category), new CategoryFragment()));
        this.drawerItems.add(new DrawerItem(this, false, R.drawable.ic_compass, this.getResources().getString(R.string.c_compass), new CompassFragment()));
        this.drawerItems.add(new DrawerItem(this, false, R.drawable.ic_weather, this.getResources().getString(R.string.c_weather), new WeatherFragment()));

        // History and bookmarks share BookmarkFragment and differ only in the flag passed to
        // newInstance, false here and true on the next line.
        this.drawerItems.add(new DrawerItem(this, false, R.drawable.ic_history, this.getResources().getString(R.string.c_history), BookmarkFragment.newInstance(false)));
        this.drawerItems.add(new DrawerItem(this, false, R.drawable.ic_current_location_light, this.getResources().getString(R.string.c_bookmark), BookmarkFragment.newInstance(true)));

        this.listAdapter = new DrawerAdapter(this);

        this.drawerList.setAdapter(listAdapter);
        this.drawerLayout = findViewById(R.id.drawerLayout);
        // The same string resource serves as both the open and close descriptions.
        this.drawerToggle = new DrawerToggle(this, this, this.drawerLayout, this.toolbar, R.string.app_name, R.string.app_name);
        // The toggle receives the drawer's open and close events so its indicator follows the
        // drawer.
        this.drawerLayout.setDrawerListener(this.drawerToggle);

        // Show the list items by default
        this.showFragment(new CategoryFragment());

        this.drawerList.setOnItemClickListener(new DrawerItemClickListener(this));

        // Runs last, so the location warning appears over the fully built screen.
        checkLocationSettings();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true displays the inflated menu.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key is consumed and does nothing; the toolbar overflow still opens the
        // menu.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        String share = getString(R.string.intent_share_title);

        // Each handled item still reaches the toggle and super in the return below; an unknown id
        // only goes there.
        switch (id) {
            case R.id.action_share_app:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareMessage = getString(R.string.intent_share_app_subject) + "\n" + "Smart Map";
                shareMessage += "\n" + "https://play.google.com/store/apps/details?id=" + packageName;
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.intent_share_app_subject));
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, share));
                break;
            case R.id.action_share_location:
                String location = getLocationString();
                // Without a position nothing is shared; otherwise the text is the "my location"
                // label, a tab, lastAddress, then a newline and a map query link ending in
                // "lat,lng".
                if (location != null) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    String shareLocationMessage = getString(R.string.left_menu_mylocation) + "\t" + lastAddress;
                    shareLocationMessage += "\n" + "http://maps.google.com/maps?f=d&geocode=&q=" + location;
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.left_menu_mylocation));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareLocationMessage);
                    startActivity(Intent.createChooser(sendIntent, share));
                }

                break;
            case R.id.action_more_app:
                // Tries the store app's link scheme first; when no app can handle it,
                // ActivityNotFoundException falls back to the web page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://developer?id=Example+Developer")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                }
                break;
        }
        // The toggle returns true for the drawer button; other items go on to the superclass.
        return this.drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops fixes while the screen is not in the foreground; onResume starts them again.
        stopLocationUpdates();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after the state restore makes the indicator match whether the drawer is open.
        this.drawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only restarts updates on a client that is already connected; otherwise onConnected
        // starts them once the connection completes.
        if (apiClient.isConnected() && requestingLocationUpdates) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (apiClient != null) {
            // connect returns immediately; onConnected or onConnectionFailed reports the outcome.
            apiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Disconnecting also drops the update request made through this client.
        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }
}
