/*
 * Caches one bookmark row's icon and three text views so BookmarkAdapter can rebind a recycled row
 * without new lookups.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

import android.widget.ImageView;
import android.widget.TextView;

class BookmarkViewHolder {
	final BookmarkAdapter adapter;
	ImageView icon;
	TextView nameText;
	TextView addressText;
	TextView distanceText;

	BookmarkViewHolder(BookmarkAdapter bookmarkAdapter) {
		adapter = bookmarkAdapter;
	}
}
