/*
 * Shows places on a GoogleMap and routes to them. onCreate builds the views, the shared info
 * window and the listeners, then chooses content from the "ct" extra. addPlace records each marker
 * in markers under its PlaceMarker. select makes a marker the selectedMarker that the hold
 * listeners and bookmark act on. drawRoute turns a Directions JSON answer into one polyline plus
 * distance and duration texts, replacing any earlier route. Destination searches go out to
 * SearchActivity and come back through onActivityResult.
 */
package com.norvedex.location.gpsmap.navigation.map;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import a.a.a.a.RoutePanel;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.norvedex.location.gpsmap.navigation.R;
import com.norvedex.location.gpsmap.navigation.database.PlaceDatabaseHelper;
import com.norvedex.location.gpsmap.navigation.model.LocationInfo;
import com.norvedex.location.gpsmap.navigation.model.WeatherInfo;
import com.norvedex.location.gpsmap.navigation.utils.AppUtils;
import com.norvedex.location.gpsmap.navigation.utils.MapHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The map: one place ("ct" 1), a list of places ("ct" 2), or, with no extras, the places saved
 * around the last location. Long press pins an address, the destination field searches one, and
 * the info window of the selected marker draws the route to it or bookmarks it.
 */
public class MapActivity extends AppCompatActivity implements GoogleMap.OnMapLongClickListener {

    /**
     * Request code that onActivityResult checks. DestinationClickListener starts SearchActivity
     * with it.
     */
    static final int REQUEST_SEARCH = 1;

    /**
     * Saved places within this many kilometres of the last location are shown with no extras.
     */
    static final int NEARBY_RANGE_KM = 5;

    GoogleMap map;
    String lastLocation;
    /**
     * Spinner position of the chosen travel mode, written by TravelModeSelectedListener.
     */
    int vehicleIndex = 0;
    View progressBar;
    PlaceDatabaseHelper favoriteStore;
    /**
     * Zoom used both by showSavedPlaces and by select, so every programmatic camera move lands at
     * the same scale.
     */
    float zoomLevel = 15;
    /**
     * Stays null until a marker is chosen by a tap, a list row or addPlace with select; until then
     * bookmark does nothing.
     */
    Marker selectedMarker;
    TextView destinationText;
    ViewGroup infoWindow;
    TextView infoTitle;
    TextView infoAddress;
    PressHoldListener directionTouchListener;
    MapWrapperLayout mapWrapper;
    /**
     * Icon name from the "icon" extra, stored with each bookmark. It is null when the extra is
     * absent.
     */
    String iconName;
    View distanceLayout;
    private TextView distanceText;
    private TextView durationText;
    RoutePanel routePanel;
    /**
     * Only the last drawn route is kept, so drawRoute can remove it before adding the next.
     */
    private Polyline routeLine;
    private BitmapDescriptor markerIcon;
    /**
     * PlaceRowClickListener looks up a row's PlaceMarker here to reach the map marker that
     * addPlace created for it.
     */
    final HashMap<PlaceMarker, Marker> markers = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        favoriteStore = new PlaceDatabaseHelper(this);
        lastLocation = AppUtils.getPrefString(this, "smartmap", "last_location");

        map = ((MapView) findViewById(R.id.map)).getMap();
        mapWrapper = findViewById(R.id.map_wrapper);
        // The wrapper needs the map and the info window's pixel offset to translate touches onto
        // the info window.
        mapWrapper.init(map, getResources().getDimensionPixelSize(R.dimen.info_window_offset));
        progressBar = findViewById(R.id.pBar);
        destinationText = findViewById(R.id.txt_destination);
        distanceLayout = findViewById(R.id.layout_distance);
        distanceText = findViewById(R.id.txt_distance);
        durationText = findViewById(R.id.txt_duration);
        routePanel = findViewById(R.id.route_panel);
        routePanel.setPanelListener(new MapPanelListener(this));
        findViewById(R.id.btn_close_route).setOnClickListener(new CloseRouteClickListener(this));
        destinationText.setOnClickListener(new DestinationClickListener(this));

