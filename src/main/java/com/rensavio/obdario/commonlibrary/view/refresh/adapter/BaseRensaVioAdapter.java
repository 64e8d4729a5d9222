/*
 * Base RecyclerView adapter that keeps a non-null item list, a context, optional click and
 * long-click listeners and an optional header view. When headerView is set, it takes adapter
 * position 0: getItemCount adds one row for it and getRealPosition subtracts one to map a holder
 * back to a data index.
 */
package com.rensavio.obdario.commonlibrary.view.refresh.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRensaVioAdapter<T, VH extends BaseRensaVioViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * list数据
     */
    protected List<T> data;
    /**
     * 上下文
     */
    protected Context context;

    /**
     * 子项单击事件
     */
    protected OnItemClickListener onItemClickListener;
    /**
     * 子项长按事件
     */
    protected OnItemLongClickListener onItemLongClickListener;

    /**
     * 头部view
     */
    protected View headerView;

    /**
     * @param data    数据
     */
    public BaseRensaVioAdapter(List<T> data, Context context) {
        // A null list becomes an empty ArrayList, so data.size() in getItemCount cannot throw. A
        // non-null list is kept as given, so later changes to it are seen by the adapter.
        this.data = data == null ? new ArrayList<T>() : data;
        this.context = context;
    }

    /**
     * view点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // The header counts as one extra row. For example, 3 items plus a header give 4.
        return headerView == null ? data.size() : data.size() + 1;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    /**
     * 长按监听
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * 获取Position（有头部view时减去头部）
     */
    public int getRealPosition(BaseRensaVioViewHolder holder) {
        int position = holder.getLayoutPosition();
        // With a header at layout position 0, position 3 maps to data index 2. The header itself
        // maps to -1.
        return headerView == null ? position : position - 1;
    }

}
