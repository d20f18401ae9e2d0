package com.norvedex.location.gpsmap.navigation;

import android.util.Log;

import com.google.android.gms.ads.AdView;

class BannerAdListener extends com.google.android.gms.ads.a_2 {
    final ListDetailActivity activity;
    final AdView adView;

    BannerAdListener(ListDetailActivity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    /**
     * a(int) hides the banner with GONE (8), so it takes no layout space, and logs the failure.
     */
    public void a(int i) {
        super.a(i);
        this.adView.setVisibility(8);
        Log.i(ListDetailActivity.TAG, "Ads load failure");
    }

    /**
     * b() only logs.
     */
    public void b() {
        super.b();
        Log.i(ListDetailActivity.TAG, "Ads opened");
    }
}
