package com.rensavio.obdario.commonlibrary.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The base of the list item binders: a MultiType binder that holds the listeners for a click and
 * a long click on an item. The binders call them with the clicked view and the item.
 */
public abstract class BaseItemBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

    /** Called with the clicked view and its item. */
    public interface OnItemClickListener<T> {
        void OnItemClick(View view, T t);
    }

    /** Called with the long-pressed view and its item. */
    public interface OnLongItemClickListener<T> {
        void OnLongItemClick(View view, T t);
    }

    public OnItemClickListener<T> onItemClickListener;

    public OnLongItemClickListener<T> onLongItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLongItemClickListener(OnLongItemClickListener<T> onLongItemClickListener) {
        this.onLongItemClickListener = onLongItemClickListener;
    }
}
