/*
 * Backs the nearby-places ListView with the activity's own places list, so the adapter keeps no
 * copy and shows changes after notifyDataSetChanged. Rows reuse recycled views through a
 * PlaceViewHolder stored in each view's tag.
 */
package com.norvedex.location.gpsmap.navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norvedex.location.gpsmap.navigation.imageloader.ImageLoader;

class PlaceListAdapter extends BaseAdapter {
    final ListDetailActivity activity;

    PlaceListAdapter(ListDetailActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return this.activity.places.size();
    }

    public Object getItem(int position) {
        return this.activity.places.get(position);
    }

    public long getItemId(int pos) {
        // The id is the row position, so ids change whenever items are inserted or the list is
        // re-sorted.
        return pos;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PlaceViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent ignores the layout parameters of the row's root view.
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.listview_item, null);
            holder = new PlaceViewHolder(this);
            holder.icon = convertView.findViewById(R.id.imv_icon);
            holder.name = convertView.findViewById(R.id.txt_diadiem);
            holder.address = convertView.findViewById(R.id.txt_diachi);
            holder.distance = convertView.findViewById(R.id.txt_khoangcach);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder, so findViewById runs only once per
            // inflated row.
            holder = (PlaceViewHolder) convertView.getTag();
        }
        // A new ImageLoader is made on every bind and loads the place icon into the reused image
        // view.
        new ImageLoader(this.activity).displayImage(((ListPlace) this.activity.places.get(position)).getIcon(), holder.icon);
        holder.address.setText(((ListPlace) this.activity.places.get(position)).getAddress());
        holder.name.setText(((ListPlace) this.activity.places.get(position)).getName());
        holder.distance.setText(((ListPlace) this.activity.places.get(position)).getDistance());
        return convertView;
    }
}
