/*
 * Loads remote images into ImageViews through three tiers: memoryCache, a file per URL on disk,
 * and the network. displayImage records which URL each view wants, then either shows a cached
 * bitmap at once or shows the launcher icon and queues a PhotosLoader on a five-thread pool. That
 * worker calls getBitmap, stores the result in memoryCache and posts a BitmapDisplayer to the
 * handler. imageViewReused compares a job's URL with the view's latest request, so results for a
 * view since given another URL are dropped.
 */
package com.norvedex.location.gpsmap.navigation.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Handler;
import android.widget.ImageView;

import com.norvedex.location.gpsmap.navigation.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    final int placeholderRes = R.mipmap.ic_launcher;
    FileCache fileCache;
    ExecutorService executor;
    /**
     * A Handler made without a looper binds to the creating thread, which is where BitmapDisplayer
     * later touches the views.
     */
    Handler handler = new Handler();
    MemoryCache memoryCache = new MemoryCache();
    /**
     * Maps each view to its latest URL; weak keys let dropped views be collected, and the
     * synchronized wrapper covers access from pool threads and the main thread.
     */
    private Map imageViews = Collections.synchronizedMap(new WeakHashMap());

    public ImageLoader(Context context) {
        this.fileCache = new FileCache(context);
        this.executor = Executors.newFixedThreadPool(5);
    }

    private Bitmap decodeFile(File f) {
        try {
            Options o = new Options();
            o.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(f);
            BitmapFactory.decodeStream(boundsStream, null, o);
            boundsStream.close();
            int REQUIRED_SIZE = 70;
            int scale = 1;
            int width_tmp = o.outWidth;
            int height_tmp = o.outHeight;
            // Halve the dimensions while both stay at or above the required size
            while (width_tmp / 2 >= REQUIRED_SIZE && height_tmp / 2 >= REQUIRED_SIZE) {
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
            // A 400x300 file halves to 200x150 and then 100x75, giving scale 4; the next halving,
            // 50x37, would fall below 70, so the loop stops there.
            Options o22 = new Options();
            o22.inSampleSize = scale;
            FileInputStream bitmapStream = new FileInputStream(f);
            Bitmap bitmap = BitmapFactory.decodeStream(bitmapStream, null, o22);
            bitmapStream.close();
            return bitmap;
        } catch (FileNotFoundException e) {
            // No file yet means the URL is not cached, and getBitmap goes on to download it.
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    Bitmap getBitmap(String url) {
        File f = this.fileCache.getFile(url);
        Bitmap b = decodeFile(f);
        if (b != null) {
            return b;
        }
        Bitmap bitmap;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            InputStream is = conn.getInputStream();
            OutputStream os = new FileOutputStream(f);
            Utils.copyStream(is, os);
            os.close();
            conn.disconnect();
            bitmap = decodeFile(f);
        } catch (Throwable ex) {
            ex.printStackTrace();
            // A partly written file would be decoded as the cached image on later calls.
            f.delete();
            // Out of memory empties the memory cache to free space before returning null.
            if (ex instanceof OutOfMemoryError) {
                this.memoryCache.clear();
            }
            bitmap = null;
        }
        return bitmap;
    }

    private void queuePhoto(String url, ImageView imageView) {
        this.executor.submit(new PhotosLoader(this, new PhotoToLoad(this, url, imageView)));
    }

    public void displayImage(String url, ImageView imageView) {
        // Recorded before anything else so that running workers compare against this newest URL.
        this.imageViews.put(imageView, url);
        Bitmap bitmap = this.memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        queuePhoto(url, imageView);
        imageView.setImageResource(R.mipmap.ic_launcher);
    }

    boolean imageViewReused(PhotoToLoad photoToLoad) {
        String tag = (String) this.imageViews.get(photoToLoad.imageView);
        return tag == null || !tag.equals(photoToLoad.url);
    }
}
