/*
 * Posted to the loader's handler once a fetch finishes, it puts the bitmap into the requested
 * ImageView unless imageViewReused reports the view now wants another URL; a null bitmap, from a
 * failed download or decode, shows the launcher icon instead.
 */
package com.norvedex.location.gpsmap.navigation.imageloader;

import android.graphics.Bitmap;

import com.norvedex.location.gpsmap.navigation.R;

class BitmapDisplayer implements Runnable {
    Bitmap bitmap;
    final ImageLoader imageLoader;
    PhotoToLoad photoToLoad;

    public BitmapDisplayer(ImageLoader imageLoader, Bitmap b, PhotoToLoad p) {
        this.imageLoader = imageLoader;
        this.bitmap = b;
        this.photoToLoad = p;
    }

    @Override
    public void run() {
        if (!this.imageLoader.imageViewReused(this.photoToLoad)) {
            if (this.bitmap != null) {
                this.photoToLoad.imageView.setImageBitmap(this.bitmap);
            } else {
                this.photoToLoad.imageView.setImageResource(R.mipmap.ic_launcher);
            }
        }
    }
}
