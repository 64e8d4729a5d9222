/*
 * Handles child clicks in a quick-adapter list. It passes the tag of a clicked
 * LuckyDrawCodeBean.CodeList item to the deep-link handler as a URL.
 */
package com.obdario.view.custom;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.view.model.bean.LuckyDrawCodeBean;

class LuckyDrawCodeClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    LuckyDrawCodeClickListener(LuckyDrawCodeHeadView view){}

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getData().get(position);
        // Null entries and items of any other type are skipped, so mixed adapter data cannot cause
        // a ClassCastException.
        if (item != null && item instanceof LuckyDrawCodeBean.CodeList) {
            DeepLinkHandler.handleUrl(((LuckyDrawCodeBean.CodeList) item).getTag(), view.getContext());
        }
    }
}
