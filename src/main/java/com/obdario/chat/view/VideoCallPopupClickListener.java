/*
 * Handles a click for the video call view: when both the no-money data and the activity are set,
 * it sets the activity's callStage to 3 and opens the payment list; otherwise the click does
 * nothing.
 */
package com.obdario.chat.view;

import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.obdario.common.util.CommonUtils2;

class VideoCallPopupClickListener implements View.OnClickListener {
    final VideoCallView videoView;

    VideoCallPopupClickListener(VideoCallView videoCallView) {
        this.videoView = videoCallView;
    }

    @Override
    public void onClick(View view) {
        if (this.videoView.noMoneyData != null && this.videoView.activity != null) {
            this.videoView.activity.callStage = 3;
            // Both branches end in the same showPaymentList call.
            if (CommonUtils.isNotBlank(this.videoView.noMoneyData.getNew_charge_popup())) {
                this.videoView.noMoneyData.getNew_charge_popup();
                CommonUtils2.showPaymentList(this.videoView.activity);
            } else {
                if (this.videoView.noMoneyData.getPopup_conf() != null) {
                    new GsonParser().toJson(this.videoView.noMoneyData.getPopup_conf());
                }
                CommonUtils2.showPaymentList(this.videoView.activity);
            }
        }
    }
}
