package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The send button of a gift that is pressed: a tap reports onClick, holding it past the long-press
 * time reports onLongPressStart (LongPressRunnable), and letting go after that reports
 * onLongPressEnd.
 */
public class GiftLongPressView extends FrameLayout {

    /** Tap and long press of the send button. */
    public interface OnLongPressListener {
        void onClick();

        void onLongPressStart();

        void onLongPressEnd();
    }

    /** Told when a long press on a gift happens or is given up. */
    public interface GiftLongPressListener {
        void onLongPress();

        void onLongPressCancel();
    }

    /** What runs when the long-press time has passed. */
    interface LongPressTrigger {
        void trigger();
    }

    boolean released;
    boolean cancelled;
    boolean longPressed;
    LongPressTrigger longPressTrigger;
    private OnLongPressListener longPressListener;
    private final Runnable longPressRunnable = new LongPressRunnable(this);

    public GiftLongPressView(Context context) {
        this(context, null);
    }

    public GiftLongPressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftLongPressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        longPressTrigger = new LongPressTrigger() {
            @Override
            public void trigger() {
                if (longPressListener != null) {
                    longPressListener.onLongPressStart();
                }
            }
        };
    }

    public void setLongPressListener(OnLongPressListener listener) {
        this.longPressListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                released = false;
                cancelled = false;
                longPressed = false;
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
                released = true;
                removeCallbacks(longPressRunnable);
                if (longPressListener != null) {
                    if (longPressed) {
                        longPressListener.onLongPressEnd();
                    } else {
                        longPressListener.onClick();
                    }
                }
                longPressed = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                cancelled = true;
                removeCallbacks(longPressRunnable);
                if (longPressed && longPressListener != null) {
                    longPressListener.onLongPressEnd();
                }
                longPressed = false;
                return true;
            default:
                return true;
        }
    }
}
