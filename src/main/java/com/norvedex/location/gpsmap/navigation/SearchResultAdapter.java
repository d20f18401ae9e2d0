/*
 * Lists search predictions from SearchActivity, which owns the list. Each prediction is split at
 * its first comma into a title and a description. Rows reuse recycled views through a
 * SearchResultViewHolder stored in each view's tag.
 */
package com.norvedex.location.gpsmap.navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class SearchResultAdapter extends BaseAdapter {
    final SearchActivity activity;

    SearchResultAdapter(SearchActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return this.activity.predictions.size();
    }

    public Object getItem(int pos) {
        return this.activity.predictions.get(pos);
    }

    /**
     * The id is simply the position in predictions.
     */
    public long getItemId(int pos) {
        return pos;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.auto_search_place_item, null);
            holder = new SearchResultViewHolder(this);
            holder.title = convertView.findViewById(R.id.txt_place_title);
            holder.description = convertView.findViewById(R.id.txt_place_description);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) convertView.getTag();
        }
        String fullAddress = (String) this.activity.predictions.get(position);
        // An empty prediction leaves the row's views as they were, so a recycled row keeps its
        // previous text.
        if (!fullAddress.isEmpty()) {
            String[] addressArr = fullAddress.split(",");
            String title = addressArr[0];
            String description = "";
            if (addressArr.length > 1) {
                // "Main St, Springfield, USA" gives title "Main St" and description "Springfield,
                // USA". replace strips every occurrence of the title followed by a comma and
                // space. With no space after the comma, as in "A,B", nothing matches and the
                // description is the full "A,B".
                description = fullAddress.replace(title + ", ", "");
            }
            // With no comma the description is empty and its view is GONE, so the title fills
            // the row.
            if (description.isEmpty()) {
                holder.description.setVisibility(View.GONE);
            } else {
                holder.description.setVisibility(View.VISIBLE);
            }
            holder.title.setText(title);
            holder.description.setText(description);
        }
        return convertView;
    }
}
