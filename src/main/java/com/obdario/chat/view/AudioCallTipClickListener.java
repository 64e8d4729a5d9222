/*
 * Handles taps on an AudioCallTipView: when its type is "1" the tap opens the system settings
 * screen with the logged-in user's cached settings, otherwise it opens the call charge web page,
 * but only while voice calls are not allowed.
 */
package com.obdario.chat.view;

import android.content.Intent;
import android.view.View;

import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.UserSet;
import com.obdario.usercenter.cache.UserCacheHelper;
import com.obdario.view.activity.SystemSettingsActivity;

// AudioCallTipView 点击事件处理
class AudioCallTipClickListener implements View.OnClickListener {

    final AudioCallTipView tipView;

    AudioCallTipClickListener(AudioCallTipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public void onClick(View v) {

        // Only the exact type "1" goes to settings; a null, blank or any other type falls through
        // to the call charge branch.
        if (!com.rensavio.android.sdk.helper.CommonUtils.isBlank(tipView.type) && "1".equals(tipView.type)) {
            // 跳转到系统设置页面
            UserSet localUserSet = UserCacheHelper.getUserSet(ApplicationBase.getUserLoginInfo().getUserid());
            // With no cached settings for the user an empty UserSet is sent, so the settings
            // screen never receives a null extra.
            if (null == localUserSet) {
                localUserSet = new UserSet();
            }
            Intent intent = new Intent(tipView.getContext(), SystemSettingsActivity.class);
            intent.putExtra("userSet", localUserSet);
            tipView.getContext().startActivity(intent);

        } else {

            if (!CommonUtils2.checkVoiceCallAllowed()) {
                 String url = "https://m." + CommonUtils.getWebsiteUrl() + "/callcharge/index.php";
                 DeepLinkHandler.handleUrl("webview://" + url, tipView.getContext());
            }
        }


    }
}
