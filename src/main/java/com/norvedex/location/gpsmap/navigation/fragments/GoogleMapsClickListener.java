/*
 * Opens MapActivity from the map shortcut in CategoryFragment, showing the interstitial ad first
 * when it is loaded. A true google_maps preference skips the installed-app check; otherwise the
 * Google Maps package must be installed, and if it is not, a non-cancelable dialog offers install
 * or cancel.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.norvedex.location.gpsmap.navigation.R;
import com.norvedex.location.gpsmap.navigation.map.MapActivity;
import com.norvedex.location.gpsmap.navigation.utils.AppUtils;

class GoogleMapsClickListener implements View.OnClickListener{
	final CategoryFragment fragment;

	GoogleMapsClickListener(CategoryFragment categoryFragment) {
		fragment = categoryFragment;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.hasGoogleMaps) {

			fragment.showInterstitialAd();
			fragment.startActivity(new Intent(fragment.getActivity(),
					MapActivity.class));
		} else {
			// This check runs on every tap while the preference is false.
			if (AppUtils.isPackageInstalled(fragment.getActivity(),
					"com.google.android.apps.maps")) {

				fragment.showInterstitialAd();
				fragment.startActivity(new Intent(fragment
						.getActivity(), MapActivity.class));
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						fragment.getActivity());
				builder.setTitle(fragment
						.getString(R.string.dialog_warning));
				builder.setMessage(fragment
						.getString(R.string.alert_install_google_maps));
				// Not cancelable, so the dialog closes only through its install or cancel button.
				builder.setCancelable(false);
				builder.setNegativeButton(
						R.string.alert_install_google_maps_install,
						new GoogleMapsInstallClickListener(this));
				builder.setNeutralButton(android.R.string.cancel,
						new GoogleMapsCancelClickListener(this));
				builder.show();
			}
		}
	}
}
