/*
 * Refreshes the delete icons of the publish screen on click.
 */
package com.obdario.dynamic.view;

import android.view.View;

/**
 * 点击刷新
 */
class RefreshClickListener implements View.OnClickListener {
    /** 关联活动 **/
    final Dynamic_PublicActivity activity;

    /**
     * 构造函数
     *
     */
    RefreshClickListener(Dynamic_PublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // footerPending is cleared before the refresh runs with true.
        activity.footerPending = false;

        // 刷新界面
        activity.refreshDeleteIcons(true);
    }
}
