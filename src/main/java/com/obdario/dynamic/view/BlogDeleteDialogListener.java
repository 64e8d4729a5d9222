package com.obdario.dynamic.view;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.dynamic.entity.BlogEntity;

/**
 * 删除动态确认：a published blog (status 0) is deleted on the server, any other only from the
 * local stores by its local id.
 */
class BlogDeleteDialogListener implements CustomDialog.DialogEventListener {
    final DynamicListFragmentNew fragment;
    final BlogEntity blog;

    BlogDeleteDialogListener(DynamicListFragmentNew fragment, BlogEntity blog) {
        this.fragment = fragment;
        this.blog = blog;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick pick, CustomDialog dialog, Object sender, Object param) {
        if (DialogEnum.DialogPick.ok.equals(pick) && blog != null) {
            if (blog.getIsUploadSuccess() == 0) {
                fragment.deleteBlogRequest(blog.getId());
            } else {
                fragment.deleteLocalBlog(blog.getLocalid());
            }
        }
    }
}
