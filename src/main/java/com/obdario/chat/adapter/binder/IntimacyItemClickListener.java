/*
 * Handles a tap on a single-column intimacy entry's row by opening the entry's tag through the
 * deep link handler, then showing the entry's toast text if it has any.
 */
package com.obdario.chat.adapter.binder;

import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.obdario.chat.model.bean.IntimacyDetailsBean;
import com.obdario.common.action.DeepLinkHandler;

class IntimacyItemClickListener implements View.OnClickListener {

    final IntimacyDetailsBean.DataBean.ShowListBean.ListBean item;

    /**
     * The binder argument is accepted but not stored; only the entry is kept.
     */
    IntimacyItemClickListener(IntimacyRecycleItemBinder intimacyRecycleItemBinder, IntimacyDetailsBean.DataBean.ShowListBean.ListBean listBean) {
        this.item = listBean;
    }

    @Override
    public void onClick(View view) {
        DeepLinkHandler.handleUrl(this.item.getTag(), view.getContext());
        // Blank or missing toast text skips the toast, while the deep link is still handled first.
        if (CommonUtils.isNotBlank(this.item.getToast_text())) {
            ToastUtils.showToast(this.item.getToast_text());
        }
    }

}
