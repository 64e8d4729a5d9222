/*
 * Opens a gift banner's tag as a deep link when the banner is clicked, using the gift and activity
 * captured at construction.
 */
package com.obdario.common.util;

import android.app.Activity;
import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.entity.GiftBean;

final class GiftBannerClickListener implements View.OnClickListener {
    final GiftBean gift;
    final Activity activity;

    GiftBannerClickListener(GiftBean giftBean, Activity activity) {
        this.gift = giftBean;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An empty tag or a missing activity makes the click do nothing.
        if (CommonUtils.isEmpty(this.gift.getBanner().getTag()) || this.activity == null) {
            return;
        }
        DeepLinkHandler.handleUrl(this.gift.getBanner().getTag(), this.activity);
    }
}
