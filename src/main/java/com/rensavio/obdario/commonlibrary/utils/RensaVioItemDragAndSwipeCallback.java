/*
 * Connects ItemTouchHelper's drag gestures to the draggable adapter. getMovementFlags decides
 * which rows may be picked up and onMove decides where a row may land. onSelectedChanged, onMoved
 * and clearView then call the adapter's start, moving and end hooks in that order. isAdapterView
 * is the shared test that keeps the adapter's own header, footer and empty rows out of the drag.
 */
package com.rensavio.obdario.commonlibrary.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The ItemTouchHelper callback of a draggable list: a long press picks an item up and it is
 * dragged to a new place (any direction in a grid, up and down in a list). Items are not swiped
 * away. Headers, footers and the empty view the adapter adds never move, and nothing is dropped
 * onto them.
 */
public class RensaVioItemDragAndSwipeCallback extends ItemTouchHelper.Callback {

    private final BaseItemDraggableAdapter<?, ?> adapter;

    public RensaVioItemDragAndSwipeCallback(BaseItemDraggableAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    /**
     * Rows are told apart only by their view type, compared with BaseQuickAdapter's reserved type
     * constants.
     */
    private static boolean isAdapterView(RecyclerView.ViewHolder holder) {
        int type = holder.getItemViewType();
        return type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                || type == BaseQuickAdapter.EMPTY_VIEW;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (isAdapterView(viewHolder)) {
            // With zero drag and swipe flags, ItemTouchHelper never starts a gesture on this row.
            return makeMovementFlags(0, 0);
        }
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // Grid cells have neighbours to the side as well, so sideways drags are allowed there.
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        // Returning false stops ItemTouchHelper from calling onMoved, so the adapter's data is
        // never reordered into a header, footer or empty slot.
        return !isAdapterView(target);
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, int fromPos,
                        @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, source, fromPos, target, toPos, x, y);
        // super's default scrolls the list when needed. The adapter then moves the item in its
        // data from source to target.
        adapter.onItemDragMoving(source, target);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // At the end of a drag this is called with a null holder and the idle state, hence the
        // null check.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null && !isAdapterView(viewHolder)) {
            adapter.onItemDragStart(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The same header test as at the start means the end hook is only called for rows whose
        // start hook ran.
        if (!isAdapterView(viewHolder)) {
            adapter.onItemDragEnd(viewHolder);
        }
    }

    /**
     * Left empty because isItemViewSwipeEnabled returns false and the swipe flags are zero, so
     * this is never reached.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
