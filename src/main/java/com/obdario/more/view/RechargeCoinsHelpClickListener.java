/*
 * Handles a tap on the recharge screen's help entry by trying three outcomes in order: follow
 * goldDetailTag through DeepLinkHandler when it is set, otherwise show a network-error toast and
 * close the screen when offline, otherwise open SetHelpActivity with helpName GoldList.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.view.activity.SetHelpActivity;
import com.weihua.http.NetState;

class RechargeCoinsHelpClickListener implements View.OnClickListener {
    final RechargeCoinsActivity activity;

    RechargeCoinsHelpClickListener(RechargeCoinsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (CommonUtils.isNotEmpty(activity.goldDetailTag)) {
            DeepLinkHandler.handle(activity.goldDetailTag, activity);
            // The deep link is followed even when offline, because the network check comes after
            // this return.
            return;
        }
        if (!NetState.checkNetConnection()) {
            ToastUtils.show("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
            activity.finish();
            return;
        }
        Intent intent = new Intent(activity, SetHelpActivity.class);
        intent.putExtra("helpName", "GoldList");
        activity.startActivity(intent);
    }
}
