/*
 * Binds the activity's drawerItems list to the rows of the navigation drawer. Each row is inflated
 * once, and its selector, title and icon views are cached in a holder kept as the view's tag.
 * getCount, getItem and getView all read the live list on the activity. So the list must be
 * changed before notifyDataSetChanged is called, or the rows and the data disagree.
 */
package com.norvedex.location.gpsmap.navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class DrawerAdapter extends BaseAdapter {
    final MainActivity activity;

    DrawerAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.drawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.drawerItems.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The id is just the position, so ids are not stable if items are added or removed.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parents) {
        DrawerViewHolder holder;
        if (convertView == null) {
            // A null parent means the row gets no layout params from the list. The holder is
            // created only for freshly inflated rows, and recycled rows get it back through the
            // tag.
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.drawer_list_item, null);
            holder = new DrawerViewHolder(this);
            holder.selector = convertView.findViewById(R.id.v_selector_item);
            holder.title = convertView.findViewById(R.id.tv_drawer_item);
            holder.icon = convertView.findViewById(R.id.iv_drawer_item);
            convertView.setTag(holder);
        } else {
            holder = (DrawerViewHolder) convertView.getTag();
        }
        // INVISIBLE keeps the selector's layout space. Both branches must set it because a recycled
        // row may still show an old state.
        if (((DrawerItem) this.activity.drawerItems.get(position)).selected) {
            holder.selector.setVisibility(View.VISIBLE);
        } else {
            holder.selector.setVisibility(View.INVISIBLE);
        }
        // Title and icon are rebound on every call, new or recycled, so a reused row never keeps
        // another item's text or image.
        holder.title.setText(((DrawerItem) this.activity.drawerItems.get(position)).getTitle());
        holder.icon.setBackgroundResource(((DrawerItem) this.activity.drawerItems.get(position)).getIconRes());
        return convertView;
    }
}
