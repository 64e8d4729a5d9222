package com.obdario.chat.view.gif;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The frames of a GIF played inside a view's text (an image span): frame changes are scheduled on
 * the view and redraw it, as the span gives the drawable no callback of its own.
 */
public class GifDrawable2 extends AnimationDrawable {
    private final WeakReference<View> viewRef;

    public GifDrawable2(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
        View view = viewRef.get();
        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    public void scheduleSelf(Runnable what, long when) {
        View view = viewRef.get();
        if (view != null) {
            view.postDelayed(what, when - SystemClock.uptimeMillis());
        }
    }

    @Override
    public void unscheduleSelf(Runnable what) {
        View view = viewRef.get();
        if (view != null) {
            view.removeCallbacks(what);
        }
    }
}
