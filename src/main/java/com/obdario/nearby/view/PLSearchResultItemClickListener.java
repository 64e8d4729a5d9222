package com.obdario.nearby.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A tap on one of the advanced conditions (bottom list) opens its picker through the activity.
 */
class PLSearchResultItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PLSearchActivity activity;

    PLSearchResultItemClickListener(PLSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.itemClick(adapter, position);
    }
}
