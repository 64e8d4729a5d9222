/*
 * Opens the tag of a ranking card's button through DeepLinkHandler with the clicked view's
 * context; TopListNewBinder attaches it only for a non-blank tag. The binder argument is not
 * stored.
 */
package com.obdario.view.adapter.binder;

import android.view.View;

import com.obdario.common.action.DeepLinkHandler;
import com.obdario.view.model.bean.CountListBean;

class TopListNewButtonClickListener implements View.OnClickListener {

    final CountListBean bean;

    TopListNewButtonClickListener(TopListNewBinder binder, CountListBean item) {
        this.bean = item;
    }

    @Override
    public void onClick(View v) {
        DeepLinkHandler.handleUrl(bean.getButton().getTag(), v.getContext());
    }
}
