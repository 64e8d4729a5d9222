package com.obdario.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.adapter.bubble.BaseMessageAdapter;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.chat.utils.ClickSpanMovementMethod;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;
import com.obdario.live.utils.AnimUtils;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChatMessageAdapter2 extends BaseAdapter {

    public interface MessageActionListener {
        void onMessageAction(final ChatMessage message,
                             final int action,
                             final ChatMessageAdapter2 adapter);
    }



    ChatActionListener2 actionCallback;

    /**
     * Default view handler.
     */
    private BaseMessageAdapter defaultHandler;

    /**
     * Maps item view type as a handler.
     */
    private Map<Integer, BaseMessageAdapter> viewHolderMap = new HashMap<Integer, BaseMessageAdapter>();

    private View.OnLongClickListener itemLongClickListener;
    private View.OnClickListener linkClickListener;
    private View.OnTouchListener itemTouchListener;
    private View.OnLongClickListener messageLongClickListener;
    private View.OnClickListener messageClickListener;

    /**
     * Converted from 20 dp once, when the class loads, using the application context.
     */
    public static int dateTopMargin = DensityUtil.dp2px(
            ApplicationBase.instance, 20.0F);


    private int bubbleMaxWidth = 180;

    private List<ChatMessage> messages = new LinkedList<ChatMessage>();

    Context context;

    private long lastShowTime;

    private int selectedPosition;

    DisplayImageOptions displayOptions                  = null;
    private DisplayImageOptions cacheOptions            = null;

    public long lastUpdateTime = 0;
    private FaceGifHelper faceRenderer;
    private FaceUtil.FaceConfig faceConfig;
    private MemoryCache memoryCache;
    private FaceUtil.FaceConfig gifFaceParams;
    private Bitmap placeholderBitmap = null;
    private List<String> loadedImageKeys = new ArrayList<String>();


    RetractSpan linkSpan  = new RetractSpan(null);


    protected GsonParser jsonParser =
            new GsonParser();


    /**
     * Only the values "1" to "6" change the image; any other value leaves the view showing
     * whatever it had. A switch on a null String throws NullPointerException, so the value goes
     * through emptyToDefault first.
     */
    private void setDiceImage(ChatMessage item, ImageView imageView){
        String body = StringUtils2.emptyToDefault(item.getUserExt().getGame().getValue());
        switch (body){
            case "1":
                imageView.setImageResource(R.drawable.dice_1);
                break;
            case "2":
                imageView.setImageResource(R.drawable.dice_2);
                break;
            case "3":
                imageView.setImageResource(R.drawable.dice_3);
                break;
            case "4":
                imageView.setImageResource(R.drawable.dice_4);
                break;
            case "5":
                imageView.setImageResource(R.drawable.dice_5);
                break;
            case "6":
                imageView.setImageResource(R.drawable.dice_6);
                break;
        }
    }


    /**
     * Binds the outgoing quote-reply card. Rows are recycled, so every listener, text and
     * visibility this card touches is reset here; anything left out would carry over from the
     * previous message. Returns without touching the views when there is no userExt or no reply.
     */
    private void bindReplyRight(final MessageViewHolder holder, final ChatMessage item, int position) {

        if (item.getUserExt() == null) {
            return;
        }

        if (item.getUserExt().getReply() == null) {
            return;
        }
        final UserExt.Reply reply = item.getUserExt().getReply();

        holder.redPacketCardLayout.setBackgroundResource(R.drawable.text_mesage_right_normal_bg);

        //引用回复卡片的事件设置
        holder.redPacketCardLayout.setTag(R.id.item_position, position);
        holder.redPacketCardLayout.setOnTouchListener(itemTouchListener);
        holder.redPacketCardLayout.setOnLongClickListener(messageLongClickListener);
        holder.blogTitleText.setTag(R.id.item_position, position);
        holder.blogTitleText.setOnTouchListener(itemTouchListener);
        holder.blogTitleText.setOnLongClickListener(messageLongClickListener);
        holder.cardEmojiLeft.setTag(item);
        holder.cardEmojiLeft.setTag(R.id.item_position, position);
        holder.cardEmojiLeft.setOnTouchListener(itemTouchListener);
        holder.cardEmojiLeft.setOnClickListener(messageClickListener);
        holder.cardEmojiLeft.setOnLongClickListener(messageLongClickListener);

        holder.cardEmojiRight.setTag(item);
        holder.cardEmojiRight.setTag(R.id.item_position, position);
        holder.cardEmojiRight.setOnTouchListener(itemTouchListener);
        holder.cardEmojiRight.setOnClickListener(messageClickListener);
        holder.cardEmojiRight.setOnLongClickListener(messageLongClickListener);
        holder.bubbleImage.setVisibility(View.GONE);
        holder.mainText.setText("");
        holder.subText.setVisibility(View.GONE);
        holder.replyText.setText("");
        holder.tipText.setText("");
        holder.lastText.setText("");
        holder.extraIcon.setVisibility(View.GONE);
        holder.extraIcon.clearAnimation();

        holder.redPacketInnerLayout.setVisibility(View.VISIBLE);
        updateViewWidth(holder.redPacketCardLayout);
        holder.blogTitleText.setText(CommonUtils.emptyIfNull(reply.getBeReplyName()));
        holder.cardEmojiLeft.setRensaVioText(CommonUtils.emptyIfNull(reply.getBeReplyContent()));

        // The reply body goes through the face renderer so emoji codes become images; a blank body
        // leaves cardEmojiRight as it was.
        if (CommonUtils.isNotBlank(item.getBody())) {
            FaceUtil.FaceConfig faceHelper = getFaceHelper(FaceUtil.FaceType.DefaultFace);
            // Called only to update the shared gif config; the return value is not needed here.
            getGifFaceParams(FaceUtil.FaceType.DefaultGifFace);
            faceRenderer.showGifFaces(item.getMsgID(),
                    holder.cardEmojiRight,
                    item.getBody(),
                    faceHelper,
                    true);
            holder.cardEmojiRight.setMovementMethod(ClickSpanMovementMethod.getInstance());

        }

        // ack == 1 wins over any state value. State 0/1 shows the spinner, 2 sets the delivered
        // text but keeps it hidden, 4 shows the resend badge, and any other state hides both.
        if (item.getAck() == 1) { // success
            holder.blogCoverIcon.setVisibility(View.GONE);
            holder.blogCoverIcon.clearAnimation();
            updateReadReceipt(holder.redPacketStatusText, item);
        }
        else if (item.getState() == 0 || item.getState() == 1) { // 发送中
            startWaitAnimation(holder.blogCoverIcon, item);
            holder.redPacketStatusText.setVisibility(View.GONE);
        }
        else if (item.getState() == 2) { // 已发送
            holder.blogCoverIcon.setVisibility(View.GONE);
            holder.blogCoverIcon.clearAnimation();
            holder.redPacketStatusText.setVisibility(View.GONE);
            holder.redPacketStatusText.setBackgroundResource(R.drawable.ms_ltq_sd);
            holder.redPacketStatusText.setText("送达");
        } else if (item.getState() == 4) { // failure
            holder.blogCoverIcon.setVisibility(View.GONE);
            holder.blogCoverIcon.clearAnimation();
            holder.redPacketStatusText.setVisibility(View.VISIBLE);
            holder.redPacketStatusText.setBackgroundResource(R.drawable.ms_ltq_cf);
            holder.redPacketStatusText.setText("重发");
        } else {
            holder.blogCoverIcon.setVisibility(View.GONE);
            holder.blogCoverIcon.clearAnimation();
            holder.redPacketStatusText.setVisibility(View.GONE);
        }

    }


    /**
     * The item is passed to the callback under the key "chatMessage".
     */
    private void postMessageEvent(int what, ChatMessage item){
        Map<String,Object> value = AppUtils.mapOfMessage("chatMessage", item);

        actionCallback.onAction(what,value);
    }


    /**
     * Finds an item handler for specified message.
     * @param viewType The item view type of the message.
     */
    private BaseMessageAdapter getViewHandler(int viewType) {
        BaseMessageAdapter handler = viewHolderMap.get(viewType);
        return (handler != null) ? handler : defaultHandler;
    }


    /**
     * Whether the message at index follows the previous one from the same sender
     * without a time gap and without a tip message in between.
     * @param index Current message index.
     */
    private boolean   isDateSeparatorNeeded(final ChatMessage message, int index) {
        if(message ==null){
            return false;
        }
        if ((index > 0) && !ChatMessageHelper.isType11TipMessage(messages.get(index - 1))) {
            ChatMessage prev = messages.get(index-1);
            boolean prevIsRetract = false;
            if(prev!=null){
                // Any non-zero retract state on the previous message ends the run.
                int state = CommonUtils2.getRetractState(prev);
                if(state!=0){
                    prevIsRetract = true;
                }
            }
            return !prevIsRetract&&!ChatMessageHelper.isReceivedTipMessage(messages.get(index - 1)) && !ChatMessageHelper.isBodyMsgInfoMessage(message) &&
                    !ChatMessageHelper.isMsgInfoType6Message(message) && !ChatMessageHelper.isMsgInfoType7Message(message) &&
                    !ChatMessageHelper.hasAccostText(message) &&
                    (isSendByMe(message) == isSendByMe(messages.get(index - 1))) &&
                    (message.getCreateTime() > 0) && !isTimeGap(index,index-1);
        }else {
            return false;
        }

    }


    /**
     * Shows the date label above the message when there is a time gap to the previous
     * message, hides it otherwise.
     */
    private void bindDateLabel(final TextView holder, final ChatMessage item, int index) {
        if (item == null) {
            return;
        }
        if (item.getCreateTime() > 0 && isTimeGap(index, index - 1)) {
            holder.setText(formatMessageTime(item.getCreateTime()));
            holder.setPadding(0, 0, 0, 0);
            holder.setVisibility(View.VISIBLE);
            item.setShowDate(true);
            if (item.getCommType() != 1 && item.getCommType() != 10
                    && item.getCommType() != 9 && item.getCommType() != 7 && item.getCommType() != 17
                    && item.getCommType() != 18 && !isAccostMessage(item) && item.getCommType() != 11) {
                // Whatever the commType, the first row gets no top margin and every later row gets
                // dateTopMargin.
                if (index != 0) {
                    ((LinearLayout.LayoutParams) holder.getLayoutParams()).topMargin = dateTopMargin;
                } else {
                    ((LinearLayout.LayoutParams) holder.getLayoutParams()).topMargin = 0;
                }
            } else {
                if (index != 0) {
                    ((LinearLayout.LayoutParams) holder.getLayoutParams()).topMargin = dateTopMargin;
                } else {
                    ((LinearLayout.LayoutParams) holder.getLayoutParams()).topMargin = 0;
                }
            }
        } else {
            holder.setPadding(0, 0, 0, 0);
            holder.setText("");
            holder.setVisibility(View.GONE);
            item.setShowDate(false);
        }
    }


    /**
     * 消息下方标签
     */
    private void bindMessageTips(LinearLayout messageTipLayout, ImageView imageView, TextView textView, ChatMessage item) {
        // Returns early when there is no tip JSON, the parsed tip has no content, or tips are
        // disabled. In that case the layout's visibility is left as it was.
        if (item.getUserExt() == null || StringUtils2.isEmpty(item.getUserExt().getMsgTips()))
            return;
        UserInfo.MessageTips messageTips = jsonParser.parse(item.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
        if (messageTips == null || StringUtils2.isEmpty(messageTips.getContent()) || !isTipsEnabled()) {
            return;
        }
        messageTipLayout.setVisibility(View.VISIBLE);
        // The click listener reads the deep-link tag set here.
        messageTipLayout.setTag(messageTips.getRealTag());
        messageTipLayout.setOnClickListener(linkClickListener);
        ImageLoader.getInstance().displayImage(messageTips.getRealImage(), imageView, cacheOptions);
        textView.setText(messageTips.getContent());
        CommonUtils2.setTipColor(textView, messageTips);
    }


    /**
     * Removes only the first message whose id equals msgId. Entries with a null id never match,
     * and no match leaves the list unchanged. Because of the break, index equals foundIndex when a
     * match is found.
     */
    public void removeMessageById(String msgId) {
        Iterator<ChatMessage> iterator = getMessages().iterator();
        int index = 0;
        int foundIndex = -1;
        while (iterator.hasNext()) {
            ChatMessage item = iterator.next();
            if (item.getMsgID() != null && item.getMsgID().equals(msgId)) {
                foundIndex = index;
                break;
            }
            index++;
        }
        if (foundIndex != -1) {
            getMessages().remove(index);
        }
    }


    /**
     * One config object is reused and changed on every call, so its values hold only until the
     * next call. Only DefaultGifFace resets the size to 27x27; other types keep whatever size was
     * last set.
     */
    private FaceUtil.FaceConfig getGifFaceParams(FaceUtil.FaceType type) {

        if (gifFaceParams == null) {
            gifFaceParams = new FaceUtil.FaceConfig(false);
        }

        gifFaceParams.setFaceType(type, true);

        if (type == FaceUtil.FaceType.DefaultGifFace) {
            gifFaceParams.setFaceSize(27, 27);
        }

        return gifFaceParams;
    }

    private void startWaitAnimation(final ImageView imageView,
                                    final ChatMessage item) {
        // The message is tagged on the view so the delayed task can tell whether the row was
        // rebound to another message before it fired.
        imageView.setTag(R.id.item_chat_message, item);
        String itemMsgId = item.getMsgID();
        long configTimeout =
                StringUtils2.parseLongSafe(ApplicationBase.getAppConfig().getMsg_loading_delay());
        // configTimeout is how long a pending message may go without a spinner, counted from its
        // create time. Example: a timeout of 1500 ms on a message created 400 ms ago gives a 1100
        // ms delay; one created 2000 ms ago gives -500, so the spinner shows at once.
        long showLoadingTime = configTimeout - (System.currentTimeMillis() - item.getCreateTime());
        if (configTimeout > 0 && showLoadingTime > 0) {
            imageView.postDelayed(() -> {
                // Runs after the delay, when the view may be showing a different message. Start
                // the spinner only if it still shows the same msgID, the message is still sending
                // (state 0 or 1), and it has not been acked.
                if (imageView.getTag(R.id.item_chat_message) instanceof ChatMessage) {
                    ChatMessage tagMessage = (ChatMessage) imageView.getTag(R.id.item_chat_message);
                    if (CommonUtils.emptyIfNull(tagMessage.getMsgID()).equals(itemMsgId)
                            && (item.getState() == 0 || item.getState() == 1) && tagMessage.getAck() != 1) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.startAnimation(AnimationUtils.loadAnimation(context,
                                R.anim.wait_animation));
                    }
                }
            }, showLoadingTime);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.wait_animation));
        }
    }

    /**
     * Only acts when a face renderer exists.
     */
    public void release() {
        if (faceRenderer != null) {
            faceRenderer.release();
            faceRenderer.stopAnimation();
        }
    }


    /**
     * True only for commType 6 received from the other side with non-empty accost text.
     */
    public boolean isAccostMessage(ChatMessage item) {
        return item.getCommType() == 6 && item.getMsgSendType().equals("receiver") && !StringUtils2.isNullOrEmpty(item.getAccostText());
    }

    /**
     * Buttons map to answers 0-3, sent with action code 12. A message without an id sends nothing.
     */
    public void bindQuestionButtons(MessageViewHolder holder, ChatMessage item, final QuestionMessageEntity questionEntity) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_answer_1:
                        if (!StringUtils2.isNullOrEmpty(item.getMsgID())) {
                            Map<String, Object> valueMap = new HashMap<>();
                            valueMap.put("item", item);
                            valueMap.put("answer", 0);
                            actionCallback.onAction(12, valueMap);
                        }
                        break;
                    case R.id.btn_answer_2:
                        if (!StringUtils2.isNullOrEmpty(item.getMsgID())) {
                            Map<String, Object> valueMap = new HashMap<>();
                            valueMap.put("item", item);
                            valueMap.put("answer", 1);
                            actionCallback.onAction(12, valueMap);
                        }
                        break;
                    case R.id.btn_answer_3:
                        if (!StringUtils2.isNullOrEmpty(item.getMsgID())) {
                            Map<String, Object> valueMap = new HashMap<>();
                            valueMap.put("item", item);
                            valueMap.put("answer", 2);
                            actionCallback.onAction(12, valueMap);
                        }
                        break;
                    case R.id.btn_answer_4:
                        if (!StringUtils2.isNullOrEmpty(item.getMsgID())) {
                            Map<String, Object> valueMap = new HashMap<>();
                            valueMap.put("item", item);
                            valueMap.put("answer", 3);
                            actionCallback.onAction(12, valueMap);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // Once this question's qaid is in questionAsAnswer, the buttons keep the same background
        // but have no listener, so taps do nothing.
        if (UserConstants.questionAsAnswer != null && UserConstants.questionAsAnswer.containsKey(questionEntity.getQaid())) {
            holder.leftActionButton.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.actionButton.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.leftRetryButton.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.rightRetryButton.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.leftActionButton.setOnClickListener(null);
            holder.actionButton.setOnClickListener(null);
            holder.leftRetryButton.setOnClickListener(null);
            holder.rightRetryButton.setOnClickListener(null);
        } else {
            holder.leftActionButton.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.actionButton.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.leftRetryButton.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.rightRetryButton.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.leftActionButton.setOnClickListener(clickListener);
            holder.actionButton.setOnClickListener(clickListener);
            holder.leftRetryButton.setOnClickListener(clickListener);
            holder.rightRetryButton.setOnClickListener(clickListener);
        }

    }

    /**
     * Used for plain event text; the tip text is forced to white.
     */
    private void bindCallStatusText(MessageViewHolder holder, String event) {
        holder.replyText.setText("");
        holder.tipText.setText(event);
        holder.tipText.setTextColor(Color.WHITE);
        holder.leftTimeText.setVisibility(View.GONE);
        holder.rightNameText.setVisibility(View.VISIBLE);
    }

    /**
     * commType 3 gets the voice-call icon; every other type gets the video icon.
     */
    private void bindCallMessage(MessageViewHolder holder, final ChatMessage item) {
        holder.leftTimeText.setBackgroundResource(item.getCommType() == 3 ?
                R.drawable.ms_lt_call_small_in : R.drawable.ms_lt_video_small_in);
        // For the call in progress, only ringing (12) and in-call (14) show a status. For other
        // calls, 12, 5 and 6 all read as cancelled by the other side.
        if (StringUtils2.isNotNullOrEmpty(NewChatActivity.activeCallMsgId) && NewChatActivity.activeCallMsgId.equals(item.getMsgID())) {
            if (item.getState() == 12) {
                bindStatusText(holder, "正在响铃", View.VISIBLE);
            } else if (item.getState() == 14) {
                bindStatusText(holder,"正在通话", View.VISIBLE);
            } else {
                bindStatusText(holder, "", View.GONE);
            }
        } else {
            if (item.getState() == 14) {
                bindStatusText(holder,"正在通话", View.VISIBLE);
            } else if (item.getState() == 15) {
                bindStatusText(holder,"已拒绝", View.VISIBLE);
            } else if (item.getState() == 16) {
                // State 16 shows the call duration taken from the body and swaps the icon
                // visibility instead of using bindStatusText.
                holder.replyText.setText(AppUtils.newStringBuilder("通话时长：\n").append(item.getBody()).toString());
                holder.tipText.setText("");
                holder.leftTimeText.setVisibility(View.VISIBLE);
                holder.rightNameText.setVisibility(View.GONE);
            } else if (item.getState() == 12 || item.getState() == 5 || item.getState() == 6) {
                bindStatusText(holder, "对方已取消", View.VISIBLE);
            } else {
                bindStatusText(holder,"", View.GONE);
            }
            // Only outside the active call: the left bubble and name are always hidden, and the
            // resend button shows only when flowerNumber is 0 and fileLength is non-zero.
            if (item.getFlowerNumber() == 0) {
                if (item.getFileLength() != 0) {
                    holder.leftBubbleLayout.setVisibility(View.GONE);
                    holder.resendButton.setVisibility(View.VISIBLE);
                    holder.leftNameText.setVisibility(View.GONE);
                } else {
                    holder.leftBubbleLayout.setVisibility(View.GONE);
                    holder.resendButton.setVisibility(View.GONE);
                    holder.leftNameText.setVisibility(View.GONE);
                }
            } else {
                holder.leftBubbleLayout.setVisibility(View.GONE);
                holder.resendButton.setVisibility(View.GONE);
                holder.leftNameText.setVisibility(View.GONE);
            }
        }

        // Message tips are shown under call rows only for commType 3 and 16.
        if (item.getCommType() == 3 || item.getCommType() == 16) {
            if (item.getUserExt() == null || StringUtils2.isEmpty(item.getUserExt().getMsgTips()))
                return;
            UserInfo.MessageTips messageTips = jsonParser.parse(item.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
            if (messageTips == null || StringUtils2.isEmpty(messageTips.getContent()) || !isTipsEnabled()) {
                return;
            }
            holder.voiceLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(
                    messageTips.getRealImage(), holder.voiceIconRight, displayOptions);
            holder.leftDurationText.setText(messageTips.getContent());
            CommonUtils2.setTipColor(holder.leftDurationText, messageTips);
            holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler.handleUrl(messageTips.getRealTag(), context);
                }
            });
        }
    }

    /**
     * The third argument is the visibility for leftTimeText; rightNameText is always hidden.
     */
    private void bindStatusText(MessageViewHolder holder, String replyText, int receipt) {
        holder.replyText.setText(replyText);
        holder.tipText.setText("");
        holder.leftTimeText.setVisibility(receipt);
        holder.rightNameText.setVisibility(View.GONE);
    }

    /**
     * Incoming counterpart of bindReplyRight. It resets the same recycled views, but it does not
     * show send state.
     */
    private void bindReplyLeft(final MessageViewHolder holder, final ChatMessage item, int position) {
        if (item.getUserExt() == null) {
            return;
        }

        if (item.getUserExt().getReply() == null) {
            return;
        }


        final UserExt.Reply reply = item.getUserExt().getReply();
        holder.cardLayout.setBackgroundResource(R.drawable.text_mesage_left_normal_bg);

        //引用回复卡片的事件设置
        holder.cardLayout.setTag(R.id.item_position, position);
        holder.cardLayout.setOnTouchListener(itemTouchListener);
        holder.cardLayout.setOnLongClickListener(messageLongClickListener);
        holder.cardTitleText.setTag(R.id.item_position, position);
        holder.cardTitleText.setOnTouchListener(itemTouchListener);
        holder.cardTitleText.setOnLongClickListener(messageLongClickListener);
        holder.cardContentText.setTag(item);
        holder.cardContentText.setTag(R.id.item_position, position);
        holder.cardContentText.setOnTouchListener(itemTouchListener);
        holder.cardContentText.setOnClickListener(messageClickListener);
        holder.cardContentText.setOnLongClickListener(messageLongClickListener);

        holder.redPacketEmojiText.setTag(item);
        holder.redPacketEmojiText.setTag(R.id.item_position, position);
        holder.redPacketEmojiText.setOnTouchListener(itemTouchListener);
        holder.redPacketEmojiText.setOnClickListener(messageClickListener);
        holder.redPacketEmojiText.setOnLongClickListener(messageLongClickListener);
        holder.bubbleImage.setVisibility(View.GONE);
        holder.mainText.setText("");
        holder.subText.setVisibility(View.GONE);
        holder.replyText.setText("");
        holder.tipText.setText("");
        holder.lastText.setText("");
        holder.extraIcon.setVisibility(View.GONE);
        holder.extraIcon.clearAnimation();

        holder.recallLayout.setVisibility(View.VISIBLE);
        updateViewWidth(holder.cardLayout);
        holder.cardTitleText.setText(CommonUtils.emptyIfNull(reply.getBeReplyName()));
        String emptyIfNull = CommonUtils.emptyIfNull(reply.getBeReplyContent());
        holder.cardContentText.setRensaVioText(emptyIfNull);

        if (CommonUtils.isNotBlank(item.getBody())) {
            FaceUtil.FaceConfig faceHelper = getFaceHelper(FaceUtil.FaceType.DefaultFace);
            getGifFaceParams(FaceUtil.FaceType.DefaultGifFace);
            faceRenderer.showGifFaces(item.getMsgID(),
                    holder.redPacketEmojiText,
                    item.getBody(),
                    faceHelper,
                    true);
            holder.redPacketEmojiText.setMovementMethod(ClickSpanMovementMethod.getInstance());

        }
    }


    /**
     * gameState 0 means the animation has not played yet. When it finishes, the final image is
     * set, the state becomes 1 and is written with putInt under the message id, then the tip
     * images are replaced. Any other state shows the final image directly.
     */
    private void bindGameMessage(final ChatMessage item, final ImageView imageView) {
        if (((AppUtils) null).isGameType(item, "1")) { // 骰子
            if (item.getGameState() == 0) { // 播放动画
                imageView.setImageResource(R.drawable.dice_action_0);
                AnimUtils.playFrameAnimation(R.drawable.anim_dice, imageView, null, new Runnable() {
                    @Override
                    public void run() {
                        setDiceImage(item, imageView);
                        item.setGameState(1);
                        ((AppUtils) null).loadCachedConfig(ApplicationBase.instance, "userid")
                                .putInt(StringUtils2.emptyToDefault(item.getMsgID()), item.getGameState());
                        replaceTipsImages(item);
                    }
                });
            }
            else { // 替换成动画播放完的图片
                setDiceImage(item, imageView);
            }
        } else if (((AppUtils) null).isGameType(item, "2")) { // 猜丁壳
            if (item.getGameState() == 0) {
                imageView.setImageResource(R.drawable.jsb_j);
                AnimUtils.playFrameAnimation(R.drawable.anim_finger, imageView, null, new Runnable() {
                    @Override
                    public void run() {
                        setGameIcon(item, imageView);
                        item.setGameState(1);
                        ((AppUtils) null).loadCachedConfig(ApplicationBase.instance, "userid")
                                .putInt(StringUtils2.emptyToDefault(item.getMsgID()), item.getGameState());
                        replaceTipsImages(item);
                    }
                });
            } else {
                setGameIcon(item, imageView);
            }
        }
    }


}
