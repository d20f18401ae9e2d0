/*
 * Caches a category cell's icon and name views in the cell's tag so CategoryAdapter skips lookups
 * on reuse.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {
    final CategoryAdapter adapter;
    ImageView icon;
    TextView nameText;

    CategoryViewHolder(CategoryAdapter categoryAdapter) {
        adapter = categoryAdapter;
    }
}
