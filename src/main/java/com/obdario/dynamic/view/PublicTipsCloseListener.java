/*
 * Closes the publish tips bar: the click stores false under the tips preference key and hides the
 * tips layout.
 */
package com.obdario.dynamic.view;

import android.view.View;

import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;

/**
 * 隐藏提示栏
 */
class PublicTipsCloseListener implements View.OnClickListener {
    /** 关联活动 */
    final Dynamic_PublicActivity activity;

    /**
     * 构造函数
     *
     */
    PublicTipsCloseListener(Dynamic_PublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PreferenceHelper.getInstance().putBoolean("dynamic_KEY_DYNAMIC_TIPS_DRAGE", false);
        activity.tipsLayout.setVisibility(View.GONE);
    }
}
