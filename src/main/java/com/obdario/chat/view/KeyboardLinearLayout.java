package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The root of a chat screen that tells when the soft keyboard comes up or goes down: the layout
 * shrinks below its tallest height while the keyboard shows (KEYBOARD_STATE_SHOW) and grows back
 * when it hides (KEYBOARD_STATE_HIDE); the first layout reports KEYBOARD_STATE_INIT.
 */
public class KeyboardLinearLayout extends LinearLayout {
    public static final int KEYBOARD_STATE_INIT = -1;
    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_SHOW = -3;

    /** Told the keyboard state as one of the KEYBOARD_STATE_ values. */
    public interface KeyboardVisibilityListener {
        void onKeyboardStateChanged(int status);
    }

    private KeyboardVisibilityListener listener;
    private boolean initialized;
    private boolean keyboardShown;
    private int maxBottom;

    public KeyboardLinearLayout(Context context) {
        super(context);
    }

    public KeyboardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkbdStateListener(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!initialized) {
            initialized = true;
            maxBottom = b;
            notifyState(KEYBOARD_STATE_INIT);
            return;
        }
        maxBottom = Math.max(maxBottom, b);
        if (b < maxBottom && !keyboardShown) {
            keyboardShown = true;
            notifyState(KEYBOARD_STATE_SHOW);
        } else if (b == maxBottom && keyboardShown) {
            keyboardShown = false;
            notifyState(KEYBOARD_STATE_HIDE);
        }
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onKeyboardStateChanged(state);
        }
    }
}
