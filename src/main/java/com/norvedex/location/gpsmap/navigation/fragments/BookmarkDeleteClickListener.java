/*
 * Deletes the single entry at the long-pressed position from the store, using that entry's id and
 * the fragment's isBookmark flag, then reloads the list so the adapter shows the store's contents.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

import android.content.DialogInterface;

import com.norvedex.location.gpsmap.navigation.model.WeatherInfo;

class BookmarkDeleteClickListener implements
		android.content.DialogInterface.OnClickListener {
	final int position;
	final BookmarkItemLongClickListener outer;

	BookmarkDeleteClickListener(BookmarkItemLongClickListener inner, int pos) {
		outer = inner;
		position = pos;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// The id is read before clear() below, because the position only means something against
		// the current list.
		outer.fragment.bookmarkStore.deleteHistoryItem(outer.fragment.isBookmark,
				((WeatherInfo) (outer.fragment.bookmarks.get(position))).getId());
		outer.fragment.bookmarks.clear();
		outer.fragment.bookmarks = outer.fragment.bookmarkStore
				.loadHistoryOrBookmarks(outer.fragment.isBookmark);
		outer.fragment.adapter.notifyDataSetChanged();
	}
}
