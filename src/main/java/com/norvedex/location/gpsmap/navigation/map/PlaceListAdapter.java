/*
 * Feeds a list view with one row per PlaceMarker, showing an icon, the place name, its address and
 * a distance label measured from the activity's last location. Rows are recycled through a
 * ViewHolder stored as each row's tag, so child views are looked up only when a row is first
 * inflated.
 */
package com.norvedex.location.gpsmap.navigation.map;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norvedex.location.gpsmap.navigation.R;
import com.norvedex.location.gpsmap.navigation.imageloader.ImageLoader;
import com.norvedex.location.gpsmap.navigation.utils.MapHelper;

import java.util.ArrayList;

public class PlaceListAdapter extends BaseAdapter {

    final MapActivity activity;

    public PlaceListAdapter(MapActivity activity,
                            ArrayList<PlaceMarker> markers) {
        super();
        this.activity = activity;
        this.markers = markers;
    }

    ArrayList<PlaceMarker> markers;

    @Override
    public int getCount() {
        return markers.size();
    }

    @Override
    public Object getItem(int position) {
        return markers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes if the marker list is reordered.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.listview_item, null);

            holder = new ViewHolder(this);
            holder.icon = convertView.findViewById(R.id.imv_icon);
            holder.title = convertView
                    .findViewById(R.id.txt_diadiem);
            holder.address = convertView.findViewById(R.id.txt_diachi);
            holder.distance = convertView.findViewById(R.id.txt_khoangcach);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the view lookups are not repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        // Every row gets the same icon: the launcher icon when iconName is null, otherwise
        // iconName handed to a new ImageLoader on each call.
        if (activity.iconName == null)
            holder.icon.setBackgroundResource(R.mipmap.ic_launcher);
        else {
            new ImageLoader(activity).displayImage(activity.iconName, holder.icon);
        }

        holder.title.setText(markers.get(position).getName());
        holder.address.setText(markers.get(position).getAddress());
        // The marker's coordinates are passed as one "lat,lng" string; for example, 10.5 and 106.7
        // give "10.5,106.7".
        holder.distance.setText(activity.getString(R.string.radius) + ": " +
                MapHelper.getDistanceText(activity.lastLocation, markers.get(position).getLatitude() + "," +
                        markers.get(position).getLongitude()));
        return convertView;
    }
}
