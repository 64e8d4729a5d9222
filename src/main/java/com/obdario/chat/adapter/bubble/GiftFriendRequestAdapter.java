/*
 * Renders friend-request bubbles that carry a gift, in the same four states as the plain request
 * bubble plus gift name, count and image. bindGiftRequest parses the gift from the message body
 * and picks a state from the state string and expiry. It sets the background, name and count
 * itself, then calls the state's image, text, text-colour and button steps. Pending and agreed
 * share GiftActiveState (first background pair, normal image, gold gift text); timeout and refused
 * share GiftInactiveState (second pair, expired image, grey gift text). Only a pending left bubble
 * wires buttons, whose taps become listener actions 30 and 31.
 */
package com.obdario.chat.adapter.bubble;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.seldalia.jinzuan.R;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.ImageDownloadCallback;
import com.google.android.gms.internal.AppHelper;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.StringUtils2;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.model.bean.AddFriendResultBean;

import app.log.AppUtils;

import java.util.HashMap;

/**
 * 礼物好友请求消息适配器
 * <p>
 * 左右方向由 ChatMessageHelper.isSentMessage(message) 决定。
 * 等待响应与已同意态使用正常礼物图 + 金色文字，超时与已拒绝态使用过期礼物图 + 灰色文字；
 * 只有左侧气泡在等待响应时显示按钮区。
 */
public class GiftFriendRequestAdapter extends BaseMessageAdapter implements View.OnClickListener {

    /**
     * Holds the last state built. It is reset on every bind and shared by all holders this adapter
     * binds.
     */
    private GiftRequestState currentState;

    public GiftFriendRequestAdapter(ChatActionListener2 chatActionListener) {
        super(chatActionListener);
    }

    @Override
    public void bindViewHolder(BaseHolder baseHolder, ChatMessage chatMessage, int position) {
        // The cast assumes holders passed here were built by createViewHolder below.
        GiftFriendRequestHolder holder = (GiftFriendRequestHolder) baseHolder;
        bindGiftRequest(holder, chatMessage);
    }

