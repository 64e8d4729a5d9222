package com.obdario.chat.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.obdario.chat.adapter.bubble.BaseMessageAdapter;
import com.obdario.chat.adapter.bubble.MultiItemViewHolder;
import com.obdario.chat.adapter.bubble.ProfileBubbleAdapter;
import com.obdario.chat.adapter.item.QuestionItemAdapter;
import com.obdario.chat.adapter.item.UserCardItemAdapter;
import com.obdario.chat.adapter.item.UserTipsItemAdapter;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.net.parser.GoldCoinJsonParser;
import com.obdario.user.model.UserInfo;
import java.util.HashMap;
import java.util.LinkedList;

// List adapter for chat messages.
public class ChatMessageAdapter2 extends BaseAdapter {
    private int bubbleMaxWidth = 180;
    UserInfo userInfo = null;
    private java.util.List<ChatMessage> messages = new LinkedList<>();
    private com.nostra13.universalimageloader.core.DisplayImageOptions cacheOptions = null;
    public long lastUpdateTime = 0L;
    protected GsonParser jsonParser = new GsonParser();
    private java.util.Map<java.lang.Integer, BaseMessageAdapter> viewHolderMap = new HashMap<>();
    private com.obdario.chat.view.face.FaceGifHelper faceRenderer;
    private FaceUtil.FaceConfig faceConfig;
    private com.obdario.chat.utils.ChatMessageExpiry gameTimer;
    private int selectedPosition;
    private android.view.View.OnLongClickListener longClickListener;
    public MessageActionListener clickListener3;
    com.obdario.common.interfaces.ChatActionListener2 actionCallback;
    Context context;
    private static int bubbleLeftMargin = com.obdario.common.util.DensityUtil.dp2px(ApplicationBase.appContext, 67.0F);
    private static int bubbleTopMargin = com.obdario.common.util.DensityUtil.dp2px(ApplicationBase.appContext, 8.0F);
    private static int bubbleRightMargin = com.obdario.common.util.DensityUtil.dp2px(ApplicationBase.appContext, 80.0F);

