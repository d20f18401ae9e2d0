package com.norvedex.location.gpsmap.navigation;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

class BannerAdListener extends AdListener {
    final ListDetailActivity activity;
    final AdView adView;

    BannerAdListener(ListDetailActivity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    /**
     * Hides the banner with GONE, so it takes no layout space, and logs the failure.
     */
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        this.adView.setVisibility(View.GONE);
        Log.i(ListDetailActivity.TAG, "Ads load failure");
    }

    /**
     * Only logs.
     */
    public void onAdOpened() {
        super.onAdOpened();
        Log.i(ListDetailActivity.TAG, "Ads opened");
    }
}
