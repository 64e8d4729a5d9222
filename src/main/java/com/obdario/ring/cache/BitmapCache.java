/*
 * Lazily creates one process-wide map from string keys to bitmaps and hands that same map to every
 * caller.
 */
package com.obdario.ring.cache;

import android.graphics.Bitmap;

import java.util.HashMap;

public class BitmapCache {
    
    private static volatile BitmapCache instance;
    
    public static BitmapCache getInstance() {
        if (instance == null) {
            synchronized (BitmapCache.class) {
                // Rechecked under the lock so that two threads which both saw null end up creating
                // only one instance.
                if (instance == null) {
                    instance = new BitmapCache();
                }
            }
        }
        return instance;
    }
    
    private HashMap<String, Bitmap> bitmaps = new HashMap<>();
    
    /**
     * Returns the live map itself, so a put or remove by one caller is seen by every other caller.
     */
    public HashMap<String, Bitmap> getBitmaps() {
        return bitmaps;
    }
}