    @Override
    public void onClick(@NonNull View clickView) {
        // When the tag is not a ChatMessage, the listener gets an empty map.
        HashMap<String, Object> map = new HashMap<>();

        if (clickView.getTag() instanceof ChatMessage) {
            ChatMessage message = (ChatMessage) clickView.getTag();
            map.put("chat_message", message);
        }

        // These action codes match those of the plain request adapter, so one listener can treat
        // both bubble kinds alike; other ids are ignored.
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
    public GiftFriendRequestHolder createViewHolder(View view, boolean isRight) {
        // Only the left layout's holder looks up the button views.
        int layoutId = isRight ? R.layout.item_chat_request_add_friend_gift_right
                : R.layout.item_chat_request_add_friend_gift_left;
        return new GiftFriendRequestHolder(view, isRight, layoutId);
    }

    public void bindGiftRequest(GiftFriendRequestHolder holder, ChatMessage chatMessage) {
        if (chatMessage == null) return;
        // The gift is read from the message body. A blank body, or a null result from parseGift,
        // ends the bind before any view changes.
        if (CommonUtils.isBlank(chatMessage.getBody())) return;

        Gift gift = AppHelper.parseGift(chatMessage.getBody());
        if (gift == null) return;

        UserExt userExt = chatMessage.getUserExt();
        if (userExt == null) return;

        AddFriendResultBean.MsgInfoBean msgInfo = userExt.getMsgInfo();
        if (msgInfo == null) return;

        boolean isRight = ChatMessageHelper.isSentMessage(chatMessage);

        currentState = null;
        // Same rule as the plain bubble: blank or "0" stays pending until createTime plus
        // expired*1000 ms. The comparison is strict, so with createTime 5,000 and expired 60, a
        // bind at 64,999 is pending and one at 65,000 is a timeout.
        if (CommonUtils.isBlank(msgInfo.getState()) || "0".equals(msgInfo.getState())) {
            if (System.currentTimeMillis() < chatMessage.getCreateTime() + msgInfo.getExpired() * 1000) {
                // Only the pending state gets this adapter as its button listener.
                currentState = new GiftPendingState(holder, chatMessage, msgInfo, gift, isRight);
                ((GiftPendingState) currentState).setClickListener(this);
            } else {
                currentState = new GiftTimeoutState(holder, chatMessage, msgInfo, gift, isRight);
            }
        } else if ("1".equals(msgInfo.getState())) {
            currentState = new GiftAgreedState(holder, chatMessage, msgInfo, gift, isRight);
        } else if ("2".equals(msgInfo.getState())) {
            currentState = new GiftRefusedState(holder, chatMessage, msgInfo, gift, isRight);
        }

        // Any other state string draws nothing and leaves the holder as it was.
        if (currentState == null) return;

        currentState.setBackground();
        String giftName = currentState.gift.getName();
        // Names longer than four characters are cut to their first four, so "ABCDEFG" becomes
        // "ABCD". A blank name leaves the view's previous text.
        if (CommonUtils.isNotBlank(giftName)) {
            if (giftName.length() > 4) {
                giftName = giftName.substring(0, 4);
            }
            currentState.holder.giftName.setText(giftName);
        }

        String giftNum = currentState.gift.getNum();
        // The count text is "x" followed by the raw count string, unless parseIntSafe yields 0, in
        // which case "x1" is shown. For example, "5" gives "x5" and "0" gives "x1". A blank count
        // leaves the previous text.
        if (CommonUtils.isNotBlank(giftNum)) {
            currentState.holder.giftCount.setText(AppUtils.newStringBuilder("x")
                    .append(StringUtils2.parseIntSafe(currentState.gift.getNum()) == 0 ? 1 : currentState.gift.getNum())
                    .toString());
        }

        // Gift name and count colours are set only from the image callbacks, so until loading ends
        // they keep the colour from the holder's previous bind.
        currentState.loadGiftImage();
        currentState.setMessageText();
        currentState.setMessageTextColor();
        currentState.setupButtons();
    }

    // ========== 气泡状态 ==========

    private static abstract class GiftRequestState {
        /**
         * The per-bind inputs are shared by every state, including the parsed gift that the image
         * loaders read.
         */
        protected GiftFriendRequestHolder holder;
        protected ChatMessage message;
        protected AddFriendResultBean.MsgInfoBean msgInfo;
        protected Gift gift;
        protected boolean isRight;

        // 背景资源
        protected int leftBgPressed = R.drawable.chat_message_add_friend_left_top_h;
        /**
         * GiftActiveState uses the two Pressed ids and GiftInactiveState uses the two Normal ids,
         * one of each per side.
         */
        protected int leftBgNormal = R.drawable.chat_message_add_friend_left_top_n;
        protected int rightBgPressed = R.drawable.chat_message_add_friend_right_top_h;
        protected int rightBgNormal = R.drawable.chat_message_add_friend_right_top_n;
        // 文字颜色
        protected int goldTextColor = Color.parseColor("#A26708");
        /**
         * Gold and gray colour the gift name and count. Dark and light colour the message line for
         * active and inactive states respectively.
         */
        protected int grayTextColor = Color.parseColor("#858585");
        protected int darkTextColor = Color.parseColor("#333333");
        protected int lightTextColor = Color.parseColor("#999999");

        public GiftRequestState(GiftFriendRequestHolder holder, ChatMessage message,
                                AddFriendResultBean.MsgInfoBean msgInfo, Gift gift, boolean isRight) {
            this.holder = holder;
            this.message = message;
            this.msgInfo = msgInfo;
            this.gift = gift;
            this.isRight = isRight;
        }

        abstract protected void setBackground();
        abstract protected void loadGiftImage();
        abstract protected void setMessageTextColor();
        abstract protected void setMessageText();
        abstract protected void setupButtons();
    }

    /**
     * Waiting for an answer: shows the request content, and on the left side the live buttons.
     */
    private static class GiftPendingState extends GiftActiveState {
        private View.OnClickListener clickListener;

        public GiftPendingState(GiftFriendRequestHolder holder, ChatMessage message,
                                AddFriendResultBean.MsgInfoBean msgInfo, Gift gift, boolean isRight) {
            super(holder, message, msgInfo, gift, isRight);
        }

        /**
         * The adapter calls this right after construction, before setupButtons attaches the
         * listener to both buttons.
         */
        public void setClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
        }

        @Override
        protected void setMessageText() {
            holder.messageView.setText(msgInfo.getContent());
        }

        @Override
        protected void setupButtons() {
            // Only left bubbles have button views; right-side pending bubbles change nothing here.
            if (!isRight) {
                if (holder.buttonLayout != null) {
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                }
                if (holder.refuseButton != null) {
                    // The tag lets onClick recover which message the tapped button belongs to.
                    holder.refuseButton.setTag(message);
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

    private static class GiftTimeoutState extends GiftInactiveState {
        public GiftTimeoutState(GiftFriendRequestHolder holder, ChatMessage message,
                                AddFriendResultBean.MsgInfoBean msgInfo, Gift gift, boolean isRight) {
            super(holder, message, msgInfo, gift, isRight);
        }

        @Override
        protected void setMessageText() {
            holder.messageView.setText("好友请求超时");
        }

        @Override
        protected void setupButtons() {
            // Hides the button group that a pending bind may have left visible on a recycled
            // holder.
            if (!isRight) {
                if (holder.buttonLayout != null) {
                    holder.buttonLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private static class GiftAgreedState extends GiftActiveState {
        public GiftAgreedState(GiftFriendRequestHolder holder, ChatMessage message,
                               AddFriendResultBean.MsgInfoBean msgInfo, Gift gift, boolean isRight) {
            super(holder, message, msgInfo, gift, isRight);
        }

        @Override
        protected void setMessageText() {
            holder.messageView.setText("已添加好友");
        }

        @Override
        protected void setupButtons() {
            if (!isRight) {
                if (holder.buttonLayout != null) {
                    holder.buttonLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private static class GiftRefusedState extends GiftInactiveState {
        public GiftRefusedState(GiftFriendRequestHolder holder, ChatMessage message,
                                AddFriendResultBean.MsgInfoBean msgInfo, Gift gift, boolean isRight) {
            super(holder, message, msgInfo, gift, isRight);
        }

        @Override
        protected void setMessageText() {
            // Sent and received bubbles get different refusal wording.
            holder.messageView.setText(isRight ? "好友已拒绝" : "已拒绝");
        }

        @Override
        protected void setupButtons() {
            if (!isRight) {
                if (holder.buttonLayout != null) {
                    holder.buttonLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /** 等待响应与已同意状态 — 正常图 + 金色文字 */
    private static abstract class GiftActiveState extends GiftRequestState {
        public GiftActiveState(GiftFriendRequestHolder holder, ChatMessage message,
                               AddFriendResultBean.MsgInfoBean msgInfo, Gift gift, boolean isRight) {
            super(holder, message, msgInfo, gift, isRight);
        }

        @Override
        protected void setBackground() {
            // Active states use the Pressed background for their side.
            holder.layout.setBackgroundResource(isRight ? rightBgPressed : leftBgPressed);
        }

        @Override
        protected void loadGiftImage() {
            // Uses gift.getImage(). The icon is cleared first, and on success the bitmap replaces
            // it. On failure the icon stays empty, and the text turns gold either way.
            holder.giftIcon.setImageDrawable(null);
            holder.giftIcon.setTag(message);
            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(
                    gift.getImage(), new ImageDownloadCallback() {
                        @Override
                        public void onLoadingComplete(String imageUri, @NonNull Object object, View view) {
                            // This is a reference comparison. If the holder was rebound to another
                            // message before the download finished, the tag no longer matches and
                            // the late result is dropped, so a different gift's image is not
                            // shown.
                            if (holder.giftIcon.getTag() != message) return;
                            holder.giftIcon.setImageBitmap((Bitmap) object);
                            applyTextColor();
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view) {
                            if (holder.giftIcon.getTag() != message) return;
                            holder.giftName.setTextColor(goldTextColor);
                            holder.giftCount.setTextColor(goldTextColor);
                        }
                    });
        }

        @Override
        protected void setMessageTextColor() {
            // The message line is opaque dark grey for pending and agreed.
            holder.messageView.setTextColor(darkTextColor);
        }

        /** 正常图 + 金色文字 */
        protected void applyTextColor() {
            holder.giftName.setTextColor(goldTextColor);
            holder.giftCount.setTextColor(goldTextColor);
        }
    }

    /** 超时 / 已拒绝状态 — 灰色图 + 灰色文字 */
    private static abstract class GiftInactiveState extends GiftRequestState {
        public GiftInactiveState(GiftFriendRequestHolder holder, ChatMessage message,
                                 AddFriendResultBean.MsgInfoBean msgInfo, Gift gift, boolean isRight) {
            super(holder, message, msgInfo, gift, isRight);
        }

        @Override
        protected void setBackground() {
            // Inactive states use the Normal background for their side.
            holder.layout.setBackgroundResource(isRight ? rightBgNormal : leftBgNormal);
        }

        @Override
        protected void loadGiftImage() {
            // Works like the active loader but uses the expired image URL and grey text. Clearing
            // the icon first stops the previous row's gift from showing while the download runs.
            holder.giftIcon.setImageDrawable(null);
            holder.giftIcon.setTag(message);
            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(
                    gift.getImage_expired(), new ImageDownloadCallback() {
                        @Override
                        public void onLoadingComplete(String imageUri, @NonNull Object object, View view) {
                            // The same tag check drops callbacks that arrive after the holder was
                            // rebound.
                            if (holder.giftIcon.getTag() != message) return;
                            holder.giftIcon.setImageBitmap((Bitmap) object);
                            applyTextColor();
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view) {
                            // On failure the icon stays empty, but the gift text still turns grey.
                            if (holder.giftIcon.getTag() != message) return;
                            holder.giftName.setTextColor(grayTextColor);
                            holder.giftCount.setTextColor(grayTextColor);
                        }
                    });
        }

        @Override
        protected void setMessageTextColor() {
            // The message line is light grey for timed-out and refused bubbles.
            holder.messageView.setTextColor(lightTextColor);
        }

        /** 灰色图 + 灰色文字 */
        protected void applyTextColor() {
            holder.giftName.setTextColor(grayTextColor);
            holder.giftCount.setTextColor(grayTextColor);
        }
    }
}
