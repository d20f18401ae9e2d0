/*
 * Tracks one press at a time in the pressed flag. A down inside the view arms it, a touch outside
 * the view or a cancel disarms it, and an up schedules HoldRunnable, which calls onHold only if
 * the press is still armed when it runs. Arming and disarming both re-show the marker's info
 * window.
 */
package com.norvedex.location.gpsmap.navigation.map;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

/**
 * Touch listener for a view shown in a marker's info window. Presses keep the
 * info window shown; a release inside the view reports onHold(View view, Marker marker)
 * after a short delay.
 */
@TargetApi(16)
public abstract class PressHoldListener implements View.OnTouchListener {
	/**
	 * Built with the no-argument constructor, so the listener must be created on a thread with a
	 * Looper, and the hold callback runs on that thread.
	 */
	private final Handler handler = new Handler();
	final View view;
	Marker marker;
	private boolean pressed = false;

	private final Runnable holdRunnable = new HoldRunnable(this);

	public PressHoldListener(View view) {
		this.view = view;
	}

	protected abstract void onHold(View view, Marker marker);

	public void setMarker(Marker marker) {
		this.marker = marker;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {

		if (0 <= event.getX() && event.getX() <= view.getWidth() && 0 <= event.getY() && event.getY() <= view.getHeight()) {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					onPressDown();
					break;
				case MotionEvent.ACTION_UP:
					handler.postDelayed(holdRunnable, 150);
					break;
				case MotionEvent.ACTION_CANCEL:
					cancelPress();
					break;
			}
		} else {
			cancelPress();
		}

		// Returning false leaves the event unconsumed, so other touch handling still sees it.
		return false;
	}

	final boolean cancelPress() {
		if (pressed) {
			pressed = false;
			handler.removeCallbacks(holdRunnable);

			if (marker != null) {
				marker.showInfoWindow();
			}

			return true;
		} else
			return false;
	}

	private void onPressDown() {
		if (!pressed) {
			pressed = true;
			handler.removeCallbacks(holdRunnable);

		}
		if (marker != null) {
			marker.showInfoWindow();
		}
	}

}
