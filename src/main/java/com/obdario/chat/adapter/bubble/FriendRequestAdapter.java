/*
 * Renders friend-request chat bubbles that carry no gift, in one of four display states chosen
 * from the request's state string and its expiry time. createViewHolder picks a left or right
 * layout, and bindViewHolder hands each message to bindNoGiftRequest. That method builds a state
 * object and calls its four steps against the shared FriendRequestHolder. Only a pending left
 * bubble gets live buttons; their taps come back to onClick, which forwards the tagged message to
 * the listener as action 30 (agree) or 31 (refuse).
 */
package com.obdario.chat.adapter.bubble;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.model.bean.AddFriendResultBean;

import com.rensavio.android.sdk.helper.CommonUtils;

import java.util.HashMap;

/**
 * 无礼物好友请求消息适配器
 * <p>
 * 左右方向由 ChatMessageHelper.isSentMessage(message) 决定；
 * 只有左侧气泡在等待响应时显示拒绝/同意按钮。
 */
public class FriendRequestAdapter extends BaseMessageAdapter implements View.OnClickListener {

    /**
     * Holds the state built by the latest bindNoGiftRequest call. It is reset to null at the start
     * of every bind and is not tied to any one holder, so it only reflects the most recently bound
     * message.
     */
    private RequestState currentState;

    public FriendRequestAdapter(ChatActionListener2 chatActionListener) {
        super(chatActionListener);
    }

    @Override
    public void bindViewHolder(BaseHolder baseHolder, ChatMessage message, int position) {
        // The cast assumes every holder passed here was built by createViewHolder below; any other
        // BaseHolder subtype would throw ClassCastException.
        bindNoGiftRequest((FriendRequestHolder) baseHolder, message);
    }

    @Override
    public void onClick(@NonNull View clickView) {
        // The map is still sent when the tag is not a ChatMessage, but then it is empty and the
        // listener receives no message.
        HashMap<String, Object> map = new HashMap<>();

        if (clickView.getTag() instanceof ChatMessage) {
            ChatMessage message = (ChatMessage) clickView.getTag();
            map.put("chat_message", message);
        }

        // Only PendingState.setupButtons tags and wires views to this listener, so these two ids
        // are the only taps expected; any other id is ignored.
        switch (clickView.getId()) {
            case R.id.agree_button:
                listener.onAction(30, map);
                break;
            case R.id.refuse_button:
                listener.onAction(31, map);
                break;
        }
    }

    @Override
    public FriendRequestHolder createViewHolder(View view, boolean isRight) {
        // Only the left layout's holder looks up button views, so isRight also decides whether a
        // bubble can have buttons at all.
        int layoutId = isRight ? R.layout.item_chat_request_add_friend_no_gift_right
                : R.layout.item_chat_request_add_friend_no_gift_left;
        return new FriendRequestHolder(view, isRight, layoutId);
    }

