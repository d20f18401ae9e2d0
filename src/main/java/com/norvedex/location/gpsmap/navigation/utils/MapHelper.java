package com.norvedex.location.gpsmap.navigation.utils;

import com.google.android.gms.maps.model.LatLng;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Coordinates given as "lat,lng" text, distances between them, and the Google web-service URLs.
 */
public final class MapHelper {
    /**
     * Radius of the nearby search, in metres.
     */
    static final int SEARCH_RADIUS = 5000;
    private static final double EARTH_RADIUS_KM = 6371.0;
    private static final String API_BASE = "https://maps.googleapis.com/maps/api/";

    private MapHelper() {
    }

    public static LatLng toLatLng(String location) {
        String[] parts = location.split(",");
        return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }

    /**
     * Great-circle distance between two "lat,lng" points, in kilometres.
     */
    public static double calculateDistance(String from, String to) {
        LatLng a = toLatLng(from);
        LatLng b = toLatLng(to);
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(h));
    }

    /**
     * Kilometres with two decimals, e.g. "1.25 km". Within the search radius the integer part has
     * one digit, so these texts sort as the distances do.
     */
    public static String getDistanceText(String from, String to) {
        return String.format(Locale.US, "%.2f km", calculateDistance(from, to));
    }

    /**
     * Places nearby search; the page token is sent only when there is one.
     */
    public static String nearbySearchUrl(String location, String type, String key, String pageToken) {
        String url = API_BASE + "place/nearbysearch/json?location=" + location + "&radius=" + SEARCH_RADIUS
                + "&type=" + type + "&key=" + key;
        if (pageToken != null && !pageToken.isEmpty()) {
            url += "&pagetoken=" + pageToken;
        }
        return url;
    }

    public static String geocodeUrl(String latLng) {
        return API_BASE + "geocode/json?latlng=" + latLng + "&key=" + AppUtils.decode(MarkerIcons.encodedKey);
    }

    /**
     * Directions from origin to destination; mode 0 is driving and 1 walking.
     */
    public static String directionsUrl(String origin, String destination, int mode) throws UnsupportedEncodingException {
        return API_BASE + "directions/json?origin=" + origin
                + "&destination=" + URLEncoder.encode(destination, "UTF-8")
                + "&mode=" + (mode == 1 ? "walking" : "driving")
                + "&key=" + AppUtils.decode(MarkerIcons.encodedKey);
    }
}
