/*
 * Represents an emoji drawn from an Android drawable resource. Each instance holds its resource
 * id, a code point string and an optional name and resource name. getDrawable decodes the resource
 * on first use and shares the bitmap through a static LRU cache keyed by resource id and code
 * point. destroy empties that cache and recycles any bitmaps held in the soft-reference strip
 * slots, both under one lock.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.view.emoji.category.EmojiBitmapKey;
import com.vanniktech.emoji.emoji.Emoji;

import java.lang.ref.SoftReference;

public class RensaVioEmoji extends Emoji {
    private static final int NUM_STRIPS = 56;
    /**
     * LruCache counts entries by default, so the cache holds up to 100 bitmaps across all
     * instances.
     */
    private static final int CACHE_SIZE = 100;
    private final int resId;
    private final String codePoint;

    private String name;//表情描述
    private String resName;

    private static final Object LOCK = new Object();

    private static final SoftReference[] STRIP_REFS;
    private static final LruCache<EmojiBitmapKey, Bitmap> BITMAP_CACHE;

    static {
        STRIP_REFS = new SoftReference[NUM_STRIPS];
        for (int i = 0; i < NUM_STRIPS; i++) {
            STRIP_REFS[i] = new SoftReference(null);
        }

        BITMAP_CACHE = new LruCache<>(CACHE_SIZE);
    }



    public RensaVioEmoji(int unicode, int resId, boolean hasDiversity) {
        super(unicode, null, -1, hasDiversity);
        this.resId = resId;
        // String.valueOf of an int gives its decimal digits, so 128512 becomes "128512", not the
        // character itself.
        codePoint = String.valueOf(unicode);
    }

    public RensaVioEmoji(int unicode, int resId, String name, boolean hasDiversity) {
        super(unicode, null, -1, hasDiversity);
        this.resId = resId;
        codePoint = String.valueOf(unicode);
        this.name = name;
    }

    public RensaVioEmoji(int unicode, int resId, String name,String resName, boolean hasDiversity) {
        super(unicode, null, -1, hasDiversity);
        this.resId = resId;
        codePoint = String.valueOf(unicode);
        this.name = name;
        this.resName = resName;
    }

    public RensaVioEmoji(@NonNull int[] unicode, int resId, boolean hasDiversity) {
        super(unicode, null, -1, hasDiversity);
        this.resId = resId;
        // Here the code points become the actual characters, so this key has a different form from
        // the one built by the int constructors.
        codePoint = new String(unicode, 0, unicode.length);
    }

    @Override
    public void destroy() {
        synchronized (LOCK) {
            // Eviction only drops the cache's references; it does not recycle bitmaps that were
            // handed out earlier.
            BITMAP_CACHE.evictAll();
            for (int i = 0; i < NUM_STRIPS; i++) {
                Bitmap bitmap = (Bitmap) STRIP_REFS[i].get();
                if (bitmap != null) {
                    bitmap.recycle();
                    // Clearing the slot makes a later get return null instead of a recycled
                    // bitmap.
                    STRIP_REFS[i].clear();
                }
            }
        }
    }

    public String getCodePoint() {
        return codePoint;
    }

    @Override
    @NonNull
    public Drawable getDrawable(Context context) {
        EmojiBitmapKey emojiBitmapKey = new EmojiBitmapKey(resId, codePoint);
        Bitmap bitmap = BITMAP_CACHE.get(emojiBitmapKey);
        if (bitmap != null) {
            // Every call returns a new BitmapDrawable, but all callers with the same key share one
            // bitmap.
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        BITMAP_CACHE.put(emojiBitmapKey, bitmap);

        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public String getResName() {
        return resName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
