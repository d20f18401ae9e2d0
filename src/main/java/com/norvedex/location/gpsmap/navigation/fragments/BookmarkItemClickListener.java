/*
 * Opens MapActivity for a tapped bookmark or history row, passing the entry's pressure field as
 * "location", its main text as "locationName", its description as "address", and "ct" set to 1.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norvedex.location.gpsmap.navigation.map.MapActivity;
import com.norvedex.location.gpsmap.navigation.model.WeatherInfo;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {

    final BookmarkFragment fragment;

    BookmarkItemClickListener(BookmarkFragment bookmarkFragment) {
        fragment = bookmarkFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Intent i = new Intent(fragment.context, MapActivity.class);
        // CLEAR_TOP closes any activities stacked above an existing MapActivity rather than adding
        // a second instance on top.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("location", ((WeatherInfo) fragment.bookmarks.get(pos)).getPressure());
        i.putExtra("locationName", ((WeatherInfo) fragment.bookmarks.get(pos)).getMain());
        i.putExtra("address", ((WeatherInfo) fragment.bookmarks.get(pos)).getDescription());
        i.putExtra("ct", 1);
        fragment.startActivity(i);
    }

}
