/*
 * Closes the details activity on click by calling finish; it holds no state besides the activity
 * reference.
 */
package com.obdario.dynamic.view;

import android.view.View;

/**
 * 关闭控制
 */
class DetailsCloseClickListener implements View.OnClickListener {
    /** 关联活动 */
    final Dynamic_Details_Activity activity;

    /**
     * 构造函数
     *
     */
    DetailsCloseClickListener(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
