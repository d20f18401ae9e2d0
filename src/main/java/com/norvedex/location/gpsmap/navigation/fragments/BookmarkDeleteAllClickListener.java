/*
 * Handles the delete-all button of the bookmark long-press dialog by clearing every stored entry
 * of the fragment's current kind, chosen by isBookmark, then reloading the list and refreshing the
 * adapter.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

import android.content.DialogInterface;

class BookmarkDeleteAllClickListener implements
		android.content.DialogInterface.OnClickListener {

	final BookmarkItemLongClickListener outer;

	BookmarkDeleteAllClickListener(BookmarkItemLongClickListener listener) {
		outer = listener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		outer.fragment.bookmarkStore
				.clearHistoryOrBookmarks(outer.fragment.isBookmark);
		outer.fragment.bookmarks.clear();
		outer.fragment.bookmarks = outer.fragment.bookmarkStore
				.loadHistoryOrBookmarks(outer.fragment.isBookmark);
		outer.fragment.adapter.notifyDataSetChanged();
	}
}
