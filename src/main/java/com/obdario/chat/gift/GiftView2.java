/*
 * Callbacks a gift screen receives from a ChatBaseView presenter: gift data, a sent gift, a live
 * pay notice, and payment errors through showPayError.
 */
package com.obdario.chat.gift;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.chat.entity.Gift;
import com.obdario.live.entity.LivePayNoticeBean;

/**
 * <p>Description: 礼物</p>
 */
public interface GiftView2 extends BaseView2<ChatBaseView> {
    void showGift(Gift resultBean);
    void showGiftSent(Gift resultBean);
    void showLivePayNotice(LivePayNoticeBean result);
    void showPayError(NetError netError);
}
