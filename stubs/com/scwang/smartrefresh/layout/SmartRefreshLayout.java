// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a layout holding one content view with a header above it and a footer below; pulling the content down past the header refreshes, pulling up at its end loads more, and the caller finishes each.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;

/**
 * Only this view's own touch events drive the pull here. The library's layout also joins nested
 * scrolling, so a nested scrolling child can hand it the over-scroll.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    /** True once the layout is on a window (autoRefresh starts at once then, else after 400 ms). */
    protected boolean mAttachedToWindow;

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private int mHeaderHeight = SmartUtil.dp2px(100);
    private int mFooterHeight = SmartUtil.dp2px(60);
    private int mSpinner;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore;
    private boolean mEnableOverScrollBounce = true;
    private boolean mEnablePureScrollMode;
    private boolean mNoMoreData;
    private int[] mPrimaryColors;
    private ScrollBoundaryDecider mBoundary = new ScrollBoundaryDeciderAdapter();
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnMultiPurposeListener mMultiPurposeListener;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private ValueAnimator mReboundAnimator;
    /**
     * The kernel given to the header and footer in onInitialized has no methods here. A header
     * cannot move the spinner or ask for a remeasure through it, as it can with the library's
     * kernel.
     */
    private final RefreshKernel mKernel = new RefreshKernel() {
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // --- children ---

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
                mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child instanceof RefreshInternal)) {
                    mContent = child;
                    break;
                }
            }
        }
        // With no creator registered, the layout keeps no header or footer at all. The library
        // falls back to its own built-in default header and footer instead.
        if (mHeader == null && sHeaderCreator != null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        }
        if (mFooter == null && sFooterCreator != null) {
            setRefreshFooter(sFooterCreator.createRefreshFooter(getContext(), this));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttachedToWindow = false;
        if (mReboundAnimator != null) {
            mReboundAnimator.cancel();
        }
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return mHeader;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (header == null) {
            return this;
        }
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (mPrimaryColors != null) {
            header.setPrimaryColors(mPrimaryColors);
        }
        return this;
    }

    private SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (footer == null) {
            return this;
        }
        if (mFooter != null) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setNoMoreData(mNoMoreData);
        if (mPrimaryColors != null) {
            footer.setPrimaryColors(mPrimaryColors);
        }
        return this;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
            if (mHeader != null && child == mHeader.getView() || mFooter != null && child == mFooter.getView()) {
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                if (child.getMeasuredHeight() > 0) {
                    if (child == mHeader.getView()) {
                        mHeaderHeight = child.getMeasuredHeight();
                    } else {
                        mFooterHeight = child.getMeasuredHeight();
                    }
                }
            } else {
                int mode = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY;
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(innerHeight, mode));
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mContent != null) {
            height = mContent.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (mHeader != null && child == mHeader.getView()) {
                int y = top + Math.max(0, mSpinner) - h;
                child.layout(left, y, left + w, y + h);
            } else if (mFooter != null && child == mFooter.getView()) {
                int y = bottom + Math.min(0, mSpinner);
                child.layout(left, y, left + w, y + h);
            } else {
                child.layout(left, top + mSpinner, left + w, top + mSpinner + h);
            }
        }
        if (changed) {
            if (mHeader != null) {
                mHeader.onInitialized(mKernel, mHeaderHeight, (int) (mHeaderHeight * MAX_DRAG_RATE));
            }
            if (mFooter != null) {
                mFooter.onInitialized(mKernel, mFooterHeight, (int) (mFooterHeight * MAX_DRAG_RATE));
            }
        }
    }

    // --- pulling ---

    private boolean canPullDown() {
        return mEnableRefresh && !mEnablePureScrollMode && mContent != null && mBoundary.canRefresh(mContent)
                && (mState == RefreshState.None || mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh);
    }

    private boolean canPullUp() {
        return mEnableLoadMore && !mNoMoreData && !mEnablePureScrollMode && mContent != null && mBoundary.canLoadMore(mContent)
                && (mState == RefreshState.None || mState == RefreshState.PullUpToLoad || mState == RefreshState.ReleaseToLoad);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (dy > mTouchSlop && canPullDown()) {
                    mDragging = true;
                    mDownY = event.getY();
                } else if (dy < -mTouchSlop && canPullUp()) {
                    if (mLoadMoreListener != null) {
                        startLoading(false);
                    } else {
                        mDragging = true;
                        mDownY = event.getY();
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return event.getActionMasked() == MotionEvent.ACTION_DOWN && (canPullDown() || canPullUp());
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (event.getY() - mDownY) * DRAG_RATE;
                if (mState == RefreshState.PullUpToLoad || mState == RefreshState.ReleaseToLoad || dy < 0) {
                    int offset = (int) Math.max(-mFooterHeight * MAX_DRAG_RATE, Math.min(0, dy));
                    setState(-offset >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    moveSpinner(offset, true);
                } else {
                    int offset = (int) Math.min(mHeaderHeight * MAX_DRAG_RATE, Math.max(0, dy));
                    setState(offset >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    moveSpinner(offset, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefreshing(false);
                } else if (mState == RefreshState.ReleaseToLoad) {
                    startLoading(false);
                } else {
                    setState(mState == RefreshState.PullUpToLoad ? RefreshState.PullUpCanceled : RefreshState.PullDownCanceled);
                    animateSpinner(0, () -> setState(RefreshState.None));
                }
                return true;
            default:
                return true;
        }
    }

    private void moveSpinner(int spinner, boolean dragging) {
        if (mSpinner == spinner) {
            return;
        }
        mSpinner = spinner;
        requestLayout();
        if (spinner >= 0 && mHeader != null) {
            float percent = mHeaderHeight == 0 ? 0 : spinner / (float) mHeaderHeight;
            int max = (int) (mHeaderHeight * MAX_DRAG_RATE);
            mHeader.onMoving(dragging, percent, spinner, mHeaderHeight, max);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderMoving(mHeader, dragging, percent, spinner, mHeaderHeight, max);
            }
        }
        if (spinner <= 0 && mFooter != null) {
            float percent = mFooterHeight == 0 ? 0 : -spinner / (float) mFooterHeight;
            int max = (int) (mFooterHeight * MAX_DRAG_RATE);
            mFooter.onMoving(dragging, percent, -spinner, mFooterHeight, max);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onFooterMoving(mFooter, dragging, percent, -spinner, mFooterHeight, max);
            }
        }
    }

    private void animateSpinner(int to, Runnable then) {
        if (mReboundAnimator != null) {
            mReboundAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofInt(mSpinner, to);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mReboundAnimator == animation) {
                    mReboundAnimator = null;
                }
                if (!cancelled && then != null) {
                    then.run();
                }
            }
        });
        mReboundAnimator = animator;
        animator.start();
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onStateChanged(this, old, state);
        }
    }

    private void startRefreshing(boolean animationOnly) {
        setState(RefreshState.RefreshReleased);
        if (mHeader != null) {
            mHeader.onReleased(this, mHeaderHeight, (int) (mHeaderHeight * MAX_DRAG_RATE));
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderReleased(mHeader, mHeaderHeight, (int) (mHeaderHeight * MAX_DRAG_RATE));
            }
        }
        animateSpinner(mHeader == null ? 0 : mHeaderHeight, () -> {
            setState(RefreshState.Refreshing);
            if (mHeader != null) {
                mHeader.onStartAnimator(this, mHeaderHeight, (int) (mHeaderHeight * MAX_DRAG_RATE));
                if (mMultiPurposeListener != null) {
                    mMultiPurposeListener.onHeaderStartAnimator(mHeader, mHeaderHeight, (int) (mHeaderHeight * MAX_DRAG_RATE));
                }
            }
            if (!animationOnly) {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(this);
                } else if (mMultiPurposeListener == null) {
                    finishRefresh();
                }
                if (mMultiPurposeListener != null) {
                    mMultiPurposeListener.onRefresh(this);
                }
            }
        });
    }

    private void startLoading(boolean animationOnly) {
        mDragging = false;
        setState(RefreshState.LoadReleased);
        if (mFooter != null) {
            mFooter.onReleased(this, mFooterHeight, (int) (mFooterHeight * MAX_DRAG_RATE));
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onFooterReleased(mFooter, mFooterHeight, (int) (mFooterHeight * MAX_DRAG_RATE));
            }
        }
        animateSpinner(mFooter == null ? 0 : -mFooterHeight, () -> {
            setState(RefreshState.Loading);
            if (mFooter != null) {
                mFooter.onStartAnimator(this, mFooterHeight, (int) (mFooterHeight * MAX_DRAG_RATE));
                if (mMultiPurposeListener != null) {
                    mMultiPurposeListener.onFooterStartAnimator(mFooter, mFooterHeight, (int) (mFooterHeight * MAX_DRAG_RATE));
                }
            }
            if (!animationOnly) {
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(this);
                } else if (mMultiPurposeListener == null) {
                    finishLoadMore();
                }
                if (mMultiPurposeListener != null) {
                    mMultiPurposeListener.onLoadMore(this);
                }
            }
        });
    }

    // --- what callers do ---

    /** Ends a refresh: the header shows its finished look for the time it asks, then the content springs back. */
    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState != RefreshState.Refreshing && mState != RefreshState.RefreshReleased) {
            return this;
        }
        if (mReboundAnimator != null) {
            mReboundAnimator.cancel();
        }
        setState(RefreshState.RefreshFinish);
        int delay = 0;
        if (mHeader != null) {
            delay = mHeader.onFinish(this, true);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderFinish(mHeader, true);
            }
        }
        postDelayed(() -> animateSpinner(0, () -> setState(RefreshState.None)), Math.max(0, delay));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    /** Ends loading more after delayed ms. */
    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        if (delayed > 0) {
            postDelayed(this::finishLoadMore, delayed);
            return this;
        }
        if (mState != RefreshState.Loading && mState != RefreshState.LoadReleased) {
            return this;
        }
        if (mReboundAnimator != null) {
            mReboundAnimator.cancel();
        }
        setState(RefreshState.LoadFinish);
        int delay = 0;
        if (mFooter != null) {
            delay = mFooter.onFinish(this, true);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onFooterFinish(mFooter, true);
            }
        }
        postDelayed(() -> animateSpinner(0, () -> setState(RefreshState.None)), Math.max(0, delay));
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(mAttachedToWindow ? 0 : 400, 300, 1f, false);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        return autoRefresh(delayed, 300, 1f, false);
    }

    @Override
    public boolean autoRefreshAnimationOnly() {
        return autoRefresh(mAttachedToWindow ? 0 : 400, 300, 1f, true);
    }

    /** Refreshes as if the user had pulled: after delayed ms, unless a refresh or load is already running. */
    @Override
    public boolean autoRefresh(int delayed, int duration, float dragRate, boolean animationOnly) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        // duration and dragRate are ignored. startRefreshing always opens the header to its full
        // height over animateSpinner's fixed 300 ms. The library animates to dragRate times the
        // header height over the given duration.
        Runnable start = () -> {
            if (mState == RefreshState.None) {
                startRefreshing(animationOnly);
            }
        };
        if (delayed > 0) {
            postDelayed(start, delayed);
        } else {
            start.run();
        }
        return true;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        // The flag is only stored here and nothing reads it, so flinging past the content's ends
        // never bounces. The library uses it to bounce the content back after an over-scroll.
        mEnableOverScrollBounce = enabled;
        return this;
    }

    /** Pure scroll mode: neither refreshes nor loads, the content only scrolls. */
    @Override
    public SmartRefreshLayout setEnablePureScrollMode(boolean enabled) {
        // Here canPullDown and canPullUp both refuse in this mode, so the content cannot be
        // dragged past its ends at all. In the library, pure scroll mode still lets the content be
        // pulled past its ends and spring back.
        mEnablePureScrollMode = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        mPrimaryColors = colors;
        if (mHeader != null) {
            mHeader.setPrimaryColors(colors);
        }
        if (mFooter != null) {
            mFooter.setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        mBoundary = boundary == null ? new ScrollBoundaryDeciderAdapter() : boundary;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }
}
