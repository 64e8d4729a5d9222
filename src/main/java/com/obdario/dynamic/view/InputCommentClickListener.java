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
        // A non-negative tipIndex publishes the comment; a negative one (over the limit) shows the
        // over-limit dialog.
        if (activity.tipIndex >= 0) {
            InputCommentActivity.publishComment(activity);
        } else {
            activity.showOverLimitDialog();
        }
    }
}
