/*
 * A NestedScrollView that passes each change of scroll position, with the new and old offsets, to
 * one optional listener after the base class has handled it.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class ScrollNestedScrollView extends NestedScrollView {
    private OnScrollChangedListener scrollListener;
    public ScrollNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    public ScrollNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base call runs first, so the listener sees the view after its own scroll handling is
        // done.
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null){
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnScrollChanged(OnScrollChangedListener listener){
        this.scrollListener = listener;
    }

    public interface OnScrollChangedListener{
        void onScrolled(int left, int top, int oldLeft, int oldTop);
    }

}
