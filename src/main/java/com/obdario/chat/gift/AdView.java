/*
 * View for a ChatBaseView presenter: showAdMessage delivers an ad, onNoAd reports none.
 */
package com.obdario.chat.gift;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.chat.entity.AdMessageBean;

/**
 * <p>Description: 广告</p>
 */
public interface AdView extends BaseView2<ChatBaseView> {
    void showAdMessage(AdMessageBean adBean);
    void onNoAd();
}
