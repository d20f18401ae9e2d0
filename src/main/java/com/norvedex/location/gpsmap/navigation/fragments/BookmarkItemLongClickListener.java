/*
 * Answers a long press on a bookmark row with a dialog offering delete-one, delete-all and cancel,
 * each handled by its own listener that receives this object to reach the fragment.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.norvedex.location.gpsmap.navigation.R;

class BookmarkItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final BookmarkFragment fragment;

	BookmarkItemLongClickListener(final BookmarkFragment bookmarkFragment) {
		fragment = bookmarkFragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
								   final int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
		builder.setCancelable(true);
		builder.setTitle(fragment.getString(R.string.dialog_warning));
		builder.setMessage(fragment.getString(R.string.dialog_delete_item));
		// The position is captured when the dialog opens, so delete-one acts on the list index
		// that was pressed.
		builder.setNegativeButton(R.string.dialog_bookmark_action_delete,
				new BookmarkDeleteClickListener(this, position));
		builder.setNeutralButton(R.string.dialog_bookmark_action_delete_all,
				new BookmarkDeleteAllClickListener(this));
		builder.setPositiveButton(android.R.string.cancel,
				new BookmarkCancelClickListener(this));
		builder.show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
