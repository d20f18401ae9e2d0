/*
 * Static helpers that tests use to set what Robolectric's Android shows the app: the location
 * switch and GPS provider, a simulated GPS fix, the active network, and the app's "smartmap"
 * shared preferences. They also run queued main-looper work. Tests set this state before building
 * an activity, then call idle or waitFor so that posted callbacks and background results land
 * before they assert.
 */
package com.norvedex.location.gpsmap.navigation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device around the app in tests: location on or off, a GPS fix, the network, and time passing
 * for the app's timers and background tasks.
 */
public final class Device {
    /**
     * HERE comes out as "52.5219,13.4132", the "lat,lng" text that tests compare with the saved
     * last_location preference.
     */
    public static final double LAT = 52.5219;
    public static final double LNG = 13.4132;
    public static final String HERE = LAT + "," + LNG;

    private Device() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static LocationManager locations() {
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Sets both the global location switch and the GPS provider, so code that checks either one
     * sees the same state.
     */
    public static void location(boolean on) {
        shadowOf(locations()).setLocationEnabled(on);
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /**
     * simulateLocation makes this fix the last known GPS location and passes it to any registered
     * listeners.
     */
    public static void fix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations()).simulateLocation(fix);
    }

    /**
     * A null active network is what code reading getActiveNetworkInfo sees as having no
     * connection.
     */
    public static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    public static void online() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    /**
     * A key that was never saved reads as "", which tests use to mean that nothing was stored.
     */
    public static String pref(String key) {
        return app().getSharedPreferences("smartmap", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * commit writes synchronously, so the value is in place before an activity built afterwards
     * reads it.
     */
    public static void pref(String key, String value) {
        app().getSharedPreferences("smartmap", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void flag(String key, boolean value) {
        app().getSharedPreferences("smartmap", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * A missing flag reads as false.
     */
    public static boolean flag(String key) {
        return app().getSharedPreferences("smartmap", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets time pass on the main looper until the condition holds, ten seconds at most.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        // Polls on wall-clock time because background threads run in real time. The 50 ms sleep
        // between idles gives them time to post results to the main looper. After 10000 ms it
        // returns false instead of failing, so a caller either asserts the result or uses the call
        // only as a wait.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Rethrows the interruption as an unchecked exception, so callers need no throws
                // clause.
                throw new RuntimeException(e);
            }
        }
        return false;
    }
}
