/*
 * Adapts a list of RecyclerItem objects to RecyclerView by handing each call to an item. The item
 * at a position supplies its view type and binds its own holder. A holder for a view type is
 * created by the first item in the list that has that type.
 */
package com.obdario.live.recyclerview;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MyRecycleAdapter extends RecyclerView.Adapter {

    private List<RecyclerItem> items;

    public MyRecycleAdapter(Activity activity, List<RecyclerItem> items) {
        this.items = items;
    }

    /**
     * Linear scan from the start that returns the first position whose type matches, or -1 if none
     * does. For example, with types [1001, 2, 1001] and type 1001, it returns 0.
     */
    public int findPositionByViewType(int viewType) {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            if (getItemViewType(i) == viewType) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder moreVH, int position) {
        // The cast requires every holder to come from an item's createViewHolder, which returns
        // MyViewHolder.
        items.get(position).bindViewHolder((MyViewHolder) moreVH);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView passes only a view type, so items that share a type must build holders that
        // each of them can bind.
        int position = findPositionByViewType(viewType);
        if (position == -1 || position >= getItemCount()) {
            // Returns null when no current item has the requested type.
            return null;
        }

        MyViewHolder holder = null;
        RecyclerItem item = items.get(position);
        if (item != null) {
            holder = item.createViewHolder(parent);
        }
        return holder;
    }
}
