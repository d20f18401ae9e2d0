/*
 * Worker-pool job that skips fetching when the view already wants another URL; otherwise it calls
 * getBitmap, caches the result in memoryCache even when it is null, and posts a BitmapDisplayer.
 */
package com.norvedex.location.gpsmap.navigation.imageloader;

import android.graphics.Bitmap;

class PhotosLoader implements Runnable {
    final ImageLoader imageLoader;
    PhotoToLoad photoToLoad;

    PhotosLoader(ImageLoader imageLoader, PhotoToLoad photoToLoad) {
        this.imageLoader = imageLoader;
        this.photoToLoad = photoToLoad;
    }

    @Override
    public void run() {
        try {
            if (!this.imageLoader.imageViewReused(this.photoToLoad)) {
                Bitmap bmp = this.imageLoader.getBitmap(this.photoToLoad.url);
                this.imageLoader.memoryCache.put(this.photoToLoad.url, bmp);
                // Checked again because the view may have been given another URL during the
                // download.
                if (!this.imageLoader.imageViewReused(this.photoToLoad)) {
                    this.imageLoader.handler.post(new BitmapDisplayer(this.imageLoader, bmp, this.photoToLoad));
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
