package com.obdario.common.view.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A view that wraps a scrolling view (a list) and lets the user pull it down at its top, or up at
 * its end, to refresh: a loading bar shows above (or below) it, the listener is called when the
 * pull is released far enough, and {@link #onRefreshComplete()} hides the bar again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the view can be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullToRefresh() {
            return this != DISABLED;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called when the view is pulled to refresh, whatever end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called with the end that was pulled. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called when the user scrolled to the last item and the list came to rest. */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** The texts of the loading bars. */
    public interface ILoadingLayout {
        /** The "last updated" line under the main text; null or empty hides it. */
        void setLastUpdatedLabel(CharSequence label);
    }

    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    /** The pull moves the view by half the finger's way. */
    private static final float FRICTION = 2.0f;
    private static final int SCROLL_DURATION = 250;
    private static final int LOADING_HEIGHT_DP = 60;

    private final T refreshableView;
    private final FrameLayout refreshableViewWrapper;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private final ILoadingLayout loadingLayoutProxy;
    /** Height of each loading bar in pixels: a pull this far turns into a refresh. */
    private final int loadingHeight;

    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private boolean showIndicator = true;

    private boolean isBeingDragged;
    private float initialMotionY;
    private float lastMotionX;
    private float lastMotionY;
    private ValueAnimator scrollAnimator;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingHeight = Math.round(LOADING_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        super.addView(refreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        loadingLayoutProxy = label -> {
            headerLayout.setLastUpdatedLabel(label);
            footerLayout.setLastUpdatedLabel(label);
        };
        updateUIForMode();
    }

    /** Makes the view that scrolls inside (a list). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The wrapped view can be pulled down: it shows its first item at the top. */
    protected abstract boolean isReadyForPullStart();

    /** The wrapped view can be pulled up: it shows its last item at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** The end the running (or last) refresh was pulled from: PULL_FROM_START or PULL_FROM_END. */
    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final Mode getMode() {
        return mode;
    }

    /** Which ends can be pulled; a running refresh keeps its bar until it completes. */
    public final void setMode(Mode mode) {
        if (mode != null && mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    /** Shows or hides the arrows of the loading bars. */
    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        headerLayout.setIndicatorVisible(showIndicator);
        footerLayout.setIndicatorVisible(showIndicator);
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return loadingLayoutProxy;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** Shows the loading bar of the end the mode allows (the start first) and calls the listener. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Shows the loading bar of the end the mode allows (the start first) and calls the listener;
     * with doScroll the bar slides in first.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing() && mode.permitsPullToRefresh()) {
            currentMode = mode.showHeaderLoadingLayout() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    /**
     * The refresh is done: the loading bar tells the result of the last load
     * ({@link PullToRefreshListView#refreshState}) for a moment and slides out.
     */
    public final void onRefreshComplete() {
        if (!isRefreshing()) {
            return;
        }
        LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        int result = PullToRefreshListView.refreshState;
        PullToRefreshListView.refreshState = 0;
        if (result == 0) {
            setState(State.RESET, true);
            return;
        }
        layout.showResult(result == PullToRefreshListView.STATE_LOADED);
        postDelayed(() -> setState(State.RESET, true), 500);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRefreshing()) {
                    // The list scrolls on while it refreshes.
                    return false;
                }
                startDragIfPulled(event);
                break;
            default:
                break;
        }
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = event.getX();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    // The list did not take the touch, so this view gets it without the intercept.
                    startDragIfPulled(event);
                }
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    lastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH && (onRefreshListener != null || onRefreshListener2 != null)) {
                        setState(State.REFRESHING, true);
                    } else {
                        setState(State.RESET, true);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** Starts the pull when the finger moved past the slop, mostly vertically, at an end that can be pulled. */
    private void startDragIfPulled(MotionEvent event) {
        if (!isReadyForPull()) {
            return;
        }
        float dy = event.getY() - lastMotionY;
        float dx = event.getX() - lastMotionX;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            if (mode.showHeaderLoadingLayout() && dy >= 1f && isReadyForPullStart()) {
                lastMotionY = event.getY();
                isBeingDragged = true;
                currentMode = Mode.PULL_FROM_START;
            } else if (mode.showFooterLoadingLayout() && dy <= -1f && isReadyForPullEnd()) {
                lastMotionY = event.getY();
                isBeingDragged = true;
                currentMode = Mode.PULL_FROM_END;
            }
        }
    }

    private boolean isReadyForPull() {
        return (mode.showHeaderLoadingLayout() && isReadyForPullStart())
                || (mode.showFooterLoadingLayout() && isReadyForPullEnd());
    }

    /** Moves the view with the finger and turns the bar's text at its full height. */
    private void pullEvent() {
        int maxPull = loadingHeight * 2;
        int scroll;
        if (currentMode == Mode.PULL_FROM_END) {
            scroll = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
            scroll = Math.min(scroll, maxPull);
        } else {
            scroll = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
            scroll = Math.max(scroll, -maxPull);
        }
        setHeaderScroll(scroll);
        if (scroll != 0 || state == State.RELEASE_TO_REFRESH) {
            State next = Math.abs(scroll) >= loadingHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            if (next != state) {
                setState(next, false);
            }
        }
    }

    private void setState(State newState, boolean doScroll) {
        state = newState;
        LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        switch (newState) {
            case RESET:
                smoothScrollTo(0);
                headerLayout.reset();
                footerLayout.reset();
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                layout.refreshing();
                int target = currentMode == Mode.PULL_FROM_END ? loadingHeight : -loadingHeight;
                if (doScroll) {
                    smoothScrollTo(target);
                } else {
                    setHeaderScroll(target);
                }
                callRefreshListener();
                break;
            default:
                break;
        }
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private void setHeaderScroll(int value) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        scrollTo(0, value);
    }

    private void smoothScrollTo(int target) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        if (getScrollY() == target) {
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), target);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        scrollAnimator.addUpdateListener(animation -> scrollTo(0, (Integer) animation.getAnimatedValue()));
        scrollAnimator.start();
    }

    /** The bars sit outside the visible area (negative padding) until the view is pulled. */
    private void updateUIForMode() {
        headerLayout.setVisibility(mode.showHeaderLoadingLayout() || (isRefreshing() && currentMode != Mode.PULL_FROM_END) ? VISIBLE : INVISIBLE);
        footerLayout.setVisibility(mode.showFooterLoadingLayout() || (isRefreshing() && currentMode == Mode.PULL_FROM_END) ? VISIBLE : INVISIBLE);
        if (!isRefreshing()) {
            currentMode = mode.showHeaderLoadingLayout() || mode == Mode.DISABLED ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
        }
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The wrapped view takes the whole height; the bars hang above and below it.
        LayoutParams params = (LayoutParams) refreshableViewWrapper.getLayoutParams();
        if (params.height != h) {
            params.height = h;
            post(() -> {
                setPadding(0, -loadingHeight, 0, -loadingHeight);
                refreshableViewWrapper.requestLayout();
            });
        }
    }

    /** A loading bar: an arrow, the state text and the "last updated" line, and a spinner while loading. */
    private static final class LoadingLayout extends LinearLayout {

        private final boolean start;
        private final TextView arrow;
        private final ProgressBar progress;
        private final TextView text;
        private final TextView subText;
        private boolean indicatorVisible = true;

        LoadingLayout(Context context, boolean start) {
            super(context);
            this.start = start;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            arrow = new TextView(context);
            arrow.setText(start ? "↓" : "↑");
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(GONE);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            text = new TextView(context);
            subText = new TextView(context);
            subText.setTextSize(11);
            subText.setVisibility(GONE);
            texts.addView(text);
            texts.addView(subText);
            int gap = Math.round(8 * context.getResources().getDisplayMetrics().density);
            LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iconParams.rightMargin = gap;
            addView(arrow, iconParams);
            addView(progress, new LayoutParams(iconParams));
            addView(texts);
            reset();
        }

        void setIndicatorVisible(boolean visible) {
            indicatorVisible = visible;
            arrow.setVisibility(visible && progress.getVisibility() != VISIBLE ? VISIBLE : GONE);
        }

        void setLastUpdatedLabel(CharSequence label) {
            subText.setText(label);
            subText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
        }

        void reset() {
            text.setText(start ? "下拉刷新" : "上拉加载更多");
            progress.setVisibility(GONE);
            arrow.setRotation(0);
            arrow.setVisibility(indicatorVisible ? VISIBLE : GONE);
        }

        void pullToRefresh() {
            text.setText(start ? "下拉刷新" : "上拉加载更多");
            arrow.animate().rotation(0).setDuration(150).start();
        }

        void releaseToRefresh() {
            text.setText(start ? "松开立即刷新" : "松开立即加载");
            arrow.animate().rotation(180).setDuration(150).start();
        }

        void refreshing() {
            text.setText(start ? "正在刷新..." : "正在加载...");
            arrow.setVisibility(GONE);
            progress.setVisibility(VISIBLE);
        }

        void showResult(boolean loaded) {
            progress.setVisibility(GONE);
            text.setText(loaded ? (start ? "刷新成功" : "加载完成") : (start ? "刷新失败" : "加载失败"));
        }
    }
}
