/*
 * Shows either saved bookmarks or history entries, selected by a boolean argument, in a list
 * backed by PlaceDatabaseHelper. newInstance stores the flag in the arguments; onCreateView reads
 * it back, loads the list, and wires the adapter, click listeners and a banner ad. The adapter and
 * listeners in this package reach into its package-private fields (bookmarks, bookmarkStore,
 * adapter, isBookmark, context), so those fields are shared state that the delete handlers
 * replace.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.norvedex.location.gpsmap.navigation.R;
import com.norvedex.location.gpsmap.navigation.database.PlaceDatabaseHelper;

import java.util.ArrayList;

public class BookmarkFragment extends Fragment {
	private View rootView;
	boolean isBookmark;
	static final String TAG = BookmarkFragment.class.getSimpleName();
	ArrayList bookmarks = null;
	PlaceDatabaseHelper bookmarkStore;
	Context context;
	BookmarkAdapter adapter;
	private TextView warningText;
	private ListView listView;
	AdView adView;

	public BookmarkFragment() {
	}

	public static BookmarkFragment newInstance(boolean isBookmark) {
		BookmarkFragment fragment = new BookmarkFragment();
		// isBookmark is kept in the arguments, which a fragment recreated through the empty
		// constructor gets back.
		Bundle args = new Bundle();
		args.putBoolean("type", isBookmark);
		fragment.setArguments(args);
		return fragment;
	}

	// Builds the fragment's view.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// context is taken from the container, so this relies on being given a non-null parent
		// view.
		context = container.getContext();
		isBookmark = getArguments().getBoolean("type");
		rootView = LayoutInflater.from(context).inflate(
				R.layout.fragment_bookmark, container, false);
		bookmarkStore = new PlaceDatabaseHelper(context);
		bookmarks = bookmarkStore.loadHistoryOrBookmarks(isBookmark);
		listView = rootView.findViewById(R.id.listView);
		warningText = rootView.findViewById(R.id.txtWarning);
		// With no entries the adapter is never created and a warning text is shown instead; the
		// click listeners are still attached below.
		if (bookmarks == null || bookmarks.size() == 0) {
			warningText.setVisibility(View.VISIBLE);
			warningText.setText(getString(R.string.no_data));
		} else {
			adapter = new BookmarkAdapter(this);
			listView.setAdapter(adapter);

		}
		listView.setOnItemLongClickListener(new BookmarkItemLongClickListener(
				this));
		listView.setOnItemClickListener(new BookmarkItemClickListener(this));
		adView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        adView.loadAd(adRequest);
        // The listener is set after loadAd; its failure handler hides adView.
        adView.setAdListener(new BookmarkAdListener(this));
		return rootView;
	}

}