    public void bindNoGiftRequest(FriendRequestHolder holder, ChatMessage chatMessage) {
        // Each missing piece (message, user extension or request info) returns before any view is
        // touched, so the holder keeps whatever its previous bind drew.
        if (chatMessage == null) return;

        UserExt userExt = chatMessage.getUserExt();
        if (userExt == null) return;

        AddFriendResultBean.MsgInfoBean msgInfo = userExt.getMsgInfo();
        if (msgInfo == null) return;

        // Sent messages go right and received ones go left; only the left side can answer the
        // request.
        boolean isRight = ChatMessageHelper.isSentMessage(chatMessage);

        currentState = null;
        // A blank or "0" state means no answer yet. The request stays pending until createTime
        // plus expired seconds, and the strict comparison makes the exact deadline count as timed
        // out. Example: createTime 5,000 ms and expired 60 give a deadline of 65,000; a bind at
        // 64,999 is pending, and one at 65,000 is a timeout.
        if (CommonUtils.isBlank(msgInfo.getState()) || "0".equals(msgInfo.getState())) {
            if (System.currentTimeMillis() < chatMessage.getCreateTime() + msgInfo.getExpired() * 1000) {
                // Only the pending state receives this adapter as its click listener, so only its
                // buttons report back to onClick.
                currentState = new PendingState(holder, chatMessage, msgInfo, isRight);
                ((PendingState) currentState).setClickListener(this);
            } else {
                currentState = new TimeoutState(holder, chatMessage, msgInfo, isRight);
            }
        } else if ("1".equals(msgInfo.getState())) {
            currentState = new AgreedState(holder, chatMessage, msgInfo, isRight);
        } else if ("2".equals(msgInfo.getState())) {
            currentState = new RefusedState(holder, chatMessage, msgInfo, isRight);
        }

        // Any state string other than blank, "0", "1" or "2" leaves currentState null, and the
        // bubble is left unchanged.
        if (currentState == null) return;

        // Each step writes separate properties, so the order carries no dependency. Anything a
        // state skips keeps the value from the holder's previous bind.
        currentState.setIcon();
        currentState.setMessageText();
        currentState.setTextColor();
        currentState.setupButtons();
    }

    // ========== 气泡状态 ==========

    private static abstract class RequestState {
        /**
         * The per-bind inputs are shared by every state; isRight selects which views and drawables
         * each step uses.
         */
        protected FriendRequestHolder holder;
        protected ChatMessage message;
        protected AddFriendResultBean.MsgInfoBean msgInfo;
        protected boolean isRight;

        /**
         * Color.parseColor reads #RRGGBB or #AARRGGBB. The first colour is opaque dark grey, and
         * the other two are the same grey at alpha 0x80 and 0x99.
         */
        protected int darkTextColor = Color.parseColor("#333333");
        protected int translucentDarkTextColor = Color.parseColor("#80333333");
        protected int semiDarkTextColor = Color.parseColor("#99333333");

        public RequestState(FriendRequestHolder holder, ChatMessage message, AddFriendResultBean.MsgInfoBean msgInfo, boolean isRight) {
            this.holder = holder;
            this.message = message;
            this.msgInfo = msgInfo;
            this.isRight = isRight;
        }

        abstract protected void setTextColor();
        abstract protected void setIcon();
        abstract protected void setMessageText();
        abstract protected void setupButtons();
    }

    /** 等待响应状态 — 左侧气泡显示按钮区 */
    private static class PendingState extends RequestState {
        /**
         * The adapter sets this right after construction, and setupButtons attaches it to both
         * buttons, so it must be set before the steps run.
         */
        private View.OnClickListener clickListener;

        public PendingState(FriendRequestHolder holder, ChatMessage message, AddFriendResultBean.MsgInfoBean msgInfo, boolean isRight) {
            super(holder, message, msgInfo, isRight);
        }

        public void setClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
        }

        @Override
        protected void setTextColor() {
            // On the left, the pending text goes into the button area's own text view, because
            // setupButtons hides the plain message layout there. On the right, the normal message
            // view is used.
            if (!isRight) {
                holder.buttonMessageView.setTextColor(darkTextColor);
            } else {
                holder.messageView.setTextColor(darkTextColor);
            }
        }

        @Override
        protected void setIcon() {
            // Pending bubbles show no status icon on either side.
            holder.icon.setVisibility(View.GONE);
        }

        @Override
        protected void setMessageText() {
            if (!isRight) {
                holder.buttonMessageView.setText(msgInfo.getContent());
            } else {
                holder.messageView.setText(msgInfo.getContent());
            }
        }

