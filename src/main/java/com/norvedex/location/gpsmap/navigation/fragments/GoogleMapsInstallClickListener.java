/*
 * Dialog button handler that starts the store listing from the fragment held by the enclosing
 * GoogleMapsClickListener. It ignores the dialog and the button index.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class GoogleMapsInstallClickListener implements
		android.content.DialogInterface.OnClickListener {
	final GoogleMapsClickListener outer;

	GoogleMapsInstallClickListener(GoogleMapsClickListener listener) {
		outer = listener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Opens the Google Maps store page.
		outer.fragment.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.google.android.apps.maps")));
	}
}
