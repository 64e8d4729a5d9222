/*
 * Shows the blog menu of the details activity when the attached view is clicked, delegating to
 * showBlogMenu.
 */
package com.obdario.dynamic.view;

import android.view.View;

/**
 * 显示菜单
 */
class DetailsActionClickListener implements View.OnClickListener {
    /** 关联活动 */
    final Dynamic_Details_Activity activity;

    /**
     * 构造函数
     *
     */
    DetailsActionClickListener(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBlogMenu();
    }
}
