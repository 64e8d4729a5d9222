/*
 * Closes the blog list activity when the attached view is clicked, by calling finish on the
 * activity given at construction.
 */
package com.obdario.dynamic.view;

import android.view.View;

/**
 * 关闭控制
 */
class BlogCloseClickListener implements View.OnClickListener {
    /** 关联活动 */
    final MyRelativeBlogActivity activity;

    /**
     * 构造函数
     *
     */
    BlogCloseClickListener(MyRelativeBlogActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
