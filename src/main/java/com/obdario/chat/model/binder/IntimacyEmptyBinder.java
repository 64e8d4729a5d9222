/*
 * Supplies the multitype list row for an empty intimacy list: an EmptyItem placed among the
 * adapter's items is drawn with the shared common empty layout, and binding leaves that view as
 * inflated, since the item carries no data.
 */
package com.obdario.chat.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;

import me.drakeet.multitype.ItemViewBinder;

/** The row the intimacy list shows when it has no users. */
public class IntimacyEmptyBinder extends ItemViewBinder<IntimacyEmptyBinder.EmptyItem, IntimacyEmptyBinder.ViewHolder> {

    /** The item that stands for the empty list. */
    public static class EmptyItem {
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false for attachToRoot is needed because the RecyclerView adds the row to itself
        // when it lays it out.
        return new ViewHolder(inflater.inflate(R.layout.common_empty_binder, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EmptyItem item) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
