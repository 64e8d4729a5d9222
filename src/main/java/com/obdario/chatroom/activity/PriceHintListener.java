/*
 * Updates the input hint with the per-message coin price when the top-message toggle changes, and
 * mirrors the toggle into the shared ChatMessageUtil.topEnabled flag.
 */
package com.obdario.chatroom.activity;

import android.widget.CompoundButton;

import app.log.AppUtils;

import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.common.util.StringUtils2;

class PriceHintListener implements CompoundButton.OnCheckedChangeListener {

    final ChatRoomChatActivity activity;

    PriceHintListener(ChatRoomChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Set before the hint logic, so the flag changes even when no price is available.
        ChatMessageUtil.topEnabled = isChecked;

        if (isChecked) {
            // When checked, topmsg_price is used, so 10 gives 置顶消息：10金币/条. A null sendBean or
            // init, an empty price, or a parsed value not above 0 clears the hint; unchecked works
            // the same way with ordinary_price.
            if (activity.sendBean != null && activity.sendBean.init != null && !StringUtils2.isNullOrEmpty(activity.sendBean.init.topmsg_price) && StringUtils2.parseIntSafe(activity.sendBean.init.topmsg_price) > 0) {
                activity.inputEditText.setHint(AppUtils.newStringBuilder("置顶消息：").append(activity.sendBean.init.topmsg_price).append("金币/条").toString());
            } else {
                activity.inputEditText.setHint("");
            }
        } else {
            if (activity.sendBean != null && activity.sendBean.init != null && !StringUtils2.isNullOrEmpty(activity.sendBean.init.ordinary_price) && StringUtils2.parseIntSafe(activity.sendBean.init.ordinary_price) > 0) {
                activity.inputEditText.setHint(AppUtils.newStringBuilder("消息：").append(activity.sendBean.init.ordinary_price).append("金币/条").toString());
            } else {
                activity.inputEditText.setHint("");
            }
        }
    }
}
