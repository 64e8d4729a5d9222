package com.obdario.dynamic.view;

import android.view.View;

import com.rensavio.obdario.commonlibrary.utils.ClickUtils;

/**
 * Comment send button; rapid repeat taps are dropped.
 */
class InputCommentClickListener implements View.OnClickListener {
    final InputCommentActivity activity;
    InputCommentClickListener(InputCommentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // A non-negative tipIndex goes through submitComment; any negative value goes through
        // sendWithoutTip.
        if (activity.tipIndex >= 0) {
            InputCommentActivity.submitComment(activity);
        } else {
            activity.sendWithoutTip();
        }
    }
}
