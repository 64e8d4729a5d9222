/*
 * When a gift's banner animation finishes, the listener records the banner once per gift id and
 * then hands control back to the adapter. The record is kept in two places. The adapter's static
 * bannerShownMap guards against repeats for as long as the process lives, and a preference entry
 * is stored for each gift.
 */
package com.obdario.gift.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.chat.entity.Gift;

class GiftBannerAnimatorListener extends AnimatorListenerAdapter {
    final GiftCommonItemAdapter adapter;
    final Gift gift;
    final int position;
    final GiftCommonItemAdapter.ViewHolder holder;

    GiftBannerAnimatorListener(GiftCommonItemAdapter giftAdapter, Gift item, int i, GiftCommonItemAdapter.ViewHolder viewHolder) {
        this.adapter = giftAdapter;
        this.gift = item;
        this.position = i;
        this.holder = viewHolder;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Count the banner only once per gift id and store the new show count
        if (!TextUtils.isEmpty(gift.getId()) && GiftCommonItemAdapter.bannerShownMap.get(gift.getId()) == null) {
            GiftCommonItemAdapter.bannerShownMap.put(gift.getId(), true);
            // The stored value is position + 1, under a key made of a fixed prefix plus the gift
            // id; for position 2 the entry becomes 3.
            PreferenceHelper.getInstance().putInt(AppUtils.newStringBuilder("chat_KEY_EACH_GIFT_BANNER_SHOW_TIMES_").append(CommonUtils.emptyIfNull(gift.getId())).toString(), position + 1);
        }
        // This runs on every animation end, repeated ids included, so the adapter always gets to
        // decide whether to play again.
        adapter.playBannerIfNeeded(holder, gift);
    }
}
