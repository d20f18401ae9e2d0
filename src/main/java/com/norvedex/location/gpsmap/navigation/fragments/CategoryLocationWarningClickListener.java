/*
 * Handles OK on the missing-location warning by opening MapActivity from the category fragment,
 * reached through the item click listener it was built with.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

import android.content.DialogInterface;
import android.content.Intent;

import com.norvedex.location.gpsmap.navigation.map.MapActivity;

class CategoryLocationWarningClickListener implements android.content.DialogInterface.OnClickListener{
	final CategoryItemClickListener outer;

	CategoryLocationWarningClickListener(CategoryItemClickListener listener)
	{
		outer = listener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which)
	{
		outer.fragment.startActivity(new Intent(outer.fragment.getActivity(), MapActivity.class));
	}
}
