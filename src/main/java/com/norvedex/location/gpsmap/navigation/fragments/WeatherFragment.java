/*
 * Shows the weather for the last saved location and address, read from the "smartmap" preferences.
 * bindViews runs before WeatherTask is started with this fragment, so the view fields are set by
 * the time the task receives it. The two helpers turn a Kelvin string and a Unix-seconds string
 * into display text. A banner ad loads only when a network is available and is hidden otherwise.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.norvedex.location.gpsmap.navigation.R;
import com.norvedex.location.gpsmap.navigation.utils.AppUtils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeatherFragment extends Fragment {
	private View rootView;
	private AdView adView;
	TextView celsiusText;
	TextView addressText;
	TextView conditionText;
	TextView temperatureText;
	TextView windText;
	TextView humidityText;
	TextView pressureText;
	TextView sunriseText;
	TextView sunsetText;
	ImageView weatherIcon;
	SmoothProgressBar progressBar;
	String lastLocation;
	String lastAddress;
	/**
	 * dateFormat uses a 12-hour clock with an AM/PM marker; timeFormat uses the 12-hour hh field
	 * with no marker.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd.yyyy hh:mm:ss a");
	SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss");

	/**
	 * Subtracts 273.15 and cuts the decimal text to at most five characters, without rounding:
	 * "250" gives -23.149999999999977, cut to "-23.1". A non-numeric string throws
	 * NumberFormatException.
	 */
	String convertKelvinToCelsius(String kelvin) {
		double kelvinValue = Double.parseDouble(kelvin);
		String celsius = "" + (kelvinValue - 273.15);
		return celsius.substring(0, Math.min(5, celsius.length()));
	}

	String formatTimestamp(String seconds,
			SimpleDateFormat format) {
		// The argument is seconds since the epoch, scaled to milliseconds for Date; "60" gives
		// 60000 ms, one minute after the epoch, formatted in the device's default time zone.
		long millis = 1000 * Long.parseLong(seconds);
		Date date = new Date(millis);
		return format.format(date);
	}

	// Builds the fragment's view.
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(
				R.layout.fragment_weather, null);
		lastLocation = AppUtils.getPrefString(getActivity(),
				"smartmap", "last_location");
		lastAddress = AppUtils.getPrefString(getActivity(),
				"smartmap", "last_address");
		bindViews(rootView);
		WeatherTask weatherTask = new WeatherTask(this);
		weatherTask.execute(new Void[0]);
		adView = rootView.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		if (AppUtils.isNetworkAvailable(getActivity())) {
			adView.loadAd(adRequest);
		} else {
			adView.setVisibility(View.GONE);
		}
		return this.rootView;
	}

	void bindViews(View view) {
		celsiusText = view.findViewById(
				R.id.txt_do_c);
		addressText = view.findViewById(
				R.id.txt_address);
		conditionText = view.findViewById(
				R.id.txt_tinhtrang_thoitiet);
		temperatureText = view.findViewById(
				R.id.txt_w_temperature);
		windText = view.findViewById(
				R.id.txt_w_wind);
		humidityText = view.findViewById(
				R.id.txt_w_humidity);
		pressureText = view.findViewById(
				R.id.txt_w_pressure);
		sunriseText = view
				.findViewById(R.id.txt_w_sun);
		sunsetText = view
				.findViewById(R.id.txt_w_moon);
		this.weatherIcon = view
				.findViewById(R.id.imv_hinhanh_nhietdo);
		this.progressBar = view
				.findViewById(R.id.pBar);
	}
}
