/*
 * Opens ChatSettingActivity for the current chat partner. It packs the partner's profile fields
 * from chatUserInfo into an IntentBean passed under "KEY_CHATSETTING". When the red point is
 * visible, it also stores a clicked flag and notifies the activity. Nothing happens until
 * chatUserInfo has been loaded.
 */
package com.obdario.chat.activity;

import android.content.Intent;
import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.common.util.StringUtils2;

class ChatSettingClickListener implements View.OnClickListener {
    final NewChatActivity activity;

    ChatSettingClickListener(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.chatUserInfo != null) {
            Intent intent = new Intent(activity, ChatSettingActivity.class);
            ChatSettingActivity.IntentBean intentBean = new ChatSettingActivity.IntentBean();
            // String fields go through emptyToDefault; the config, switch, flag and logout values
            // are copied as they are.
            intentBean.setUserid(StringUtils2.emptyToDefault(activity.chatUserInfo.getUserid()));
            intentBean.setNickname(StringUtils2.emptyToDefault(activity.chatUserInfo.getNickname()));
            intentBean.setAvatar(StringUtils2.emptyToDefault(activity.chatUserInfo.getAvatar()));
            intentBean.setIsfollowed(StringUtils2.emptyToDefault(activity.chatUserInfo.getIsfollowed()));
            intentBean.setIs_friend(StringUtils2.emptyToDefault(activity.chatUserInfo.getIs_friend()));
            intentBean.setAvatar_verify(StringUtils2.emptyToDefault(activity.chatUserInfo.getAvatar_verify()));
            intentBean.setRemark(StringUtils2.emptyToDefault(activity.chatUserInfo.getRemark()));
            intentBean.setIntimacyConf(activity.chatUserInfo.getIntimacy_conf());
            intentBean.setAlbum_switch(activity.chatUserInfo.getAlbum_switch());
            // The online time comes from the activity itself, not from chatUserInfo.
            intentBean.setOnlineTime(activity.onlineTime);
            intentBean.setFlag(activity.chatUserInfo.getFlag());
            intentBean.setIs_logout_user(activity.chatUserInfo.getIs_logout_user());
            // 贵族信息
            if (activity.chatUserInfo.getNobility_info() != null && CommonUtils.isNotBlank(activity.chatUserInfo.getNobility_info().getNobility_icon())) {
                intentBean.setVip_icon(activity.chatUserInfo.getNobility_info().getNobility_icon());
            }
            intent.putExtra("KEY_CHATSETTING", intentBean);
            activity.startActivity(intent);
            // 如果红点可见, 记录已点击.
            if (activity.redPointView != null && activity.redPointView.getVisibility() == View.VISIBLE) {
                PreferenceHelper.getInstance().putBoolean("common_KEY_CHAT_RED_POINT_IS_CLICK", true);
                activity.onRedPointClicked();
            }
        }
    }
}
