/*
 * Backs a selector with two fixed travel modes, car at index 0 and walking at index 1, each shown
 * as a label with an icon.
 */
package com.norvedex.location.gpsmap.navigation.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvedex.location.gpsmap.navigation.R;

import java.util.ArrayList;

public class TravelModeAdapter extends BaseAdapter {

    final MapActivity activity;

    ArrayList<TravelModeItem> modes = new ArrayList<>();

    public TravelModeAdapter(MapActivity activity) {
        this.activity = activity;

        // Explicit indices fix the order, so position 0 is car and position 1 is walking.
        modes.add(0, new TravelModeItem(activity, activity.getString(R.string.sp_car),
                R.drawable.ic_car));
        modes.add(1, new TravelModeItem(activity, activity.getString(R.string.sp_walk),
                R.drawable.ic_walking));

    }

    @Override
    public int getCount() {
        return modes.size();
    }

    @Override
    public Object getItem(int pos) {
        return modes.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and convertView is not reused, so each call builds
        // a new view.
        View v = LayoutInflater.from(activity).inflate(R.layout.spinner_item, null);

        TextView txtSpMode = v.findViewById(R.id.txt_spinner);
        ImageView icon = v.findViewById(R.id.sp_icon);
        txtSpMode.setText(modes.get(i).getName());
        icon.setBackgroundResource(modes.get(i).getIconResId());

        return v;
    }
}
