package com.obdario.common.view.CardSlideView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of cards from a {@link CardSlideAdapter}. The top card is dragged sideways: past a third
 * of the width it flies out (right = like, type 1; left = dislike, type 0) and the next card comes
 * up; otherwise it springs back. A like costs the coins set by setNeedCoin; without them the card
 * springs back and the listener hears noMoney.
 */
public class CardSlidePanel extends ViewGroup {

    public static final int VANISH_TYPE_LEFT = 0;
    public static final int VANISH_TYPE_RIGHT = 1;
    /** Cards kept in the stack at a time. */
    private static final int VIEW_COUNT = 4;
    /** Each card below the top one sits this many px lower and this much smaller. */
    private static final int STEP_OFFSET = 20;
    private static final float STEP_SCALE = 0.05f;

    /** The stack, top card first. */
    private final List<View> viewList = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private CardSlideAdapter adapter;
    private OnCardSlideListener cardSwitchListener;
    private OnSlideEndListener initSuccListener;
    private Fragment mFragment;
    /** Position in the adapter of the card on top. */
    private int isShowing = 0;
    private int cardMarginTop;
    private int needCoin;
    private int allWidth;
    private int allHeight;
    private int originLeft;
    private int originTop;
    private boolean initNotified;
    /** The card flying out, handled when the drag helper comes to rest. */
    private View vanishingCard;
    private int vanishType;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSlidePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 10f, new DragCallback());
    }

    public void setAdapter(CardSlideAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        removeAllViews();
        viewList.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < VIEW_COUNT; i++) {
            View card = inflater.inflate(adapter.getLayoutId(), this, false);
            // The first card of the list is added last, so it is drawn on top.
            addView(card, 0);
            viewList.add(card);
        }
        rebindCards();
    }

    /** Binds every card of the stack again, from the card on top. */
    void rebindCards() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < viewList.size(); i++) {
            bindCard(viewList.get(i), isShowing + i);
        }
        requestLayout();
    }

    private void bindCard(View card, int position) {
        if (position < adapter.getCount()) {
            card.setVisibility(View.VISIBLE);
            adapter.bindView(card, position);
        } else {
            card.setVisibility(View.INVISIBLE);
        }
    }

    public void setCardSwitchListener(OnCardSlideListener listener) {
        this.cardSwitchListener = listener;
    }

    public void setInitSuccListener(OnSlideEndListener listener) {
        this.initSuccListener = listener;
    }

    public void setmFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    public void setCardMarginTop(int cardMarginTop) {
        this.cardMarginTop = cardMarginTop;
        requestLayout();
    }

    /** Coins a like costs; 0 makes likes free. */
    public void setNeedCoin(int needCoin) {
        this.needCoin = needCoin;
    }

    public int getIsShowing() {
        return isShowing;
    }

    public void setIsShowing(int isShowing) {
        this.isShowing = isShowing;
    }

    public int getAllWidth() {
        return allWidth;
    }

    public int getAllHeight() {
        return allHeight;
    }

    /** Flies the top card out as if swiped: type 1 to the right, any other to the left. */
    public void vanishOnBtnClick(int type) {
        if (viewList.isEmpty() || adapter == null || isShowing >= adapter.getCount()) {
            return;
        }
        View top = viewList.get(0);
        if (type == VANISH_TYPE_RIGHT && !canPayLike()) {
            notifyNoMoney(top);
            return;
        }
        int finalLeft = type == VANISH_TYPE_RIGHT ? allWidth : -top.getWidth();
        vanishingCard = top;
        vanishType = type;
        if (dragHelper.smoothSlideViewTo(top, finalLeft, originTop)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            finishVanish();
        }
    }

    /** Called once the flying card came to rest off the panel. */
    private void finishVanish() {
        View card = vanishingCard;
        vanishingCard = null;
        if (card != null) {
            onCardVanish(card, vanishType);
        }
    }

    private boolean canPayLike() {
        return needCoin <= 0 || AppHelper.hasEnoughGold(String.valueOf(needCoin));
    }

    private boolean isAttached() {
        return mFragment == null || mFragment.getActivity() != null;
    }

    private void notifyNoMoney(View card) {
        if (cardSwitchListener != null && isAttached()) {
            cardSwitchListener.noMoney(card);
        }
    }

    /** The top card left the stack: the next one comes up and the left one goes to the bottom. */
    private void onCardVanish(View card, int type) {
        int index = isShowing;
        if (cardSwitchListener != null && isAttached()) {
            cardSwitchListener.onCardSwipedOut(card, index, type);
        }
        isShowing++;
        viewList.remove(card);
        viewList.add(card);
        removeView(card);
        addView(card, 0);
        bindCard(card, isShowing + viewList.size() - 1);
        requestLayout();
        if (cardSwitchListener != null && isAttached() && isShowing < adapter.getCount()) {
            cardSwitchListener.onCardChanged(viewList.get(0), isShowing);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int childHeight = viewList.isEmpty() ? 0 : viewList.get(0).getMeasuredHeight();
            height = cardMarginTop + childHeight + STEP_OFFSET * (VIEW_COUNT - 1);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < viewList.size(); i++) {
            View card = viewList.get(i);
            int cardWidth = card.getMeasuredWidth();
            int left = (getMeasuredWidth() - cardWidth) / 2;
            int top = cardMarginTop + STEP_OFFSET * i;
            card.layout(left, top, left + cardWidth, top + card.getMeasuredHeight());
            float scale = 1f - STEP_SCALE * i;
            card.setScaleX(scale);
            card.setScaleY(scale);
            if (i == 0) {
                originLeft = left;
                originTop = top;
            }
        }
        allWidth = getMeasuredWidth();
        allHeight = getMeasuredHeight();
        if (!initNotified && allWidth > 0 && allHeight > 0) {
            initNotified = true;
            if (initSuccListener != null) {
                initSuccListener.onSlideEnd();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !viewList.isEmpty() && child == viewList.get(0) && child.getVisibility() == View.VISIBLE;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return top;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return allWidth;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (cardSwitchListener != null) {
                cardSwitchListener.onCardSliding(changedView, left - originLeft);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                finishVanish();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int offset = releasedChild.getLeft() - originLeft;
            int threshold = allWidth / 3;
            if (offset > threshold && !canPayLike()) {
                dragHelper.settleCapturedViewAt(originLeft, originTop);
                notifyNoMoney(releasedChild);
            } else if (offset > threshold) {
                vanishingCard = releasedChild;
                vanishType = VANISH_TYPE_RIGHT;
                dragHelper.settleCapturedViewAt(allWidth, originTop);
            } else if (offset < -threshold) {
                vanishingCard = releasedChild;
                vanishType = VANISH_TYPE_LEFT;
                dragHelper.settleCapturedViewAt(-releasedChild.getWidth(), originTop);
            } else {
                dragHelper.settleCapturedViewAt(originLeft, originTop);
                if (cardSwitchListener != null) {
                    cardSwitchListener.viewHome(releasedChild);
                }
            }
            ViewCompat.postInvalidateOnAnimation(CardSlidePanel.this);
        }
    }

    /** Told once the panel has its size, so cards can be loaded for it. */
    public interface OnSlideEndListener {
        void onSlideEnd();
    }

    public interface OnCardSlideListener {
        /** A new card came on top; index is its adapter position. */
        void onCardChanged(View view, int index);

        /** The top card is dragged; offset is its distance from home, negative to the left. */
        void onCardSliding(View view, int offset);

        /** A like was refused for lack of coins; the card springs back. */
        void noMoney(View view);

        /** The card was let go short of the threshold and springs back home. */
        void viewHome(View view);

        /** The card at index left the stack; swipeType 1 is a like, 0 a dislike. */
        void onCardSwipedOut(View view, int index, int swipeType);
    }
}
