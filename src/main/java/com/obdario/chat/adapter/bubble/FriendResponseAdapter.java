/*
 * Renders plain-text bubbles that report the answer to a friend request. createViewHolder chooses
 * a left or right layout, and bindViewHolder passes each message to bindResponse. bindResponse
 * picks an agreed or refused state object, which sets the text and a side-specific background on
 * the holder's single text view. No buttons are wired for this bubble.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;

import androidx.annotation.NonNull;

import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.model.bean.AddFriendResultBean;

import com.rensavio.android.sdk.helper.CommonUtils;

/**
 * 好友回应消息适配器（纯文字类型）
 * <p>
 * 无按钮区。根据 msgInfo 的 state 字段选择同意/拒绝背景。
 */
public class FriendResponseAdapter extends BaseMessageAdapter implements View.OnClickListener {

    public FriendResponseAdapter(ChatActionListener2 chatActionListener) {
        super(chatActionListener);
    }

    @Override
    public void bindViewHolder(BaseHolder baseHolder, ChatMessage message, int position) {
        // The cast assumes holders passed here were built by createViewHolder below; another
        // BaseHolder subtype would throw ClassCastException.
        bindResponse((FriendResponseHolder) baseHolder, message);
    }

    @Override
    public void onClick(@NonNull View clickView) {

    }

    @Override
    public FriendResponseHolder createViewHolder(View view, boolean isRight) {
        // The right layout is for sent messages and the left one for received messages.
        int layoutId = isRight ? R.layout.item_chat_response_add_friend_right
                : R.layout.item_chat_response_add_friend_left;
        return new FriendResponseHolder(view, isRight, layoutId);
    }

    /**
     * Binds a reply bubble. Only states "1" and "2" are drawn. Blank, "0" or any other value
     * returns with the text and background cleared, and there is no expiry check.
     */
    public void bindResponse(FriendResponseHolder holder, ChatMessage chatMessage) {
        // Clearing happens before the null checks so that every early return leaves an empty
        // bubble instead of a recycled row's old content. Resource id 0 removes the background.
        holder.messageView.setText("");
        holder.messageView.setBackgroundResource(0);
        if (chatMessage == null) return;

        UserExt userExt = chatMessage.getUserExt();
        if (userExt == null) return;

        AddFriendResultBean.MsgInfoBean msgInfo = userExt.getMsgInfo();
        if (msgInfo == null) return;

        // Here the side only decides which of two background drawables the state applies.
        boolean isRight = ChatMessageHelper.isSentMessage(chatMessage);

        // Unlike the request adapters, the state is a local variable, so nothing carries over
        // between binds.
        ResponseState currentState = null;
        if ("1".equals(msgInfo.getState())) {
            currentState = new AgreedResponseState(holder, msgInfo, isRight);
        } else if ("2".equals(msgInfo.getState())) {
            currentState = new RefusedResponseState(holder, msgInfo, isRight);
        }

        if (currentState == null) return;
        currentState.bindContent();
    }

    // ========== 气泡状态 ==========

    private static abstract class ResponseState {
        protected FriendResponseHolder holder;
        protected AddFriendResultBean.MsgInfoBean msgInfo;
        protected boolean isRight;

        public ResponseState(FriendResponseHolder holder, AddFriendResultBean.MsgInfoBean msgInfo, boolean isRight) {
            this.holder = holder;
            this.msgInfo = msgInfo;
            this.isRight = isRight;
        }

        /**
         * Each implementation sets both the text and the background, so a successful bind
         * overwrites everything the clearing above reset.
         */
        abstract protected void bindContent();
    }

    /** 同意状态 — 根据左右气泡使用对应背景 */
    private static class AgreedResponseState extends ResponseState {
        public AgreedResponseState(FriendResponseHolder holder, AddFriendResultBean.MsgInfoBean msgInfo, boolean isRight) {
            super(holder, msgInfo, isRight);
        }

        @Override
        protected void bindContent() {
            holder.messageView.setText(CommonUtils.emptyIfNull(msgInfo.getContent()));
            // Agree and refuse each have one drawable per side, giving four backgrounds in total.
            if (isRight) {
                holder.messageView.setBackgroundResource(R.drawable.chat_message_agree_add_friend_right);
            } else {
                holder.messageView.setBackgroundResource(R.drawable.chat_message_agree_add_friend_left);
            }
        }
    }

    /** 拒绝状态 — 根据左右气泡使用对应背景 */
    private static class RefusedResponseState extends ResponseState {
        public RefusedResponseState(FriendResponseHolder holder, AddFriendResultBean.MsgInfoBean msgInfo, boolean isRight) {
            super(holder, msgInfo, isRight);
        }

        @Override
        protected void bindContent() {
            holder.messageView.setText(CommonUtils.emptyIfNull(msgInfo.getContent()));
            if (isRight) {
                holder.messageView.setBackgroundResource(R.drawable.chat_message_refuse_add_friend_right);
            } else {
                holder.messageView.setBackgroundResource(R.drawable.chat_message_refuse_add_friend_left);
            }
        }
    }
}
