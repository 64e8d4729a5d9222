/*
 * Opens the URL of the tapped top-banner item through DeepLinkHandler, using the banner view's
 * context.
 */
package com.obdario.dynamic.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.dynamic.entity.BlogTopEntity;

class DynamicTopBannerItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final DynamicTopBanner banner;

    DynamicTopBannerItemClickListener(DynamicTopBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter data must hold BlogTopEntity items, or this cast throws ClassCastException.
        String url = ((BlogTopEntity) adapter.getData().get(position)).getUrl();

        DeepLinkHandler.handleUrl(url, banner.getContext());
    }
}
