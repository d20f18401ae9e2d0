/*
 * Pairs a requested image URL with the ImageView it is meant for, and the loader handling it.
 */
package com.norvedex.location.gpsmap.navigation.imageloader;

import android.widget.ImageView;

class PhotoToLoad {
    public ImageView imageView;
    final ImageLoader imageLoader;
    public String url;

    public PhotoToLoad(ImageLoader imageLoader, String u, ImageView i) {
        this.imageLoader = imageLoader;
        this.url = u;
        this.imageView = i;
    }
}
