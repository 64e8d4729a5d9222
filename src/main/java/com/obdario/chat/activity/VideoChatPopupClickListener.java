/*
 * Click listener on the video chat screen that opens the payment list when the activity holds
 * noMoneyData; with none, clicks do nothing. It sets chargeFrom to 3 first, so that value is in
 * place before any payment list appears.
 */
package com.obdario.chat.activity;

import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.obdario.common.util.CommonUtils2;

class VideoChatPopupClickListener implements View.OnClickListener {
    VideoChatPopupClickListener(VideoChatActivity activity) {
        this.activity = activity;
    }

    final VideoChatActivity activity;

    @Override
    public void onClick(View v) {
        if (this.activity.noMoneyData != null) {
            this.activity.chargeFrom = 3;
            // Both branches end in showPaymentList; a non-blank new_charge_popup returns right
            // after it and skips the popup_conf step.
            if (CommonUtils.isNotBlank(this.activity.noMoneyData.getNew_charge_popup())) {
                this.activity.noMoneyData.getNew_charge_popup();
                CommonUtils2.showPaymentList(this.activity);
                return;
            }
            if (this.activity.noMoneyData.getPopup_conf() != null) {
                GsonParser gsonParser = new GsonParser();
                gsonParser.toJson(this.activity.noMoneyData.getPopup_conf());
            }
            CommonUtils2.showPaymentList(this.activity);
        }
    }
}
