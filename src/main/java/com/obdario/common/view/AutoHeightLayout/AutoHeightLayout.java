package com.obdario.common.view.AutoHeightLayout;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A screen's root that notices the soft keyboard from its own height changes: it tells the listener
 * when the keyboard opens or closes and gives the keyboard's height to the view set by
 * setAutoHeightLayoutView (a panel standing in for the keyboard).
 */
public class AutoHeightLayout extends FrameLayout {

    /** A height change smaller than this is no keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT = 150;

    private View autoHeightLayoutView;
    private AutoHeightListener listener;
    private boolean keyboardShown;

    public AutoHeightLayout(Context context) {
        super(context);
    }

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoHeightLayoutView(View view) {
        this.autoHeightLayoutView = view;
        int height = OnResizeListener.getKeyboardHeight(getContext());
        if (view != null && height > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.height = height;
                view.setLayoutParams(params);
            }
        }
    }

    /** Gives the panel view (set by setAutoHeightLayoutView) the height of the panel now shown. */
    public void setPanelHeight(int height) {
        View view = autoHeightLayoutView;
        if (view == null || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public void setOnResizeListener2(AutoHeightListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || oldw != w) {
            return;
        }
        int diff = oldh - h;
        if (diff > MIN_KEYBOARD_HEIGHT && !keyboardShown) {
            keyboardShown = true;
            OnResizeListener.saveKeyboardHeight(getContext(), diff);
            setAutoHeightLayoutView(autoHeightLayoutView);
            if (listener != null) {
                listener.onKeyboardShown(diff);
            }
        } else if (-diff > MIN_KEYBOARD_HEIGHT && keyboardShown) {
            keyboardShown = false;
            if (listener != null) {
                listener.onKeyboardHidden(-diff);
            }
        }
    }

    /**
     * Told when the keyboard opens and closes, with its height in pixels.
     */
    public abstract static class AutoHeightListener {
        public void onKeyboardShown(int height) {
        }

        public void onKeyboardHidden(int height) {
        }
    }

    /**
     * Keeps the last keyboard height seen, for panels shown before the keyboard ever opens.
     */
    public static class OnResizeListener {
        private static final String PREFS = "auto_height_layout";
        private static final String KEY_HEIGHT = "keyboard_height";

        public static int getKeyboardHeight(Context context) {
            return prefs(context).getInt(KEY_HEIGHT, 0);
        }

        static void saveKeyboardHeight(Context context, int height) {
            prefs(context).edit().putInt(KEY_HEIGHT, height).apply();
        }

        private static SharedPreferences prefs(Context context) {
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }
}
