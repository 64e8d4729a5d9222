/*
 * Intercepts touches in dispatchTouchEvent to add long-press dragging on top of normal grid
 * scrolling. A press on an item's handle schedules longPressRunnable; moving past touch slop or
 * lifting first cancels it, otherwise startDrag marks the item as picked up. While dragging, moves
 * translate the item by the finger's offset from the press point. Release hands the start and
 * target positions to DragAlbumAdapter.swapItems. cancelDrag resets the view and state and is
 * shared by release, cancel and setCanDrag(false).
 */
package com.obdario.view.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.obdario.view.adapter.DragAlbumAdapter;

/**
 * The album grid whose photos can be moved by dragging: a long press on the drag handle of an item
 * (the child view with the drag image id, or the whole item when none is set) picks it up, the
 * item follows the finger, and on release it swaps places with the item under the finger through
 * the {@link DragAlbumAdapter}. Dragging is off until setCanDrag(true).
 */
public class GragGridView extends GridView {

    /**
     * Starts true, so dragging works until setCanDrag(false) turns it off.
     */
    private boolean canDrag = true;
    private int dragImageId;
    /** True while an item is picked up. */
    private boolean editing;
    /**
     * Adapter position under the press point, kept until cancelDrag resets it.
     */
    private int dragPosition = INVALID_POSITION;
    /**
     * The live grid child being moved; cancelDrag restores its translation and alpha.
     */
    private View dragView;
    /**
     * Press point in grid coordinates, used both for the slop test and as the origin of the drag
     * translation.
     */
    private float downX;
    private float downY;
    /**
     * Posted on a press and removed by movement, release, cancel or setCanDrag(false); otherwise
     * it runs on the UI thread after the long-press timeout.
     */
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public GragGridView(Context context) {
        super(context);
    }

    public GragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
        if (!canDrag) {
            // Turning dragging off mid-drag puts the lifted item back and drops any pending long
            // press.
            cancelDrag();
        }
    }

    /** The id of the item's child view that picks the item up. */
    public void setDragImageId(int dragImageId) {
        this.dragImageId = dragImageId;
    }

    public boolean isEditing() {
        return editing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With dragging off, every event goes straight to the normal grid handling.
        if (!canDrag) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragPosition = pointToPosition((int) downX, (int) downY);
                // The long press is only scheduled when the press lands on the handle; a press
                // elsewhere scrolls and clicks as usual.
                if (dragPosition != INVALID_POSITION && onDragHandle(dragPosition, (int) downX, (int) downY)) {
                    postDelayed(longPressRunnable, android.view.ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (editing) {
                    // The offset from the press point keeps the finger on the same spot of the
                    // item; for example, a press at (100,100) moved to (160,90) gives translation
                    // (60,-10).
                    dragView.setTranslationX(ev.getX() - downX);
                    dragView.setTranslationY(ev.getY() - downY);
                    // Consumed so the grid does not scroll while an item is held.
                    return true;
                }
                // Movement past the slop on either axis counts as a scroll and cancels the pending
                // pick-up.
                if (Math.abs(ev.getX() - downX) > android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        || Math.abs(ev.getY() - downY) > android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (editing) {
                    int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // Saved before cancelDrag, which resets dragPosition to INVALID_POSITION.
                    int from = dragPosition;
                    cancelDrag();
                    ListAdapter adapter = getAdapter();
                    // No swap happens on release outside any item, on the start item, or with
                    // another adapter type; the item still returns to its place.
                    if (target != INVALID_POSITION && target != from && adapter instanceof DragAlbumAdapter) {
                        ((DragAlbumAdapter) adapter).swapItems(from, target);
                    }
                    // The release is consumed so it does not also click the item under the finger.
                    return true;
                }
                removeCallbacks(longPressRunnable);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean onDragHandle(int position, int x, int y) {
        // Grid children hold only visible items, so the adapter position is turned into a child
        // index; a position off screen gives null.
        View item = getChildAt(position - getFirstVisiblePosition());
        if (item == null) {
            return false;
        }
        // A zero id or a missing handle view falls back to the whole item.
        View handle = dragImageId != 0 ? item.findViewById(dragImageId) : item;
        if (handle == null) {
            handle = item;
        }
        Rect rect = new Rect();
        handle.getHitRect(rect);
        if (handle != item) {
            // getHitRect gives the handle's bounds in its parent's coordinates, and the item's
            // left and top shift them into grid coordinates; for example, (10,10,60,60) in an item
            // at (200,100) becomes (210,110,260,160).
            rect.offset(item.getLeft(), item.getTop());
        } else {
            // For the item itself, the bounds are its layout box in the grid.
            rect.set(item.getLeft(), item.getTop(), item.getRight(), item.getBottom());
        }
        return rect.contains(x, y);
    }

    private void startDrag() {
        View item = getChildAt(dragPosition - getFirstVisiblePosition());
        // The item may have scrolled out of view between the press and the timeout; then no drag
        // starts.
        if (item == null) {
            return;
        }
        editing = true;
        dragView = item;
        dragView.setAlpha(0.7f);
        // bringToFront draws the item above its neighbours while it moves.
        dragView.bringToFront();
        performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
    }

    private void cancelDrag() {
        // Also clears a long press that has not yet run, so a later timeout cannot start a drag.
        removeCallbacks(longPressRunnable);
        if (dragView != null) {
            dragView.setTranslationX(0);
            dragView.setTranslationY(0);
            dragView.setAlpha(1f);
            dragView = null;
        }
        editing = false;
        dragPosition = INVALID_POSITION;
    }
}
