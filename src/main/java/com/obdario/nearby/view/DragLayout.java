/*
 * A RelativeLayout whose children can be dragged with a finger through a ViewDragHelper, which
 * gets touches from both onInterceptTouchEvent and onTouchEvent. While dragging, a child's top is
 * kept between topBound and endY minus its height, both set through setBounds. On release the
 * child's top is pulled back inside the layout, and it glides horizontally so its right edge lands
 * at maxLeft. computeScroll drives that glide frame by frame. onLayout keeps children where they
 * were dragged instead of letting each layout pass reset them.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import com.obdario.control.init.ApplicationBase;
import com.scwang.smartrefresh.layout.util.SmartUtil;

public class DragLayout extends RelativeLayout {

    /**
     * 拖拽辅助类
     */
    private ViewDragHelper dragHelper;
    /**
     * 拖动时的上边界
     **/
    private int topBound;
    /**
     * 释放后回弹到的X位置
     */
    private int settleLeft = -1;
    /**
     * 释放后回弹到的Y位置
     */
    private int settleTop = -1;

    /**
     * Lower drag limit: a child's bottom edge may not pass this Y. It stays 0 until setBounds is
     * called.
     */
    private int endY = 0;

    /**
     * 释放后子控件右边缘对齐的位置
     */
    private int maxLeft = 0;


    public DragLayout(@NonNull Context context) {
        this(context, null);
        initDragHelper();
    }

    public DragLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        initDragHelper();
    }


    /**
     * 辅助滚动计算方法主要用于自动滚动
     */
    @Override
    public void computeScroll() {
        // continueSettling advances the glide started in onViewReleased by one step, and
        // invalidate asks for another frame. That frame calls computeScroll again, so the loop
        // runs until the helper reports that settling is finished.
        super.computeScroll();
        //是否仍在滚动或者说是否需要继续滚动
        if (dragHelper.continueSettling(true)) {
            //重绘视图方法
            invalidate();
        }
    }


    /**
     * 拖动时的下边界
     *
     * @return 下边界的Y值
     */
    public int getEndY() {
        return endY;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper decides whether the touch stream is taken from the children, which happens
        // once a drag past touch slop starts on any child.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * 子控件保持当前位置，只有存在位于原点的子控件时才按RelativeLayout规则重新布局
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A visible child still at (0,0) counts as never placed. Any such child triggers a full
        // RelativeLayout pass, which positions every child by its layout rules.
        boolean isNeedRebuild = false;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() != View.GONE) {
                if (view.getLeft() == 0 && view.getTop() == 0) {
                    isNeedRebuild = true;
                } else {
                    // Re-applies the child's current position with its measured size, so a later
                    // requestLayout does not move a dragged child back.
                    view.layout(view.getLeft(), view.getTop(), view.getLeft() + view.getMeasuredWidth(), view.getTop() + view.getMeasuredHeight());
                }
            }
        }
        if (isNeedRebuild) {
            super.onLayout(changed, l, t, r, b);
        }
    }

    private void initDragHelper() {

        // Target for the child's right edge after release: screen width minus 18dp. Example: 1080
        // px wide at density 3 gives 1080 − 54 = 1026.
        maxLeft = ApplicationBase.screenWidth - SmartUtil.dp2px(18.0F);

        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {

            /**
             * 任何子控件都可以被拖动
             */
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return true;
            }

            /**
             * 限制横向移动范围
             */
            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Keeps the new left between this layout's own left and right values, which are
                // its position inside its parent.
                if (left < getLeft()) {
                    return getLeft();
                } else if (left > getRight()) {
                    return getRight();
                } else {
                    return left;
                }
            }


            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // Example: topBound 100, endY 1500 and a child 200 tall allow a top from 100 to
                // 1300.
                if (top < topBound) {
                    return topBound;
                }
                if (top > endY - child.getHeight()) {
                    return endY - child.getHeight();
                }
                return top;
            }

            /**
             * 横向可拖动范围
             */
            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // ViewDragHelper only treats motion along an axis as a drag past touch slop when
                // that axis's range is above zero, so these ranges let drags start even on
                // clickable children.
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return getMeasuredHeight() - child.getMeasuredHeight();
            }


            /**
             * 手指释放的时候回调
             */
            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                int childWidth = releasedChild.getWidth();
                int childHeight = releasedChild.getHeight();
                int childLeft = releasedChild.getLeft();
                int childTop = releasedChild.getTop();
                //拖动完自动滚动的位置如果在控件的负数位置就改为0,防止掉下布局
                settleTop = Math.max(childTop, 0);
                settleLeft = Math.max(childLeft, 0);
                //不超出布局底部
                if (settleTop + childHeight > getHeight()) {
                    // Example: a layout 1600 tall and a child 200 tall released at top 1500 settle
                    // at top 1400.
                    settleTop = getHeight() - childHeight;
                }
                //横向始终吸附到右侧
                settleLeft = maxLeft - childWidth;
                //回弹到目标位置
                dragHelper.settleCapturedViewAt(settleLeft, settleTop);
                //重绘视图方法(刷新UI)
                invalidate();
            }

        });
    }

    public DragLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    /**
     * limit becomes the smallest top a dragged child may have, and end the largest Y its bottom
     * edge may reach.
     */
    public void setBounds(int limit, int end) {
        this.topBound = limit;
        this.endY = end;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper sees every event, but true is returned only when the touch falls on a child,
        // so touches on empty areas can reach views underneath.
        dragHelper.processTouchEvent(event);
        return isViewHit(event);
    }

    /**
     * 判断当前手指的点击位置是否在某个子控件的内部
     *
     * @param event 触摸事件
     * @return 触摸点是否落在某个子控件内
     */
    private boolean isViewHit(MotionEvent event) {
        // Uses getX/getY, which include any translation, and truncates them to int for the bounds
        // test.
        Rect rectTag = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            rectTag.set((int) child.getX(), (int) child.getY(), (int) child.getX() + child.getWidth(), (int) child.getY() + child.getHeight());
            if (rectTag.contains((int) event.getX(), (int) event.getY())) {
                return true;
            }
        }
        return false;
    }
}
