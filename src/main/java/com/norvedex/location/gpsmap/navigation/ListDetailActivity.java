/*
 * Shows a paged list of nearby places of one type. onCreate reads the saved last location and the
 * "google_maps" flag, wires the row, scroll and map-button listeners, loads a banner ad and starts
 * the first NearbyPlacesTask. Later pages go through loadMore. The package-visible fields are the
 * state that the task and listeners share through this activity.
 */
package com.norvedex.location.gpsmap.navigation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.norvedex.location.gpsmap.navigation.database.PlaceDatabaseHelper;
import com.norvedex.location.gpsmap.navigation.utils.AppUtils;

import java.util.ArrayList;

/**
 * Lists the places of one category ("placetype", titled by "place") around the last location,
 * a page at a time.
 */
public class ListDetailActivity extends AppCompatActivity {
    static final String TAG = ListDetailActivity.class.getSimpleName();

    String currentLocation;
    String placeType;
    /**
     * Starts empty, so the first request carries no page token, because nearbySearchUrl appends
     * one only when it is non-empty.
     */
    String nextPageToken = "";
    View progressBar;
    ArrayList places = new ArrayList();
    boolean firstLoad = true;
    PlaceListAdapter adapter;
    TextView emptyText;
    ListView listView;
    PlaceDatabaseHelper database;
    boolean openInApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_detail);

        // Empty when no location has been saved, because getPrefString falls back to "".
        this.currentLocation = AppUtils.getPrefString(this, "smartmap", "last_location");
        this.placeType = getIntent().getStringExtra("placetype");
        // false when the flag was never written.
        this.openInApp = AppUtils.getPrefBoolean(this, "smartmap", "google_maps");
        this.database = new PlaceDatabaseHelper(this);

        ((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("place"));
        this.progressBar = findViewById(R.id.pBar);
        this.emptyText = findViewById(R.id.txtWarning);
        this.listView = findViewById(R.id.listView);
        this.listView.setOnItemClickListener(new PlaceItemClickListener(this));
        this.listView.setOnScrollListener(new ListScrollListener(this));
        findViewById(R.id.btn_map).setOnClickListener(new MapButtonClickListener(this));

        AdView adView = findViewById(R.id.adView);
        adView.setAdListener(new BannerAdListener(this, adView));
        // Only the emulator is registered as a test device.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        adView.loadAd(adRequest);

        // The first page is requested here directly, because loadMore goes on only from a token.
        new NearbyPlacesTask(this).execute();
    }

    /**
     * Fetches the next page, while the last answer named one.
     */
    void loadMore() {
        // An empty token stops paging. This happens before any answer has set one, or when the
        // last answer named no further page.
        if (!this.nextPageToken.isEmpty()) {
            new NearbyPlacesTask(this).execute();
        }
    }
}
