/*
 * Shows place categories in a grid built from three parallel resource arrays (names, icon ids,
 * place types), sorted by name, plus a map shortcut. It preloads an interstitial ad that
 * CategoryItemClickListener and GoogleMapsClickListener show through showInterstitialAd before
 * opening another screen. onResume refreshes lastLocation from preferences, and the item click
 * listener checks it to choose between a warning and the place list.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norvedex.location.gpsmap.navigation.R;
import com.norvedex.location.gpsmap.navigation.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryFragment extends Fragment {

    protected String names[];

    protected TypedArray icons;
    protected String places[];
    protected List items = new ArrayList();
    protected View rootView;
    protected String lastLocation;
    private InterstitialAd interstitialAd;

    boolean hasGoogleMaps = false;

    public CategoryFragment() {

    }

    // Builds the fragment's view.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category, null);

        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        interstitialAd.loadAd(adRequest);

        hasGoogleMaps = AppUtils.getPrefBoolean(getActivity(), "smartmap", "google_maps");
        GridView categoryGridView = rootView.findViewById(R.id.gridview);
        RelativeLayout googleMapsLayout = rootView.findViewById(R.id.rl_map);
        icons = getActivity().getResources().obtainTypedArray(R.array.ca_icon);
        places = getActivity().getResources().getStringArray(R.array.ca_place);
        names = getActivity().getResources().getStringArray(R.array.ca_name);
        // items outlives view recreation while the fragment instance lives, so it is filled only
        // once; the arrays are indexed together, so ca_place and ca_icon need at least as many
        // entries as ca_name.
        if (items.size() == 0) {
            for (int j = 0; j < names.length; j++) {
                items.add(new CategoryItem(this, names[j], icons.getResourceId(j, -1), places[j]));
            }
        }

        // The TypedArray is recycled only after the loop has copied the icon ids it needs.
        icons.recycle();
        // Sorting runs on every onCreateView; on a list already sorted it keeps the same order.
        Collections.sort(items, new CategoryComparator(this));
        categoryGridView.setAdapter(new CategoryAdapter(this));

        categoryGridView.setOnItemClickListener(new CategoryItemClickListener(this));

        googleMapsLayout.setOnClickListener(new GoogleMapsClickListener(this));

        return rootView;
    }

    public void showInterstitialAd() {
        // If the ad has not finished loading, the tap goes ahead without an ad and only logs.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("LOG_TAG_Ads", "Interstitial ad was not ready to be shown.");
        }
    }

    // Called when the fragment resumes.
    @Override
    public void onResume() {
        super.onResume();
        lastLocation = AppUtils.getPrefString(getActivity(), "smartmap", "last_location");
    }
}
