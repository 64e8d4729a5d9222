package com.obdario.dynamic.view;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.dynamic.entity.BlogEntity;

/**
 * The "more" menu of a blog: entry 2 reports the blog and its author.
 */
class ReportMenuClickListener implements BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> {
    final DynamicListFragmentNew fragment;
    final BlogEntity blog;

    ReportMenuClickListener(DynamicListFragmentNew fragment, BlogEntity blog) {
        this.fragment = fragment;
        this.blog = blog;
    }

    @Override
    public void OnItemClick(View view, ListDialogBinder.ListDialogBean bean) {
        if (bean != null && bean.getMenuId() == 2 && blog != null) {
            fragment.reportBlog(blog.getUserid(), blog.getId());
        }
    }
}
