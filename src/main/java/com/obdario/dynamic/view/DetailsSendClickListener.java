/*
 * Sends the details comment on click, unless the click follows too quickly on another.
 */
package com.obdario.dynamic.view;

import android.view.View;

import com.rensavio.obdario.commonlibrary.utils.ClickUtils;

/**
 * 发送
 */
class DetailsSendClickListener implements View.OnClickListener {
    /** 关联活动 */
    final Dynamic_Details_Activity activity;

    /**
     * 构造函数
     *
     */
    DetailsSendClickListener(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        // A negative textLengthState means the text is over the limit, so the too-long dialog is
        // shown instead of sending.
        if (activity.textLengthState >= 0) {
            activity.sendComment();

        } else {
            activity.showTooLongDialog();
        }
    }
}
