/*
 * Handles a tap on a share target: it records the current blog's id in a static field, opens the
 * target's tag through the deep-link handler and closes the dialog.
 */
package com.obdario.common.dialog;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.entity.ShareBlogBean;
import com.obdario.dynamic.view.BlogShareView;

class ShareBlogItemClickListener implements BaseItemBinder.OnItemClickListener<ShareBlogBean.ShareBlogDataBean> {

  final PlDynamicShareDialog dialog;

  ShareBlogItemClickListener(PlDynamicShareDialog plDynamicShareDialog) {
    this.dialog = plDynamicShareDialog;
  }

  @Override
  public void OnItemClick(View itemView, ShareBlogBean.ShareBlogDataBean data) {
    if (data == null) {
      return;
    }

    // The static id is written before the link is handled and only when the builder holds a blog;
    // otherwise any earlier value stays in place.
    if (dialog.builder.blog != null) {
      BlogShareView.blogId = dialog.builder.blog.getId();
    }

    DeepLinkHandler.handleUrl(data.getTag(), dialog.getContext());
    dialog.dismiss();
  }

}