        @Override
        protected void setupButtons() {
            // Right-side pending bubbles change nothing here, because their holder has no button
            // views.
            if (!isRight) {
                if (holder.layout != null) {
                    holder.layout.setVisibility(View.GONE);
                }
                if (holder.buttonLayout != null) {
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                }
                if (holder.refuseButton != null) {
                    // The tag lets onClick recover which message a tapped button belongs to, since
                    // one listener serves every row.
                    holder.refuseButton.setTag(message);
                    // Button labels come from the request info rather than fixed strings.
                    holder.refuseButton.setText(msgInfo.getBtn_refuse_txt());
                    holder.refuseButton.setOnClickListener(clickListener);
                }
                if (holder.agreeButton != null) {
                    holder.agreeButton.setTag(message);
                    holder.agreeButton.setText(msgInfo.getBtn_agree_txt());
                    holder.agreeButton.setOnClickListener(clickListener);
                }
            }
        }
    }

    private static class TimeoutState extends RequestState {
        public TimeoutState(FriendRequestHolder holder, ChatMessage message, AddFriendResultBean.MsgInfoBean msgInfo, boolean isRight) {
            super(holder, message, msgInfo, isRight);
        }

        @Override
        protected void setTextColor() {
            // The right side uses the 0x99-alpha grey and the left side uses the fainter 0x80 one.
            holder.messageView.setTextColor(isRight ? semiDarkTextColor : translucentDarkTextColor);
        }

        @Override
        protected void setIcon() {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(isRight
                    ? R.drawable.chat_message_timeout_add_friend_right_icon
                    : R.drawable.chat_message_timeout_add_friend_left_icon);
        }

        @Override
        protected void setMessageText() {
            holder.messageView.setText("好友请求超时");
        }

        @Override
        protected void setupButtons() {
            if (!isRight) {
                // On the left, the plain layout is shown again and the button area is hidden. This
                // undoes what a pending bind may have set on a recycled holder.
                if (holder.layout != null) {
                    holder.layout.setVisibility(View.VISIBLE);
                }
                if (holder.buttonLayout != null) {
                    holder.buttonLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /** 已同意状态 — 黑色文字 */
    private static class AgreedState extends RequestState {
        public AgreedState(FriendRequestHolder holder, ChatMessage message, AddFriendResultBean.MsgInfoBean msgInfo, boolean isRight) {
            super(holder, message, msgInfo, isRight);
        }

        @Override
        protected void setTextColor() {
            // Agreed text uses the same opaque grey on both sides.
            holder.messageView.setTextColor(darkTextColor);
        }

        @Override
        protected void setIcon() {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(isRight
                    ? R.drawable.chat_message_agree_add_friend_right_icon
                    : R.drawable.chat_message_agree_add_friend_left_icon);
        }

        @Override
        protected void setMessageText() {
            holder.messageView.setText("已添加好友");
        }

        @Override
        protected void setupButtons() {
            if (!isRight) {
                if (holder.layout != null) {
                    holder.layout.setVisibility(View.VISIBLE);
                }
                if (holder.buttonLayout != null) {
                    holder.buttonLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /** 已拒绝状态 — 半透明黑色文字 */
    private static class RefusedState extends RequestState {
        public RefusedState(FriendRequestHolder holder, ChatMessage message, AddFriendResultBean.MsgInfoBean msgInfo, boolean isRight) {
            super(holder, message, msgInfo, isRight);
        }

        @Override
        protected void setTextColor() {
            holder.messageView.setTextColor(isRight ? semiDarkTextColor : translucentDarkTextColor);
        }

        @Override
        protected void setIcon() {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(isRight
                    ? R.drawable.chat_message_refuse_add_friend_right_icon
                    : R.drawable.chat_message_refuse_add_friend_left_icon);
        }

        @Override
        protected void setMessageText() {
            // Sent and received bubbles get different refusal wording.
            holder.messageView.setText(isRight ? "好友已拒绝" : "已拒绝");
        }

        @Override
        protected void setupButtons() {
            if (!isRight) {
                if (holder.layout != null) {
                    holder.layout.setVisibility(View.VISIBLE);
                }
                if (holder.buttonLayout != null) {
                    holder.buttonLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
