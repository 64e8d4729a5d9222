/*
 * Forwards a list item click to the adapter's selection handler, which expects the clicked row to
 * carry the adapter's ViewHolder tag.
 */
package com.obdario.common.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * 自定义弹窗菜单项的点击事件
 */
class DialogMenuItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Has to be assigned before the first click, since it is used without a null check.
     */
    DialogMenuAdapter adapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.checkClickListener.onClick(view);
    }
}
