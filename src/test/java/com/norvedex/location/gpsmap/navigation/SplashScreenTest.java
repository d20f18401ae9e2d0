/*
 * Robolectric tests for the launch flow. With location on, SplashScreen saves a GPS fix as
 * last_location and opens MainActivity, even when its location client has not connected. With
 * location off, it opens GMAPFindLocation: a confirmed map centre is saved, and cancelling closes
 * the app with a toast. The tests hand started activities on themselves: each builds the picker
 * from the recorded intent and passes its result back to the splash with receiveResult.
 */
package com.norvedex.location.gpsmap.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.google.android.gms.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private static Intent nextStarted(Activity activity) {
        // The wait's result is ignored. If nothing starts within ten seconds,
        // getNextStartedActivity returns null and the caller's assertions fail on it.
        Device.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aGpsFixIsSavedAndTheMainScreenOpens() {
        Device.location(true);
        // The fix is made before the splash exists, so it can reach the splash only as the last
        // known GPS location.
        Device.fix(Device.LAT, Device.LNG);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals(Device.HERE, Device.pref("last_location"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aClientNotYetConnectedWhenTheTimerFiresStillOpensTheMainScreen() {
        Device.location(true);
        // Created but not started, so the location client is not connected when the timer fires.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().get();

        // Even without a connected client, the timer still leads to MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void withLocationOffThePickerConfirmsTheMapCentre() {
        Device.location(false);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent pick = nextStarted(splash);
        assertEquals(GMAPFindLocation.class.getName(), pick.getComponent().getClassName());

        GMAPFindLocation picker = Robolectric.buildActivity(GMAPFindLocation.class, pick).setup().get();
        // A drag of the map moves its centre.
        MapView map = picker.findViewById(R.id.map);
        // The drag moves 40 px left and 40 px down, which pans the map east and north. The test
        // expects a positive lat and lng after it.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 60, 140, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 60, 140, 0));
        picker.findViewById(R.id.btn_confirm).performClick();

        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        double lat = result.getDoubleExtra("lat", 0);
        double lng = result.getDoubleExtra("lng", 0);
        assertTrue(lat > 0 && lng > 0);

        // The splash gets the picker's result as the answer to its request and saves the
        // coordinates as "lat,lng" using Java's default double text.
        shadowOf(splash).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals(lat + "," + lng, Device.pref("last_location"));
    }

    @Test
    public void cancellingThePickerClosesTheSplash() {
        Device.location(false);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent pick = nextStarted(splash);
        GMAPFindLocation picker = Robolectric.buildActivity(GMAPFindLocation.class, pick).setup().get();

        picker.findViewById(R.id.btn_cancel).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

        // Cancelling returns null data: the splash shows "Bye bye" and finishes, and last_location
        // stays unset, reading as "".
        shadowOf(splash).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("Bye bye", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertEquals("", Device.pref("last_location"));
    }

    @Test
    public void thePickerSavesEachNewDevicePosition() {
        // The picker is open before location is turned on, and a fix that arrives later is still
        // saved. So the picker keeps listening for new positions after it starts.
        Robolectric.buildActivity(GMAPFindLocation.class).setup();
        Device.location(true);
        Device.fix(48.8566, 2.3522);

        assertTrue(Device.waitFor(() -> Device.pref("last_location").equals("48.8566,2.3522")));
    }
}
