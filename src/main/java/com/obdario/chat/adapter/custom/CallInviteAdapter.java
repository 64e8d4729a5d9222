/*
 * Binds call-invitation bubbles on a single left-hand layout from the message's callInvite
 * payload: the title, the tag title, the message text, and a voice or video icon picked by tag
 * type. A price tip for the matching call kind comes from a UserInfo that the owner supplies
 * through setUserInfo, and the tip stays empty until it is set. Tapping the tag area passes the
 * payload's tag URL to the deep-link handler.
 */
package com.obdario.chat.adapter.custom;

import android.view.View;
import android.view.ViewGroup;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.bubble.BaseHolder;
import com.obdario.chat.adapter.bubble.BaseMessageAdapter;
import com.obdario.chat.adapter.bubble.CallMessageHolder;
import com.obdario.chat.entity.CallInviteBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.BubbleWidthHelper;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.user.model.UserInfo;

public class CallInviteAdapter extends BaseMessageAdapter {

    /**
     * This is set from outside and read on each bind, so rows bound before it is set show no tip
     * until they are bound again.
     */
    private UserInfo userInfo;

    public CallInviteAdapter(ChatActionListener2 listener) {
        super(listener);
    }

    @Override
    public void bindViewHolder(BaseHolder baseHolder, ChatMessage chatMessage, int position) {
        // The cast assumes the holder came from createViewHolder in this class.
        bindCallInvite((CallMessageHolder) baseHolder, chatMessage);
    }
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public CallMessageHolder createViewHolder(View view, boolean showHeader) {
        return new CallMessageHolder(view, showHeader, R.layout.item_chat_call_invited_left);
    }

    public void bindCallInvite(CallMessageHolder holder, ChatMessage chatMessage) {
        if (!ChatMessageHelper.isCallInviteMessage(chatMessage)) {
            return;
        }
        CallInviteBean callInviteBean = chatMessage.getUserExt().getCallInvite();
        ViewGroup.LayoutParams contentParams = holder.contentView.getLayoutParams();
        contentParams.width = BubbleWidthHelper.getInstance().getMaxBubbleWidth(DisplayUtils.dp2px(holder.contentView.getContext(), -8));
        holder.contentView.setLayoutParams(contentParams);
        holder.titleText.setText(callInviteBean.getTitle());
        holder.callTagText.setText(callInviteBean.getTag_title());
        holder.callMessageText.setText(callInviteBean.getMessage());
        // The tip is cleared first, so a recycled holder does not keep an earlier message's tip
        // when no UserInfo is set.
        holder.callTipsText.setText("");
        // Only the exact string "1" selects voice; any other value, including null, falls through
        // to video.
        if ("1".equals(callInviteBean.getTag_type())) {
            holder.callTagIcon.setImageResource(R.drawable.call_invitation_voice);
            if (userInfo != null){
                holder.callTipsText.setText(CommonUtils.emptyIfNull(userInfo.getVoice_price_tips()));
            }
        } else {
            holder.callTagIcon.setImageResource(R.drawable.call_invitation_video);
            if (userInfo != null){
                holder.callTipsText.setText(CommonUtils.emptyIfNull(userInfo.getVideo_price_tips()));
            }
        }
        // The URL comes from the payload captured at bind time, so each row opens its own
        // message's link.
        holder.callTagLayout.setOnClickListener(v -> DeepLinkHandler.handleUrl(callInviteBean.getTag_url(), v.getContext()));
    }
}
