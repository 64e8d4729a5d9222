package com.obdario.common.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Tells a list's adapter how its items changed from the old list to the new one (items compared
 * with equals), so only the changed rows are redrawn. The caller then puts the new items in place.
 */
public class DiffCallback extends DiffUtil.Callback {

    private final List<?> oldItems;
    private final List<?> newItems;

    public DiffCallback(List<?> oldItems, List<?> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    public static void dispatchDiff(List<?> oldItems, List<?> newItems, @NonNull RecyclerView.Adapter<?> adapter) {
        DiffUtil.calculateDiff(new DiffCallback(oldItems, newItems)).dispatchUpdatesTo(adapter);
    }

    @Override
    public int getOldListSize() {
        return oldItems == null ? 0 : oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems == null ? 0 : newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldItems.get(oldItemPosition);
        Object newItem = newItems.get(newItemPosition);
        return oldItem == null ? newItem == null : oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areItemsTheSame(oldItemPosition, newItemPosition);
    }
}
