/*
 * Feeds the bookmark fragment's list view from that fragment's shared bookmarks list, which the
 * delete listeners replace and then announce through notifyDataSetChanged. Each row reuses its
 * inflated view and a holder kept in the view's tag, then fills an icon and three text fields from
 * one WeatherInfo entry.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norvedex.location.gpsmap.navigation.R;
import com.norvedex.location.gpsmap.navigation.imageloader.ImageLoader;
import com.norvedex.location.gpsmap.navigation.model.WeatherInfo;

class BookmarkAdapter extends BaseAdapter {
	final BookmarkFragment fragment;

	BookmarkAdapter(BookmarkFragment bookmarkfragment) {
		fragment = bookmarkfragment;
	}

	@Override
	public int getCount() {
		return fragment.bookmarks.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.bookmarks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookmarkViewHolder holder;
		// A recycled row already carries its holder in the tag, so the four findViewById lookups
		// run only when a row is first inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.context).inflate(
					R.layout.listview_item, null);
			holder = new BookmarkViewHolder(this);
			holder.icon = convertView.findViewById(R.id.imv_icon);
			holder.nameText = convertView
					.findViewById(R.id.txt_diadiem);
			holder.addressText = convertView
					.findViewById(R.id.txt_diachi);
			holder.distanceText = convertView
					.findViewById(R.id.txt_khoangcach);
			convertView.setTag(holder);
		} else {
			holder = (BookmarkViewHolder) convertView.getTag();
		}

		// A new ImageLoader is built for every row bound, and the entry's getTemperature() result
		// is what displayImage is given for the icon.
		ImageLoader imageLoader = new ImageLoader(fragment.getActivity());
		imageLoader.displayImage(
				((WeatherInfo) fragment.bookmarks.get(position))
						.getTemperature(), holder.icon);
		holder.addressText.setText(((WeatherInfo) fragment.bookmarks.get(position))
				.getDescription());
		holder.nameText
				.setText(((WeatherInfo) fragment.bookmarks.get(position)).getMain());
		holder.distanceText.setText(((WeatherInfo) fragment.bookmarks.get(position)).getIcon());
		return convertView;
	}

}
