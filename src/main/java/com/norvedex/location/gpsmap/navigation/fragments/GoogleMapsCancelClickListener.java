/*
 * Handles cancel on the install-Google-Maps dialog by dismissing it, so neither the ad nor
 * MapActivity is opened.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

import android.content.DialogInterface;

class GoogleMapsCancelClickListener implements
		android.content.DialogInterface.OnClickListener {
	final GoogleMapsClickListener outer;
	GoogleMapsCancelClickListener(GoogleMapsClickListener listener)
	{
		outer = listener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
