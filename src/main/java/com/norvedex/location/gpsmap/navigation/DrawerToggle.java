/*
 * Connects the drawer's open and close events to the toolbar. On either event the base class
 * handles the event first, then the title is set to the app name. After any open or close, the
 * toolbar therefore shows the app name.
 */
package com.norvedex.location.gpsmap.navigation;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
    final MainActivity activity;

    DrawerToggle(MainActivity mainActivity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescRes, int closeDescRes) {
        super(hostActivity, drawerLayout, toolbar, openDescRes, closeDescRes);
        this.activity = mainActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        this.activity.toolbar.setTitle(this.activity.getString(R.string.app_name));
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        // Passes the resource id where opening passes the resolved string, but both set the same
        // text.
        this.activity.toolbar.setTitle(R.string.app_name);
    }
}
