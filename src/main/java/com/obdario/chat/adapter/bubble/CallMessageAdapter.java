/*
 * Binds call-record bubbles. The icon and label show whether the call was voice or video and how
 * it ended, chosen from the message state, the call type and NewChatActivity.currentCallMsgId.
 * Taps report the message to the listener as action 1, and long presses go through the base
 * handler. Both rely on tags set during binding.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;

import app.log.AppUtils;

import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.StringUtils2;
import com.obdario.user.model.UserInfo;

import java.util.HashMap;

public class CallMessageAdapter extends BaseMessageAdapter<CallStatusHolder> implements View.OnClickListener {

    /**
     * Used to tell who placed the call. While it is null, every message takes the branch for calls
     * placed by the local user.
     */
    private UserInfo userInfo      = null;

    public CallMessageAdapter(ChatActionListener2 listener, UserInfo userInfo) {
        super(listener);
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View view) {
        if (!(view.getTag(R.id.item_chat_message) instanceof ChatMessage)) {
            return;
        }
        ChatMessage message = (ChatMessage) view.getTag(R.id.item_chat_message);
        // Messages without an id are not reported.
        if (StringUtils2.isEmpty(message.getMsgID())) {
            return;
        }
        HashMap map = AppUtils.mapOfMessage("item", message);
        listener.onAction(1, map);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public CallStatusHolder createViewHolder(View itemView, boolean isRight) {
        int childLayoutId = isRight ? R.layout.item_chat_call_right : R.layout.item_chat_call_left;
        return new CallStatusHolder(itemView, isRight, childLayoutId);
    }

    @Override
    public void bindViewHolder(CallStatusHolder holder, ChatMessage message, int position) {
        if (message == null) {
            return;
        }
        // The position tag feeds the base long-click handler and the message tag feeds onClick.
        // Both are set on every bind because holders are reused for other positions.
        holder.callContentView.setTag(position);
        holder.callContentView.setTag(R.id.item_chat_message, message);
        //注册消息长按监听
        holder.callContentView.setOnLongClickListener(this);
        holder.callContentView.setOnClickListener(this);
        // A message whose sender id equals the stored user's id takes the left-side branch, marked
        // in the code as a call from the other party.
        if (userInfo != null && message.getFromUserid().equals(userInfo.getUserid())) {
            // 对方拨打
            holder.iconImage.setImageResource(message.getCommType() == 3 ? R.drawable.chat_message_voice_icon : R.drawable.chat_message_video_icon);
            // The call whose id matches currentCallMsgId shows the plain voice or video label
            // whatever its state. commType 3 selects the voice icon and label; any other value
            // selects the video ones.
            if (!StringUtils2.isEmpty(NewChatActivity.currentCallMsgId) && NewChatActivity.currentCallMsgId.equals(message.getMsgID())) {
                holder.iconText.setText(message.getCommType() == 3 ? "语音通话" : "视频通话");
            } else if (message.getState() == 12) {
                holder.iconText.setText(message.getCommType() == 3 ? "语音通话" : "视频通话");
            } else if (message.getState() == 15) {
                holder.iconText.setText("已拒绝");
            } else if (message.getState() == 17) {
                holder.iconText.setText("未应答");
            } else if (message.getState() == 16) {
                // State 16 appends the message body after a duration prefix, so the body is shown
                // as-is as the call length.
                holder.iconText.setText(AppUtils.newStringBuilder("通话时长 ").append(message.getBody()).toString());
            } else {
                // States 5 and 6 show the unanswered text only when the body is exactly that text;
                // otherwise they show the cancelled-by-other text.
                if (message.getState() == 5 || message.getState() == 6) {
                    if ("未应答".equals(message.getBody()) ) {
                        holder.iconText.setText("未应答");
                    } else {
                        holder.iconText.setText("对方已取消");
                    }
                } else {
                    holder.iconText.setText(message.getCommType() == 3 ? "语音通话" : "视频通话");
                }
            }
            setBubbleBackground(holder, holder.callContentView, true);
        } else {
            //自己拨打
            holder.iconImage.setImageResource(message.getCommType() == 3 ? R.drawable.chat_message_voice_icon : R.drawable.chat_message_video_icon);
            // This side maps more states to texts: 13 shows cancelled, 15 rejected, 17 no answer,
            // 18 busy, 19 offline and 21 do-not-disturb. States 12, 14 and any others fall back to
            // the call type label.
            if (NewChatActivity.currentCallMsgId.equals(message.getMsgID())) {
                holder.iconText.setText(message.getCommType() == 3 ? "语音通话" : "视频通话");
            } else if (message.getState() == 13) {
                holder.iconText.setText("已取消");
            } else if (message.getState() == 14) {
                holder.iconText.setText(message.getCommType() == 3 ? "语音通话" : "视频通话");
            } else if (message.getState() == 15) {
                holder.iconText.setText("对方已拒绝");
            } else if (message.getState() == 16) {
                holder.iconText.setText(AppUtils.newStringBuilder("通话时长 ").append(message.getBody()).toString());
            } else if (message.getState() == 17) {
                holder.iconText.setText("对方无应答");
            } else if (message.getState() == 18) {
                holder.iconText.setText("对方正忙");
            } else if (message.getState() == 19) {
                holder.iconText.setText("对方离线");
            } else if (message.getState() == 21) {
                holder.iconText.setText("对方开启免打扰");
            } else if (message.getState() == 12) {
                holder.iconText.setText(message.getCommType() == 3 ? "语音通话" : "视频通话");
            } else {
                holder.iconText.setText(message.getCommType() == 3 ? "语音通话" : "视频通话");
            }
            setBubbleBackground(holder, holder.callContentView, false);
        }
    }

}
