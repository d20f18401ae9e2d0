/*
 * Turns orientation sensor readings into a rotating compass image and a heading text. The sensor
 * listener is registered in onResume and removed in onPause, so updates arrive only while the
 * fragment is resumed, and onCreateView must have run first to set sensorManager and the views. A
 * banner ad loads only when a network is available and is hidden otherwise.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.norvedex.location.gpsmap.navigation.R;
import com.norvedex.location.gpsmap.navigation.utils.AppUtils;

public class CompassFragment extends Fragment implements SensorEventListener {
	private SensorManager sensorManager;
	private ImageView compassImage;
	/**
	 * Holds the rotation last applied to the image, used as the start angle of the next animation
	 * so each one continues from where the previous stopped.
	 */
	private float currentDegree = 0f;
	View rootView;
	TextView headingText;
	private AdView adView;

	// Builds the fragment's view.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_compass, null);
		compassImage = rootView
				.findViewById(R.id.imageViewCompass);
		headingText = rootView.findViewById(R.id.tvHeading);
		sensorManager = (SensorManager) getActivity()
				.getSystemService(Context.SENSOR_SERVICE);
		adView = rootView.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		if (AppUtils.isNetworkAvailable(getActivity())) {
			adView.loadAd(adRequest);
		} else {
			adView.setVisibility(View.GONE);
		}

		return rootView;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[0] is the azimuth in degrees, rounded to a whole number, so 123.6 becomes 124.0
		// and the text reads "Heading: 124.0 degrees".
		float degree = Math.round(event.values[0]);

		headingText.setText("Heading: " + Float.toString(degree)
				+ " degrees");

		// The image is rotated opposite to the heading around its own centre (0.5 of its width and
		// height); a heading of 90 rotates it to -90.
		RotateAnimation ra = new RotateAnimation(currentDegree, -degree,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		ra.setDuration(210);

		// setFillAfter keeps the final angle once the 210 ms animation ends instead of snapping
		// back.
		ra.setFillAfter(true);

		compassImage.startAnimation(ra);

		currentDegree = -degree;

	}

	// Called when the fragment resumes.
	@Override
	public void onResume() {
		super.onResume();
		// The listener is removed again in onPause().
		sensorManager.registerListener(
				this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_GAME);
	}

	// Called when the fragment pauses.
	@Override
	public void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}
}
