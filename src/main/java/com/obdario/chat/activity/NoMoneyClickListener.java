package com.obdario.chat.activity;

import android.view.View;

import com.obdario.common.util.CommonUtils2;

/**
 * The recharge tip of the voice call screen: while the call is short of money, a tap opens the
 * payment list.
 */
class NoMoneyClickListener implements View.OnClickListener {
    final AudioChatActivity activity;

    NoMoneyClickListener(AudioChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.intentBean != null && activity.intentBean.getNoMoneyData() != null) {
            CommonUtils2.showPaymentList(activity);
        }
    }
}
