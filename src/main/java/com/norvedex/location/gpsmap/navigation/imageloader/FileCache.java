package com.norvedex.location.gpsmap.navigation.imageloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileCache {
    private File cacheDir;

    /**
     * When external storage is mounted, images go to a "LazyList" folder there; otherwise
     * they go to the app's private cache.
     */
    public FileCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            this.cacheDir = new File(Environment.getExternalStorageDirectory(), "LazyList");
        } else {
            this.cacheDir = context.getCacheDir();
        }
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
    }

    /**
     * The same URL always maps to the same file name, the decimal hashCode, e.g. "-1234567".
     */
    public File getFile(String url) {
        return new File(this.cacheDir, String.valueOf(url.hashCode()));
    }
}