    /**
     * 添加一条控制信息,提示
     */
    private android.view.View buildTipsView(int position, android.view.View convertView) {
        final com.obdario.chat.entity.ChatMessage message = messages.get(position);
        MultiItemViewHolder holder;
        android.view.View view = convertView;
        if (convertView != null && convertView.getTag(com.seldalia.jinzuan.R.layout.item_chat_video_voice_tips_type) != null) {
            holder = (MultiItemViewHolder) convertView.getTag(com.seldalia.jinzuan.R.layout.item_chat_video_voice_tips_type);
        } else {
            view = android.view.LayoutInflater.from(context).inflate(com.seldalia.jinzuan.R.layout.item_chat_video_voice_tips_type, null);
            holder = new MultiItemViewHolder(view);
            view.setTag(com.seldalia.jinzuan.R.layout.item_chat_video_voice_tips_type, holder);
        }
        com.obdario.chat.entity.NewTipsBean tipsBean = jsonParser.parse(message.getBody(), com.obdario.chat.entity.NewTipsBean.class);
        if (null == tipsBean) {
            return view;
        }
        if (tipsBean.getButton_list() == null || tipsBean.getButton_list().size() == 0) {
            holder.buttonLl.setVisibility(View.GONE);
        } else {
            switch (tipsBean.getButton_list().size()) {
                case 1:
                    holder.leftLl.setVisibility(View.INVISIBLE);
                    holder.rightLl.setOnClickListener(new android.view.View.OnClickListener() {
                        @java.lang.Override()
                        public void onClick(android.view.View v) {
                            DeepLinkHandler.handleUrl(tipsBean.getButton_list().get(0).getTag(), context);
                        }
                    });
                    holder.rightIv.setVisibility(View.VISIBLE);
                    if (CommonUtils.isBlank(tipsBean.getButton_list().get(0).getIcon())) {
                        if ("1".equals(tipsBean.getButton_list().get(0).getS_type())) {
                            // 语音
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayResource(context, com.seldalia.jinzuan.R.drawable.icon_ds_voice, holder.rightIv);
                        } else if ("2".equals(tipsBean.getButton_list().get(0).getS_type())) {
                            // 视频
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayResource(context, com.seldalia.jinzuan.R.drawable.icon_ds_video, holder.rightIv);
                        } else {
                            holder.rightIv.setVisibility(View.GONE);
                        }
                    } else {
                        if ("1".equals(tipsBean.getButton_list().get(0).getS_type())) {
                            // 语音
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) tipsBean.getButton_list().get(0).getIcon(), holder.rightIv, com.seldalia.jinzuan.R.drawable.icon_ds_voice);
                        } else if ("2".equals(tipsBean.getButton_list().get(0).getS_type())) {
                            // 视频
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) tipsBean.getButton_list().get(0).getIcon(), holder.rightIv, com.seldalia.jinzuan.R.drawable.icon_ds_video);
                        } else {
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) tipsBean.getButton_list().get(0).getIcon(), holder.rightIv, -1);
                        }
                    }
                    if (CommonUtils.isBlank(tipsBean.getButton_list().get(0).getText())) {
                        holder.rightTv.setText("");
                    } else {
                        holder.rightTv.setText(tipsBean.getButton_list().get(0).getText());
                    }
                    break;
                case 2:
                    holder.leftLl.setOnClickListener(new android.view.View.OnClickListener() {
                        @java.lang.Override()
                        public void onClick(android.view.View v) {
                            DeepLinkHandler.handleUrl(tipsBean.getButton_list().get(0).getTag(), context);
                        }
                    });
                    holder.leftIv.setVisibility(View.VISIBLE);
                    if (CommonUtils.isBlank(tipsBean.getButton_list().get(0).getIcon())) {
                        if ("1".equals(tipsBean.getButton_list().get(0).getS_type())) {
                            // 语音
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayResource(context, com.seldalia.jinzuan.R.drawable.icon_ds_voice, holder.leftIv);
                        } else if ("2".equals(tipsBean.getButton_list().get(0).getS_type())) {
                            // 视频
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayResource(context, com.seldalia.jinzuan.R.drawable.icon_ds_video, holder.leftIv);
                        } else {
                            holder.leftIv.setVisibility(View.GONE);
                        }
                    } else {
                        if ("1".equals(tipsBean.getButton_list().get(0).getS_type())) {
                            // 语音
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) tipsBean.getButton_list().get(0).getIcon(), holder.leftIv, com.seldalia.jinzuan.R.drawable.icon_ds_voice);
                        } else if ("2".equals(tipsBean.getButton_list().get(0).getS_type())) {
                            // 视频
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) tipsBean.getButton_list().get(0).getIcon(), holder.leftIv, com.seldalia.jinzuan.R.drawable.icon_ds_video);
                        } else {
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) tipsBean.getButton_list().get(0).getIcon(), holder.leftIv, -1);
                        }
                    }
                    if (CommonUtils.isBlank(tipsBean.getButton_list().get(0).getText())) {
                        holder.leftTv.setText("");
                    } else {
                        holder.leftTv.setText(tipsBean.getButton_list().get(0).getText());
                    }
                    holder.rightLl.setOnClickListener(new android.view.View.OnClickListener() {
                        @java.lang.Override()
                        public void onClick(android.view.View v) {
                            DeepLinkHandler.handleUrl(tipsBean.getButton_list().get(1).getTag(), context);
                        }
                    });
                    holder.rightIv.setVisibility(View.VISIBLE);
                    if (CommonUtils.isBlank(tipsBean.getButton_list().get(1).getIcon())) {
                        if ("1".equals(tipsBean.getButton_list().get(1).getS_type())) {
                            // 语音
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayResource(context, com.seldalia.jinzuan.R.drawable.icon_ds_voice, holder.rightIv);
                        } else if ("2".equals(tipsBean.getButton_list().get(1).getS_type())) {
                            // 视频
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayResource(context, com.seldalia.jinzuan.R.drawable.icon_ds_video, holder.rightIv);
                        } else {
                            holder.rightIv.setVisibility(View.GONE);
                        }
                    } else {
                        if ("1".equals(tipsBean.getButton_list().get(1).getS_type())) {
                            // 语音
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) tipsBean.getButton_list().get(1).getIcon(), holder.rightIv, com.seldalia.jinzuan.R.drawable.icon_ds_voice);
                        } else if ("2".equals(tipsBean.getButton_list().get(1).getS_type())) {
                            // 视频
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) tipsBean.getButton_list().get(1).getIcon(), holder.rightIv, com.seldalia.jinzuan.R.drawable.icon_ds_video);
                        } else {
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) tipsBean.getButton_list().get(1).getIcon(), holder.rightIv, -1);
                        }
                    }
                    if (CommonUtils.isBlank(tipsBean.getButton_list().get(1).getText())) {
                        holder.rightTv.setText("");
                    } else {
                        holder.rightTv.setText(tipsBean.getButton_list().get(1).getText());
                    }
                    break;
            }
        }
        String msg = tipsBean.getMsg();
        bindDateLabel(holder.textView, message, position);
        msg = replaceTipsEmoji(msg);
        // 渲染
        String displayText = com.rensavio.android.data.db.dao.DisplayUtils.toDisplayText(msg);
        FaceUtil.FaceConfig defaultFace = getFaceHelper(FaceUtil.FaceType.DefaultFace);
        getGifFaceParams(FaceUtil.FaceType.DefaultGifFace);
        faceRenderer.showGifFaces(message.getMsgID(), holder.systemInfoTv, displayText, defaultFace, true);
        return view;
    }

    /**
     * 绑定发送消息
     */
    private void bindOutgoingMessage(MessageViewHolder holder, ChatMessage message, boolean isOrder) {
        holder.mainText.setVisibility(View.GONE);
        holder.subText.setText("");
        holder.subIcon.setVisibility(View.GONE);
        holder.replyText.setText("");
        holder.tipText.setText("");
        holder.lastText.setText("");
        holder.extraIcon.setVisibility(View.GONE);
        holder.extraIcon.clearAnimation();
        holder.rightEmojiText.setVisibility(View.VISIBLE);
        if (isOrder) {
            holder.rightEmojiText.setBackgroundResource(com.seldalia.jinzuan.R.drawable.chat_message_follow_right_bg);
        } else {
            holder.rightEmojiText.setBackgroundResource(com.seldalia.jinzuan.R.drawable.chat_message_right_bg);
        }
        com.obdario.chat.floating.BubbleWidthHelper.getInstance().limitTextViewWidth(holder.rightEmojiText);
        if (message.getCommType() == 11) {
            if (!com.obdario.common.util.StringUtils2.isNullOrEmpty(message.getBody())) {
                holder.waveBottomLayout.setVisibility(View.VISIBLE);
                android.widget.LinearLayout.LayoutParams linearParams = new android.widget.LinearLayout.LayoutParams(holder.waveBottomLayout.getLayoutParams());
                linearParams.gravity = Gravity.RIGHT;
                linearParams.setMargins(bubbleRightMargin, bubbleTopMargin, bubbleLeftMargin, 0);
                holder.waveBottomLayout.setLayoutParams(linearParams);
                holder.waveBottomLayout.setVisibility(View.GONE);
                holder.rightActionButton.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.GONE);
                holder.leftRetryButton.setVisibility(View.GONE);
                holder.rightRetryButton.setVisibility(View.GONE);
                QuestionMessageEntity questionMessageEntity = new GoldCoinJsonParser().parseQuestionMessage(message.getBody());
                bindQuestionButtons(holder, message, questionMessageEntity);
                if (message.getUserExt() != null && AppUtils.isUserExtType(message, "")) {
                    holder.leftAvatarStatusIcon.setVisibility(View.VISIBLE);
                    holder.leftAvatarStatusIcon.setBackgroundResource(com.seldalia.jinzuan.R.drawable.jl_chat_common_superscript);
                } else if ("free".equals(questionMessageEntity.getType())) {
                    // 普通问题
                    holder.leftAvatarStatusIcon.setVisibility(View.VISIBLE);
                    holder.leftAvatarStatusIcon.setBackgroundResource(com.seldalia.jinzuan.R.drawable.ms_chat_common_superscript);
                } else if ("charge".equals(questionMessageEntity.getType())) {
                    // 高价问题
                    holder.leftAvatarStatusIcon.setBackgroundResource(com.seldalia.jinzuan.R.drawable.ms_chat_private_superscript_01);
                    holder.leftAvatarStatusIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.leftAvatarStatusIcon.setVisibility(View.GONE);
                }
                if (questionMessageEntity.getQuestion() != null) {
                    FaceUtil.FaceConfig defaultFace = getFaceHelper(FaceUtil.FaceType.DefaultFace);
                    getGifFaceParams(FaceUtil.FaceType.DefaultGifFace);
                    faceRenderer.showGifFaces(message.getMsgID(), holder.rightEmojiText, questionMessageEntity.getQuestion().getQcontent(), defaultFace, true);
                }
                holder.rightEmojiText.setMovementMethod(LinkMovementMethod.getInstance());
                if (questionMessageEntity.getAnswer().size() > 0) {
                    holder.waveBottomLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < questionMessageEntity.getAnswer().size(); i++) {
                        if (i == 0) {
                            holder.rightActionButton.setVisibility(View.VISIBLE);
                            holder.rightActionButton.setText(questionMessageEntity.getAnswer().get(0).getAcontent());
                        } else if (i == 1) {
                            holder.actionButton.setVisibility(View.VISIBLE);
                            holder.actionButton.setText(questionMessageEntity.getAnswer().get(1).getAcontent());
                        } else if (i == 2) {
                            holder.leftRetryButton.setVisibility(View.VISIBLE);
                            holder.leftRetryButton.setText(questionMessageEntity.getAnswer().get(2).getAcontent());
                        } else if (i == 3) {
                            holder.rightRetryButton.setVisibility(View.VISIBLE);
                            holder.rightRetryButton.setText(questionMessageEntity.getAnswer().get(3).getAcontent());
                        }
                    }
                }
            }
        } else {
            holder.waveBottomLayout.setVisibility(View.GONE);
            if (message.getCommType() == 7 && null != message.getUserExt()) {
                // 是否是语音和视频
                if (AppUtils.isUserExtType(message, "")) {
                    holder.leftAvatarStatusIcon.setVisibility(View.VISIBLE);
                    holder.leftAvatarStatusIcon.setBackgroundResource(com.seldalia.jinzuan.R.drawable.ms_chat_common_yuyin);
                } else if (AppUtils.isUserExtType(message, "")) {
                    holder.leftAvatarStatusIcon.setVisibility(View.VISIBLE);
                    holder.leftAvatarStatusIcon.setBackgroundResource(com.seldalia.jinzuan.R.drawable.ms_chat_common_shipin);
                }
                // 是否是对战游戏
                if (message.getUserExt().getGame() != null && (AppUtils.isGameType(message, "1") || AppUtils.isGameType(message, "2"))) {
                    holder.rightEmojiText.setVisibility(View.GONE);
                    holder.playIcon.setVisibility(View.VISIBLE);
                    bindGameView(message, holder.playIcon);
                } else if (AppUtils.isUserExtType(message, "")) {
                    holder.rightEmojiText.setVisibility(View.GONE);
                    holder.cardViewLeft.setVisibility(View.GONE);
                    holder.blogViewLeft.setVisibility(View.VISIBLE);
                    if (message.getUserExt().getBlog() != null) {
                        holder.blogViewLeft.bindMessage(message);
                    }
                } else if (AppUtils.isUserExtType(message, "") || AppUtils.isUserExtType(message, "")) {
                    holder.rightEmojiText.setVisibility(View.GONE);
                    holder.blogViewLeft.setVisibility(View.GONE);
                    holder.cardViewLeft.setVisibility(View.VISIBLE);
                    holder.cardViewLeft.bindMessage(message);
                } else {
                    bindEmojiMessage(holder, message);
                }
            } else {
                bindEmojiMessage(holder, message);
            }
        }
        if (message.getState() == 0 || message.getState() == 1) {
            startWaitAnimation(holder.sendProgressView, message);
        } else if (message.getState() == 2) {
            holder.sendProgressView.setVisibility(View.GONE);
            holder.sendProgressView.clearAnimation();
            if (com.obdario.chat.utils.ChatMessageHelper.isMessageReadEnabled()) {
                holder.recallText.setVisibility(View.VISIBLE);
                holder.recallText.setBackgroundResource(com.seldalia.jinzuan.R.drawable.chat_message_send_unread);
            } else {
                holder.recallText.setVisibility(View.GONE);
            }
        } else if (message.getState() == 4) {
            holder.sendProgressView.setVisibility(View.GONE);
            holder.sendProgressView.clearAnimation();
            holder.recallText.setVisibility(View.VISIBLE);
            holder.recallText.setBackgroundResource(com.seldalia.jinzuan.R.drawable.chat_message_send_fail);
        } else {
            holder.sendProgressView.setVisibility(View.GONE);
            holder.sendProgressView.clearAnimation();
        }
    }

    private void bindOutgoingStatus(MessageViewHolder holder, ChatMessage message, boolean isOrder) {
        holder.mainText.setVisibility(View.GONE);
        holder.subText.setText("");
        holder.subIcon.setVisibility(View.GONE);
        holder.replyText.setText("");
        holder.tipText.setText("");
        holder.lastText.setText("");
        holder.extraIcon.setVisibility(View.GONE);
        holder.extraIcon.clearAnimation();
        holder.vipText.setVisibility(View.VISIBLE);
        if (isOrder) {
            holder.vipText.setBackgroundResource(com.seldalia.jinzuan.R.drawable.chat_message_follow_right_bg);
        } else {
            holder.vipText.setBackgroundResource(com.seldalia.jinzuan.R.drawable.chat_message_right_bg);
        }
        if (message.getState() == 0 || message.getState() == 1) {
            startWaitAnimation(holder.foldingIcon, message);
        } else if (message.getState() == 2) {
            holder.foldingIcon.setVisibility(View.GONE);
            holder.foldingIcon.clearAnimation();
            if (com.obdario.chat.utils.ChatMessageHelper.isMessageReadEnabled()) {
                holder.distanceText.setVisibility(View.VISIBLE);
                holder.distanceText.setBackgroundResource(com.seldalia.jinzuan.R.drawable.chat_message_send_unread);
            } else {
                holder.distanceText.setVisibility(View.GONE);
            }
        } else if (message.getState() == 4) {
            holder.foldingIcon.setVisibility(View.GONE);
            holder.foldingIcon.clearAnimation();
            holder.distanceText.setVisibility(View.VISIBLE);
            holder.distanceText.setBackgroundResource(com.seldalia.jinzuan.R.drawable.chat_message_send_fail);
        } else {
            holder.foldingIcon.setVisibility(View.GONE);
            holder.foldingIcon.clearAnimation();
        }
    }

    /**
     * 设置助手
     */
    public void setHelper(com.obdario.chat.utils.ChatMessageExpiry helper) {
        gameTimer = helper;
    }

    /**
     * 设置点击监听
     */
    public void setItemClickListener(MessageActionListener listener) {
        clickListener3 = listener;
    }

    /**
     * 获取消息
     */
    public java.util.List<ChatMessage> getMessages() {
        return messages;
    }

    /**
     * 设置用户
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        BaseMessageAdapter cardAdapter = viewHolderMap.get(23);
        if (cardAdapter instanceof UserCardItemAdapter) {
            ((UserCardItemAdapter) cardAdapter).setUserInfo(userInfo);
        }
        BaseMessageAdapter tipsAdapter = viewHolderMap.get(26);
        if (tipsAdapter instanceof UserTipsItemAdapter) {
            ((UserTipsItemAdapter) tipsAdapter).setUserInfo(userInfo);
        }
        BaseMessageAdapter profileAdapter = viewHolderMap.get(34);
        if (profileAdapter instanceof ProfileBubbleAdapter) {
            ((ProfileBubbleAdapter) profileAdapter).setUserInfo(userInfo);
        }
        BaseMessageAdapter questionAdapter = viewHolderMap.get(11);
        if (questionAdapter instanceof QuestionItemAdapter) {
            ((QuestionItemAdapter) questionAdapter).setUserInfo(userInfo);
        }
    }

    public interface MessageActionListener {

        void onMessageAction(ChatMessage message, int action, ChatMessageAdapter2 adapter);
    }
}
