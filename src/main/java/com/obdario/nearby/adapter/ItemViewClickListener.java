package com.obdario.nearby.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A tap on a chosen-value chip acts as a tap on the search row that holds the chips, so the row's
 * picker opens.
 */
class ItemViewClickListener implements BaseQuickAdapter.OnItemClickListener {
    final BaseViewHolder rowHolder;

    ItemViewClickListener(BaseViewHolder rowHolder) {
        this.rowHolder = rowHolder;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        rowHolder.itemView.performClick();
    }
}
