package com.obdario.live.recyclerview;

import android.view.ViewGroup;

/**
 * One row of a MyRecycleAdapter list that makes and fills its own holder: it carries its data,
 * builds the holder for its view type and binds itself into it.
 *
 * @param <T> the row's data
 */
public abstract class RecyclerItem<T> {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public abstract MyViewHolder createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(MyViewHolder holder);

    /**
     * The row's view type, which rows sharing a holder layout have in common.
     */
    public abstract int getViewType();
}
