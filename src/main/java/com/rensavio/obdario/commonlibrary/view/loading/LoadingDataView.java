/*
 * A status layer for a list, driven only by setState; every other state method routes to it. The
 * constructor stacks a spinner, a message and a reload text, all centered. It starts in the
 * loading state, so the layer shows before any call is made. The loaded state hides the whole
 * layer rather than its children.
 */
package com.rensavio.obdario.commonlibrary.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The layer a list shows over its content while data loads: a spinner while loading, a note when
 * there is nothing, and a note with a reload action when loading failed.
 * States: 0 loading, 1 loaded (the layer hides), 2 empty, 3 failed.
 */
public class LoadingDataView extends LinearLayout {

    public static final int STATE_LOADING = 0;
    public static final int STATE_LOADED = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;

    private ProgressBar progressBar;
    private TextView messageView;
    private TextView reloadAction;
    /**
     * Holds the last value passed to setState, including values outside the four constants.
     */
    private int state = STATE_LOADING;

    public LoadingDataView(Context context) {
        this(context, null);
    }

    public LoadingDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The padding is 20 dp, for example 40 px at density 2; the reload text gets half of it
        // above and below.
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        reloadAction = new TextView(context);
        reloadAction.setGravity(Gravity.CENTER);
        reloadAction.setText("重新加载");
        reloadAction.setPadding(pad, pad / 2, pad, pad / 2);
        addView(reloadAction, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Applying the state here hides the message and reload views from the start.
        setState(STATE_LOADING);
    }

    /** The view that starts a reload; the screen gives it its click listener. */
    public View getReloadAction() {
        return reloadAction;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        switch (state) {
            // Each visible state sets all three children, because the previous state may have
            // shown different ones.
            case STATE_LOADING:
                setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                messageView.setVisibility(GONE);
                reloadAction.setVisibility(GONE);
                break;
            case STATE_EMPTY:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                messageView.setText("暂无数据");
                messageView.setVisibility(VISIBLE);
                reloadAction.setVisibility(GONE);
                break;
            case STATE_ERROR:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                messageView.setText("加载失败，请检查网络");
                messageView.setVisibility(VISIBLE);
                reloadAction.setVisibility(VISIBLE);
                break;
            // STATE_LOADED and any unknown value end up here. The layer goes GONE while its
            // children keep their last visibility, which the visible states reset when they
            // return.
            default:
                setVisibility(GONE);
                break;
        }
    }

    /**
     * This and the methods below are other names for setState or for one of its fixed states; they
     * add no behavior of their own.
     */
    public void setStatus(int status) {
        setState(status);
    }

    public void showState(int state) {
        setState(state);
    }

    public void showLayerState(int state) {
        setState(state);
    }

    public void showLoading() {
        setState(STATE_LOADING);
    }

    public void hideLoading() {
        setState(STATE_LOADED);
    }

    /** See {@link #showLoading}. */
    public void show() {
        showLoading();
    }

    /** See {@link #hideLoading}. */
    public void hide() {
        hideLoading();
    }

    public void hideLayer() {
        setState(STATE_LOADED);
    }
}
