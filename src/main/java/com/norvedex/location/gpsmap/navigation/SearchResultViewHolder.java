/*
 * Holds the title and description views of one prediction row so SearchResultAdapter can refill a
 * recycled row.
 */
package com.norvedex.location.gpsmap.navigation;

import android.widget.TextView;

class SearchResultViewHolder {
    final SearchResultAdapter adapter;
    TextView description;
    TextView title;

    SearchResultViewHolder(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }
}
