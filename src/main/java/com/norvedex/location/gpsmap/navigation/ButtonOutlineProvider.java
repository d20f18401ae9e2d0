/*
 * Gives the button a circular outline whose diameter comes from getDimension: the normal size
 * dimension when size is 0, and the mini size dimension for any other value.
 */
package com.norvedex.location.gpsmap.navigation;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

class ButtonOutlineProvider extends ViewOutlineProvider {
    final TNTImageButton button;

    ButtonOutlineProvider(TNTImageButton button) {
        this.button = button;
    }

    public void getOutline(View view, Outline outline) {
        int diameter = this.button.getDimension(this.button.size == 0 ? R.dimen.tnt_size_normal : R.dimen.tnt_size_mini);
        outline.setOval(0, 0, diameter, diameter);
    }
}
