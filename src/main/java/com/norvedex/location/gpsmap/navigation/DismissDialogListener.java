/*
 * Closes the dialog whose button was pressed; PlaceItemClickListener attaches it to the cancel
 * button of its install-maps warning.
 */
package com.norvedex.location.gpsmap.navigation;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final PlaceItemClickListener outerListener;

    DismissDialogListener(PlaceItemClickListener outerListener) {
        this.outerListener = outerListener;
    }

    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
