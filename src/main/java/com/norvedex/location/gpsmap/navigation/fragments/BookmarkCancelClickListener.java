/*
 * Handles the cancel button of the bookmark long-press dialog by dismissing the dialog and leaving
 * the stored entries untouched.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

import android.content.DialogInterface;

class BookmarkCancelClickListener implements
		android.content.DialogInterface.OnClickListener {
	final BookmarkItemLongClickListener outer;

	BookmarkCancelClickListener(BookmarkItemLongClickListener inner) {
		outer = inner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
