/*
 * Item click listener that passes the adapter and the clicked position to the fragment's
 * itemClick; the clicked view itself is not used.
 */
package com.obdario.nearby.view.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class SearchItemClickDelegate implements BaseQuickAdapter.OnItemClickListener {
    private SearchFragment fragment;

    SearchItemClickDelegate(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.itemClick(adapter, position);
    }
}
