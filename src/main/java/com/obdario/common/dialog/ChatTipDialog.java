/*
 * The caller sets the message config and the chat message, then shows the dialog; onCreate reads
 * both once, so setting them afterwards has no effect. onCreate fills in the message text right
 * away and starts a UserInfoAsyncTask for the sender, using a callback object that holds this
 * dialog. The loaded user info then reaches showUserInfo, which fills in the name and avatar and
 * picks the tip line through chooseTips. The reply button and the user info both work from the
 * same chatMessage field.
 */
package com.obdario.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.asynctask.UserInfoAsyncTask;
import com.obdario.common.entity.CDEBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;

/**
 * Pops up a message that arrived while the user is on a main screen: the sender's avatar and
 * name (loaded when the dialog shows), the configured tip line and the message; "reply" opens the
 * chat with the sender. The tip line follows the sender's gender ("1" boy_tips, else girl_tips),
 * in its same-city (tongcheng_) or same-province (tongsheng_) form when the sender's hometown
 * city or province is the user's own and that form is configured.
 */
public class ChatTipDialog extends Dialog {

    /**
     * Kept apart from getContext(): it starts the chat screen and is the context for the avatar
     * loader.
     */
    private final Activity activity;
    private CDEBean.MsgCfgBean.MsgCfgDataBean msgCfgData;
    private ChatMessage chatMessage;
    private ImageView avatarView;
    private TextView nameView;
    private TextView tipsView;
    private TextView messageView;

    public ChatTipDialog(Activity activity) {
        super(activity, R.style.commonMyDialog2);
        this.activity = activity;
        setCanceledOnTouchOutside(true);
    }

    public void setMsgCfgData(CDEBean.MsgCfgBean.MsgCfgDataBean msgCfgData) {
        this.msgCfgData = msgCfgData;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_tip);
        avatarView = findViewById(R.id.iv_chat_tip_avatar);
        nameView = findViewById(R.id.tv_chat_tip_name);
        tipsView = findViewById(R.id.tv_chat_tip_tips);
        messageView = findViewById(R.id.tv_chat_tip_message);
        // The dialog closes on every tap; the chat only opens when a sender id is present.
        findViewById(R.id.tv_chat_tip_reply).setOnClickListener(v -> {
            if (chatMessage != null && CommonUtils.isNotBlank(chatMessage.getFromUserid())) {
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("userid", chatMessage.getFromUserid());
                // Sends whatever the name view shows at tap time, which is still the layout's text
                // if the user info has not arrived yet.
                if (nameView.getText() != null) {
                    intent.putExtra("friendShowName", nameView.getText().toString());
                }
                activity.startActivity(intent);
            }
            dismiss();
        });
        if (chatMessage != null) {
            messageView.setText(CommonUtils.emptyIfNull(chatMessage.getBody()));
            if (CommonUtils.isNotBlank(chatMessage.getFromUserid())) {
                // Finding the sender and filling in the name happen asynchronously; without a
                // sender id, the name, avatar and tip line stay as the layout set them.
                new UserInfoAsyncTask(new UserInfoTaskCallback(this), chatMessage.getFromUserid(), "1").execute(new String[0]);
            }
        }
    }

    /** Shows the sender and the tip line chosen for it. */
    void showUserInfo(UserInfo userInfo) {
        // The user info may come back after the dialog is dismissed, or before the views exist; in
        // both cases the result is dropped.
        if (nameView == null || !isShowing()) {
            return;
        }
        nameView.setText(CommonUtils.emptyIfNull(userInfo.getNickname()));
        RensaVioImageLoader.getInstance().displayImage(activity, userInfo.getAvatar(), avatarView, 0);
        tipsView.setText(CommonUtils.emptyIfNull(chooseTips(userInfo)));
    }

    /**
     * Example: the sender is not MAN, both users are from the same province but different cities,
     * and tongsheng_girl_tips is set, so that text is returned. If the cities match but the
     * same-city text is blank, the province check still runs. The result may be null; the caller
     * wraps it in emptyIfNull.
     */
    private String chooseTips(UserInfo sender) {
        if (msgCfgData == null) {
            return "";
        }
        // Any other gender value, null included, gets the girl texts.
        boolean boy = UserInfo.MAN.equals(sender.getGender());
        UserInfo me = ApplicationBase.getUserInfo();
        // With no signed-in user, only the plain boy or girl text can be returned.
        if (me != null) {
            String sameCity = boy ? msgCfgData.getTongcheng_boy_tips() : msgCfgData.getTongcheng_girl_tips();
            // equals is called on the user's own value, which has been checked as not blank, so a
            // null hometown on the sender simply fails the match.
            if (CommonUtils.isNotBlank(sameCity) && CommonUtils.isNotBlank(me.getHometown_c())
                    && me.getHometown_c().equals(sender.getHometown_c())) {
                return sameCity;
            }
            String sameProvince = boy ? msgCfgData.getTongsheng_boy_tips() : msgCfgData.getTongsheng_girl_tips();
            if (CommonUtils.isNotBlank(sameProvince) && CommonUtils.isNotBlank(me.getHometown_p())
                    && me.getHometown_p().equals(sender.getHometown_p())) {
                return sameProvince;
            }
        }
        return boy ? msgCfgData.getBoy_tips() : msgCfgData.getGirl_tips();
    }
}
