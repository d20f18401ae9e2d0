/*
 * Image button that clips itself to the outline from ButtonOutlineProvider and always measures as
 * a square. The side length comes from a dimension resource chosen by size.
 */
package com.norvedex.location.gpsmap.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Round image button: size 0 is the normal diameter, any other value the mini one.
 */
public class TNTImageButton extends ImageButton {
    int size = 0;

    public TNTImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ButtonOutlineProvider(this));
        setClipToOutline(true);
    }

    int getDimension(int dimenRes) {
        return getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are never consulted, so layout width and height cannot change
        // the button's size.
        int diameter = getDimension(size == 0 ? R.dimen.tnt_size_normal : R.dimen.tnt_size_mini);
        setMeasuredDimension(diameter, diameter);
    }
}
