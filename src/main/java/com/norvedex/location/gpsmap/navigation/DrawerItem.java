/*
 * Holds one drawer entry: icon resource, title, the fragment to show when the entry is chosen, and
 * a selected flag. The click listener changes the flag, and the adapter reads it to show or hide
 * the row's selector.
 */
package com.norvedex.location.gpsmap.navigation;

import android.support.v4.app.Fragment;

class DrawerItem {
    final MainActivity activity;
    int iconRes;
    Fragment fragment;
    boolean selected;
    String title;

    public DrawerItem(MainActivity mainActivity, boolean selected, int iconRes, String title, Fragment fragment) {
        this.activity = mainActivity;
        this.selected = selected;
        this.iconRes = iconRes;
        this.title = title;
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return this.fragment;
    }

    public void setSelected(boolean b) {
        this.selected = b;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public String getTitle() {
        return this.title;
    }
}
