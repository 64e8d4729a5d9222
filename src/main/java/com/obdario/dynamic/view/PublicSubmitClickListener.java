/*
 * Asks the publish activity for a location on click; it calls only requestLocation and submits
 * nothing itself.
 */
package com.obdario.dynamic.view;

import android.view.View;

/**
 * 点击定位
 */
class PublicSubmitClickListener implements View.OnClickListener {
    /** 关联活动 */
    final Dynamic_PublicActivity activity;

    /**
     * 构造函数
     *
     */
    PublicSubmitClickListener(Dynamic_PublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestLocation();
    }
}
