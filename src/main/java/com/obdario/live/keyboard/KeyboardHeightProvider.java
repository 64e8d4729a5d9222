/*
 * Tracks the bottom of a window's visible frame to report soft keyboard movement. Each constructor
 * registers a KeyboardLayoutListener on the root view's tree observer, which reads and updates
 * lastBottom on this provider and calls the listener held here.
 */
package com.obdario.live.keyboard;

import android.app.Activity;
import android.view.View;

/**
 * 通过监听窗口可见区域底部的变化获取键盘的高度
 */
public class KeyboardHeightProvider {
    KeyboardListener listener;
     View rootView;

     /**
      * Last visible-frame bottom in pixels; 0 means no layout has been seen yet, so the first
      * layout only records a baseline.
      */
     int lastBottom;

    public KeyboardHeightProvider(View rootView) {
        this.rootView=rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    public KeyboardHeightProvider(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    /**
     * The provider is not returned, so the caller keeps no handle for changing or clearing its
     * listener later.
     */
    public static void observe(Activity act,KeyboardListener listener){
        KeyboardHeightProvider provider = new KeyboardHeightProvider(act);
        provider.setKeyboardListener(listener);
    }

    public void setKeyboardListener(KeyboardHeightProvider.KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * 软键盘高度监听
     */
    public interface KeyboardListener {
        /**
         * 可见区域底部上移超过200像素时回调，参数为变化的高度
         */
        void onKeyboardHidden(int height);

        /**
         * 可见区域底部下移超过200像素时回调，参数为变化的高度
         */
        void onKeyboardShown(int height);
    }
}
