package com.rating.dialog.callback;

/**
 * Stand-in for the rating-dialog library's callback: the two answers the dialog gives.
 */
public interface RatingDialogListener {
    void onRateNow();

    void onRateLater();
}