        Spinner travelMode = findViewById(R.id.sp_travel_mode);
        travelMode.setAdapter(new TravelModeAdapter(this));
        travelMode.setOnItemSelectedListener(new TravelModeSelectedListener(this));

        // Inflated once with no parent and reused for every marker. Its buttons get
        // PressHoldListener touch handlers.
        infoWindow = (ViewGroup) getLayoutInflater().inflate(R.layout.info_window, null);
        infoTitle = infoWindow.findViewById(R.id.txt_info_title);
        infoAddress = infoWindow.findViewById(R.id.txt_info_address);
        View directionButton = infoWindow.findViewById(R.id.btn_direction);
        directionTouchListener = new DirectionHoldListener(this, directionButton);
        directionButton.setOnTouchListener(directionTouchListener);
        View bookmarkButton = infoWindow.findViewById(R.id.btn_bookmark);
        bookmarkButton.setOnTouchListener(new BookmarkHoldListener(this, bookmarkButton));

        map.setOnCameraChangeListener(new CameraChangeListener(this));
        map.setOnMarkerClickListener(new MarkerClickListener(this));
        map.setInfoWindowAdapter(new MarkerInfoWindowAdapter(this));
        map.setOnMapLongClickListener(this);

        Intent intent = getIntent();
        iconName = intent.getStringExtra("icon");
        int markerRes = intent.getIntExtra("ic_marker", 0);
        // Without an "ic_marker" extra the default pin with hue 30 is used; otherwise the given
        // drawable resource is used.
        markerIcon = markerRes == 0 ? BitmapDescriptorFactory.defaultMarker(30) : BitmapDescriptorFactory.fromResource(markerRes);
        // A missing "ct" reads as 0 and falls to the default, the saved-places view. Case 1
        // expects "location" as "lat,lng" text, which MapHelper.toLatLng splits on the comma.
        switch (intent.getIntExtra("ct", 0)) {
            case 1:
                LatLng point = MapHelper.toLatLng(intent.getStringExtra("location"));
                addPlace(new PlaceMarker(this, intent.getStringExtra("locationName"), intent.getStringExtra("address"),
                        point.latitude, point.longitude, markerIcon), true);
                break;
            case 2:
                showPlaceList(intent.getStringExtra("listPlace"));
                break;
            default:
                showSavedPlaces();
                break;
        }
    }

    /**
     * Each array item needs "location", "locationName" and "address". A JSONException ends the
     * loop, so the items parsed before it stay on the map and in the list.
     */
    private void showPlaceList(String json) {
        final ArrayList<PlaceMarker> places = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                LatLng point = MapHelper.toLatLng(item.getString("location"));
                PlaceMarker place = new PlaceMarker(this, item.getString("locationName"), item.getString("address"),
                        point.latitude, point.longitude, markerIcon);
                places.add(place);
                // i == 0 selects only the first item, so the camera ends on it and its info window
                // opens.
                addPlace(place, i == 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list is shown even after a parse failure, possibly with no rows.
        ListView list = findViewById(R.id.list_places);
        list.setAdapter(new PlaceListAdapter(this, places));
        list.setVisibility(View.VISIBLE);
        list.setOnItemClickListener(new PlaceRowClickListener(this));
    }

    private void showSavedPlaces() {
        // With no saved location the map keeps its starting camera and gets no markers, since
        // toLatLng could not parse an empty string.
        if (lastLocation.isEmpty()) {
            return;
        }
        map.moveCamera(MapHelper.toLatLng(lastLocation), zoomLevel);
        // Category "all" with a NEARBY_RANGE_KM radius around the saved "lat,lng" text.
        ArrayList saved = favoriteStore.findNearbyPlaces(lastLocation, "all", NEARBY_RANGE_KM);
        for (Object item : saved) {
            LocationInfo info = (LocationInfo) item;
            // Saved places use their own marker resource from getMarker rather than the intent's
            // icon, and none is selected.
            addPlace(new PlaceMarker(this, info.getName(), info.getVicinity(), info.getLatitude(), info.getLongitude(),
                    BitmapDescriptorFactory.fromResource(info.getMarker())), false);
        }
    }

    /**
     * Puts a marker for the place on the map; a selected one also gets the camera, its info
     * window and the destination text.
     */
    void addPlace(PlaceMarker place, boolean select) {
        // The title carries the name and the snippet the address. The destination text, bookmarks
        // and direction search all read the snippet.
        Marker marker = map.addMarker(new MarkerOptions()
                .position(new LatLng(place.getLatitude(), place.getLongitude()))
                .title(place.getName())
                .snippet(place.getAddress())
                .icon(place.getIcon()));
        markers.put(place, marker);
        if (select) {
            select(marker);
        }
    }

    /**
     * Shared by addPlace and PlaceRowClickListener. Unlike MarkerClickListener it also moves the
     * camera to the marker at zoomLevel.
     */
    void select(Marker marker) {
        selectedMarker = marker;
        map.moveCamera(marker.getPosition(), zoomLevel);
        destinationText.setText(marker.getSnippet());
        marker.showInfoWindow();
    }

    /**
     * Saves the marker's title, address snippet, iconName and position as a "bookmark" entry. The
     * position text comes from plain concatenation, so latitude 48.5 and longitude 2.25 give
     * "48.5,2.25".
     */
    void bookmark(Marker marker) {
        if (marker != null) {
            LatLng point = marker.getPosition();
            favoriteStore.saveHistoryItem(true, new WeatherInfo(0, marker.getTitle(), marker.getSnippet(), iconName,
                    point.latitude + "," + point.longitude, "bookmark"));
        }
    }

    /**
     * Draws the first route of a Directions answer and shows its distance and duration.
     */
    void drawRoute(String result) {
        try {
            // Only routes[0].legs[0] is read. An answer with no routes throws JSONException here,
            // before anything on screen changes.
            JSONObject leg = new JSONObject(result).getJSONArray("routes").getJSONObject(0)
                    .getJSONArray("legs").getJSONObject(0);
            JSONArray steps = leg.getJSONArray("steps");
            // Starts at the first step's start and adds every step's end, so n steps give n+1
            // points; for example, 3 steps give 4 straight segments' worth of points.
            PolylineOptions line = new PolylineOptions().color(Color.BLUE)
                    .add(toLatLng(steps.getJSONObject(0).getJSONObject("start_location")));
            for (int i = 0; i < steps.length(); i++) {
                line.add(toLatLng(steps.getJSONObject(i).getJSONObject("end_location")));
            }
            // Removing the old line first keeps at most one route drawn.
            if (routeLine != null) {
                routeLine.remove();
            }
            routeLine = map.addPolyline(line);
            // Distance and duration are shown as the service's own formatted text.
            distanceText.setText(leg.getJSONObject("distance").getString("text"));
            durationText.setText(leg.getJSONObject("duration").getString("text"));
            distanceLayout.setVisibility(View.VISIBLE);
            routePanel.open();
        } catch (JSONException e) {
            // Steps completed before a failure stay applied. A failure before addPolyline leaves
            // the previous route in place.
            e.printStackTrace();
        }
    }

    /**
     * Reads the numeric "lat" and "lng" of a Directions location object.
     */
    private static LatLng toLatLng(JSONObject location) throws JSONException {
        return new LatLng(location.getDouble("lat"), location.getDouble("lng"));
    }

    @Override
    public void onMapLongClick(LatLng point) {
        // A long press passes the pressed point to ReverseGeocodeTask.
        new ReverseGeocodeTask(this, point).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results, such as a cancelled search, start no directions
        // request.
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK) {
            new DirectionsTask(this, data.getStringExtra("address")).execute();
        }
    }
}
