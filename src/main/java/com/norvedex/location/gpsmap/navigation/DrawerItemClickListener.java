/*
 * Handles a tap on a drawer row. It shows that row's fragment, makes the row the only selected
 * item, puts its title on the toolbar, closes the drawer and redraws the list.
 */
package com.norvedex.location.gpsmap.navigation;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    DrawerItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.showFragment(((DrawerItem) this.activity.drawerItems.get(position)).getFragment());
        // Every index except the tapped one is cleared, so exactly one row is selected afterwards.
        for (int i = 0; i < this.activity.drawerItems.size(); i++) {
            if (position == i) {
                ((DrawerItem) this.activity.drawerItems.get(position)).setSelected(true);
            } else {
                ((DrawerItem) this.activity.drawerItems.get(i)).setSelected(false);
            }
        }
        this.activity.toolbar.setTitle(((DrawerItem) this.activity.drawerItems.get(position)).getTitle());
        this.activity.drawerLayout.closeDrawer(this.activity.drawerToggleView);
        // The selected flags changed on data the adapter reads, so without this the rows keep
        // showing their old selectors.
        this.activity.listAdapter.notifyDataSetChanged();
    }
}
