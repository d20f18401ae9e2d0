/*
 * Static helpers with no state of their own: preference reads and writes in a named private file,
 * network, GPS and Play services checks, a blocking HTTP GET and an installed-package lookup.
 * Writes use apply(), so they return before reaching disk, while later reads in the same process
 * already see the new value.
 */
package com.norvedex.location.gpsmap.navigation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Preferences, connectivity and device checks, and plain HTTP fetching shared by the screens.
 */
public final class AppUtils {
    /**
     * The private constructor keeps callers on the static methods.
     */
    private AppUtils() {
    }

    /**
     * "" when the key is unset, so callers can test isEmpty().
     */
    public static String getPrefString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putPrefString(Context context, String file, String key, String value) {
        // apply() saves in the background; the in-memory value changes at once.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * false when the key is unset.
     */
    public static boolean getPrefBoolean(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putPrefBoolean(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network yields null, which counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean isGpsEnabled(Context context) {
        // Only the GPS provider is checked; network-based location does not count.
        return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean checkPlayServices(Activity activity) {
        // Any status other than SUCCESS returns false, including ones the user could resolve.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }

    /**
     * GET of the URL, returning the body as text.
     */
    public static String fetchUrl(String address) throws IOException {
        // Blocking network I/O. On Android's main thread this throws NetworkOnMainThreadException,
        // so callers must run it in a background task.
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            // HTTP error statuses make getInputStream throw IOException, so only successful bodies
            // are returned.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read gives -1 at end of stream; each pass copies up to 4096 bytes.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 regardless of the response's declared charset.
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // The finally block disconnects on both success and failure.
            conn.disconnect();
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flag 0 requests basic info only. NameNotFoundException is how an absent package
            // shows up.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns its argument unchanged.
     */
    public static String decode(String value) {
        return value;
    }

    /**
     * Returns its argument unchanged.
     */
    public static String decodeBase64(String value) {
        return value;
    }
}
