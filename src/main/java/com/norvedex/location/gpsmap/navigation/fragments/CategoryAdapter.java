/*
 * Binds CategoryFragment's sorted items list to a grid, one cell per CategoryItem showing its name
 * and icon.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norvedex.location.gpsmap.navigation.R;

class CategoryAdapter extends BaseAdapter {
    final CategoryFragment fragment;

    CategoryAdapter(CategoryFragment categoryFragment) {
        fragment = categoryFragment;
    }

    @Override
    public int getCount() {
        return fragment.items.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions in the sorted items list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        // New cells are inflated from gridview_item and get a CategoryViewHolder in their tag;
        // recycled cells reuse the holder already in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.gridview_item, null);
            holder = new CategoryViewHolder(this);
            holder.icon = convertView
                    .findViewById(R.id.country_img);
            holder.nameText = convertView
                    .findViewById(R.id.country_name);

            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        holder.nameText.setText(((CategoryItem) fragment.items.get(position)).getName());
        // The icon is set as the view's background resource, not its image, using the resource id
        // the fragment read from the ca_icon array.
        holder.icon
                .setBackgroundResource(((CategoryItem) fragment.items.get(position)).getIconResId());
        return convertView;
    }


}
