package com.norvedex.location.gpsmap.navigation.fragments;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

class BookmarkAdListener extends AdListener {
	final BookmarkFragment fragment;

	BookmarkAdListener(BookmarkFragment fragment) {
		this.fragment = fragment;
	}

	// Hides the banner when the ad fails to load.
	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		// GONE rather than INVISIBLE, so the failed banner takes no layout space.
		fragment.adView.setVisibility(View.GONE);
	}

	// Logs when the ad is opened.
	@Override
	public void onAdOpened() {
		super.onAdOpened();
		Log.i(BookmarkFragment.TAG, "ads opened");
	}
}
