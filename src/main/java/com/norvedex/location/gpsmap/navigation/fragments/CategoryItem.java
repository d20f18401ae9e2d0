/*
 * Holds one grid category: display name, icon resource id (-1 when ca_icon had none at that index)
 * and the place type sent to ListDetailActivity.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

class CategoryItem {
	int iconResId;
	String name;
	final CategoryFragment fragment;
	String placeType;

	public CategoryItem(final CategoryFragment categoryFragment,
			String str_name, int res, String place) {
		fragment = categoryFragment;
		name = str_name;
		iconResId = res;
		placeType = place;

	}

	public String getPlaceType() {
		return placeType;
	}

	public int getIconResId() {
		return iconResId;
	}

	public String getName() {
		return name;
	}
}
