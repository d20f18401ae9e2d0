/*
 * Opens a tapped nearby place in the app's MapActivity, passing its location, name, address, icon
 * and marker icon as extras. The map opens when openInApp is set or when the Google Maps package
 * is installed. Otherwise a warning dialog offers to install Maps or to cancel. position indexes
 * activity.places directly, so that list must be the one the adapter displays.
 */
package com.norvedex.location.gpsmap.navigation;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norvedex.location.gpsmap.navigation.map.MapActivity;
import com.norvedex.location.gpsmap.navigation.utils.AppUtils;
import com.norvedex.location.gpsmap.navigation.utils.MarkerIcons;

class PlaceItemClickListener implements AdapterView.OnItemClickListener {
    final ListDetailActivity activity;

    PlaceItemClickListener(ListDetailActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This branch and the next build the same intent; only the condition that leads to them
        // differs.
        if (this.activity.openInApp) {
            Intent intent = new Intent(this.activity, MapActivity.class);
            // With CLEAR_TOP, if a MapActivity is already in the task, the activities above it are
            // finished and that instance receives the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("location", ((ListPlace) this.activity.places.get(position)).getLocation());
            intent.putExtra("locationName", ((ListPlace) this.activity.places.get(position)).getName());
            intent.putExtra("address", ((ListPlace) this.activity.places.get(position)).getAddress());
            intent.putExtra("icon", ((ListPlace) this.activity.places.get(position)).getIcon());
            intent.putExtra("ct", 1);
            // The marker icon is chosen from the activity's current placeType, not from the tapped
            // place.
            intent.putExtra("ic_marker", MarkerIcons.getMarkerIcon(this.activity.placeType));
            this.activity.startActivity(intent);
        } else if (AppUtils.isPackageInstalled(this.activity, "com.google.android.apps.maps")) {
            Intent intent = new Intent(this.activity, MapActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("location", ((ListPlace) this.activity.places.get(position)).getLocation());
            intent.putExtra("locationName", ((ListPlace) this.activity.places.get(position)).getName());
            intent.putExtra("address", ((ListPlace) this.activity.places.get(position)).getAddress());
            intent.putExtra("icon", ((ListPlace) this.activity.places.get(position)).getIcon());
            intent.putExtra("ct", 1);
            intent.putExtra("ic_marker", MarkerIcons.getMarkerIcon(this.activity.placeType));
            this.activity.startActivity(intent);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(this.activity.getString(R.string.dialog_warning));
            builder.setMessage(this.activity.getString(R.string.alert_install_google_maps));
            // Back presses and taps outside do not close this dialog, so one of its two buttons
            // must be used.
            builder.setCancelable(false);
            builder.setNegativeButton(R.string.alert_install_google_maps_install, new InstallMapsClickListener(this));
            builder.setNeutralButton(android.R.string.cancel, new DismissDialogListener(this));
            builder.show();
        }
    }

}
