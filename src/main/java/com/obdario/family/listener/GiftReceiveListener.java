/*
 * Callback that passes the data of a received gift message to its listener.
 */
package com.obdario.family.listener;

import com.obdario.family.data.bean.GiftReceiveBean;

public interface GiftReceiveListener {
    void onGiftReceived(GiftReceiveBean.DataBean giftMessage);
}
