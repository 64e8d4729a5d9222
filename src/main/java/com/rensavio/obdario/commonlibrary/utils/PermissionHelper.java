package com.rensavio.obdario.commonlibrary.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the soft keyboard of an activity: from the layout of its window it tells whether the
 * keyboard is open and how high it is, and reports each change to the listener.
 */
public class PermissionHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    /** Hears the keyboard open and close; implementations override one of the two methods. */
    public interface ErrorHandler {
        default void onKeyboardChange(boolean isShow, int keyboardHeight) {
            Routing.toOther(this, isShow, keyboardHeight, false);
        }

        default void onKeyboardChanged(boolean isShow, int keyboardHeight) {
            Routing.toOther(this, isShow, keyboardHeight, true);
        }
    }

    /** Hears the keyboard open and close. */
    public interface OnKeyboardChangeListener {
        void onKeyboardChanged(boolean isShow, int keyboardHeight);
    }

    /** Calls the other method of an ErrorHandler once, so that the defaults do not call each other forever. */
    static final class Routing {
        private static final ThreadLocal<ErrorHandler> current = new ThreadLocal<>();

        private Routing() {
        }

        static void toOther(ErrorHandler handler, boolean isShow, int height, boolean toChange) {
            if (current.get() == handler) {
                return;
            }
            current.set(handler);
            try {
                if (toChange) {
                    handler.onKeyboardChange(isShow, height);
                } else {
                    handler.onKeyboardChanged(isShow, height);
                }
            } finally {
                current.remove();
            }
        }
    }

    /** A visible area this much smaller than the window (in parts of it) means the keyboard is open. */
    static final int KEYBOARD_SHARE = 4;

    private final View root;
    private final Rect visible = new Rect();
    private ErrorHandler handler;
    private OnKeyboardChangeListener keyboardListener;
    private boolean shown;
    private int height;

    public PermissionHelper(Activity activity) {
        this.root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(ErrorHandler handler) {
        this.handler = handler;
    }

    public void register(ErrorHandler handler) {
        this.handler = handler;
    }

    public void setErrorHandler(ErrorHandler handler) {
        this.handler = handler;
    }

    public void setOnKeyboardChangeListener(OnKeyboardChangeListener listener) {
        this.keyboardListener = listener;
    }


    @Override
    public void onGlobalLayout() {
        root.getWindowVisibleDisplayFrame(visible);
        int rootHeight = root.getHeight();
        int keyboard = rootHeight - visible.bottom;
        boolean open = rootHeight > 0 && keyboard > rootHeight / KEYBOARD_SHARE;
        int newHeight = open ? keyboard : 0;
        if (open == shown && newHeight == height) {
            return;
        }
        shown = open;
        height = newHeight;
        if (handler != null) {
            handler.onKeyboardChange(open, newHeight);
        }
        if (keyboardListener != null) {
            keyboardListener.onKeyboardChanged(open, newHeight);
        }
    }
}
