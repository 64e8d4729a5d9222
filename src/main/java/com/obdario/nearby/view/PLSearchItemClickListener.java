package com.obdario.nearby.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A tap on one of the hot conditions (top list) opens its picker through the activity.
 */
class PLSearchItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PLSearchActivity activity;

    PLSearchItemClickListener(PLSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.itemClick(adapter, position);
    }
}
