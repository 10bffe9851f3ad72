/*
 * Reports and clears the image caches of the Glide library. The size is found by walking Glide's
 * default disk cache folder and is shown in B, KB or MB. Clearing empties the memory cache at once
 * and the disk cache in the background.
 */
package com.dortanor.tuliao.common.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of Glide's image caches.
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    private File cacheDir(Context context) {
        // This is Glide's default cache folder name, placed under the app's internal cache dir.
        return new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }

    /**
     * The disk cache's size as text, e.g. "1.5MB".
     */
    public String getCacheSize(Context context) {
        long size = folderSize(cacheDir(context));
        // Below 1024 bytes the value is shown whole; 1536 bytes gives "1.5KB" and 1572864 gives
        // "1.5MB".
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024));
    }

    /**
     * Clears the memory cache now and the disk cache on a worker thread.
     */
    public void clearImageAllCache(final Context context) {
        // Glide requires clearMemory on the main thread and refuses clearDiskCache there, so the
        // two steps run on different threads.
        Glide.get(context).clearMemory();
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }

    private long folderSize(File file) {
        // A missing path is not a file, and listFiles gives null for it, so its size counts as 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }
}
