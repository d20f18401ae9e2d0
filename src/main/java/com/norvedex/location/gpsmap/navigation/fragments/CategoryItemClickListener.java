/*
 * Handles a tap on a category cell: it first tries to show the interstitial ad, then either warns
 * that no location is known or opens ListDetailActivity for the tapped category.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norvedex.location.gpsmap.navigation.ListDetailActivity;
import com.norvedex.location.gpsmap.navigation.R;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryFragment fragment;

    CategoryItemClickListener(CategoryFragment categoryFragment) {
        fragment = categoryFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

        fragment.showInterstitialAd();

        // lastLocation is set in the fragment's onResume; an empty saved location leads to a
        // dialog whose OK opens MapActivity and whose cancel just closes it.
        if (fragment.lastLocation.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    fragment.getActivity());
            builder.setTitle(fragment.getString(R.string.dialog_warning));
            builder.setMessage(fragment
                    .getString(R.string.alert_not_determine));
            builder.setNeutralButton(android.R.string.ok,
                    new CategoryLocationWarningClickListener(this));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();

        } else {
            Intent i = new Intent(fragment.getActivity(),
                    ListDetailActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The list screen receives the category's place type under "placetype" and its display
            // name under "place", both read from the sorted items list at the tapped position.
            i.putExtra("placetype", ((CategoryItem) fragment.items
                    .get(pos)).getPlaceType());
            i.putExtra("place", ((CategoryItem) fragment.items.get(pos)).getName());
            fragment.startActivity(i);

        }

    }
}
