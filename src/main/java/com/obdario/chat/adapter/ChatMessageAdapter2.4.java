package com.obdario.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.adapter.bubble.BaseHolder;
import com.obdario.chat.adapter.bubble.BaseMessageAdapter;
import com.obdario.chat.adapter.bubble.SystemInfoViewHolder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.scroll.ChatCallback;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.chat.view.FoldingView;
import com.obdario.chat.view.MessageBlogView;
import com.obdario.chat.view.MessageCardView;
import com.obdario.chat.view.MessageRedPacketView;
import com.obdario.chat.view.RoundImageView;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.DrawWaverView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.weihua.tools.SharePreferenceHelp;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

// Chat list adapter: picks a view for each message type and binds the message data into it.
public class ChatMessageAdapter2 extends BaseAdapter {
    public static final Map<String, SparseIntArray> indexCache = new HashMap<>();
    /**
     * Both spacings are converted to pixels once, when the class loads. 20dp and 8dp become 60px
     * and 24px at density 3.0.
     */
    public static int dateTopMargin = DensityUtil.dip2px(ApplicationBase.instance, 20.0f);
    public static int spacingSmall = DensityUtil.dip2px(ApplicationBase.instance, 8.0f);
    Context context;
    ChatActionListener2 actionCallback;
    private FaceUtil.FaceConfig faceConfig;
    private FaceGifHelper faceRenderer;
    private ChatCallback itemEffect;
    public ChatItemListener clickListener3;
    private View.OnTouchListener foldTouchListener;
    public RoundProgressBar progressBar;
    public boolean selectMode;
    private View.OnTouchListener avatarTouchListener;
    private View.OnClickListener clickListener2;
    private View.OnLongClickListener headLongClickListener;
    private View.OnLongClickListener imageLongClickListener;
    private int selectedPosition;
    private int bubbleMaxWidth = 180;
    UserInfo userInfo = null;
    private List<ChatMessage> messages = new LinkedList<>();
    private DisplayImageOptions cacheOptions = null;
    /**
     * -1 means no voice message is playing.
     */
    public int playingPosition = -1;
    public long lastUpdateTime = 0L;
    /**
     * The user id is read from shared preferences once, when the adapter is created.
     */
    private String currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    /**
     * The view type picks the layout family: 1–2 game, 3 system tip, 24 tips, 25 empty, 48 hidden
     * placeholder, and 10, 11 and 47 centered. The listed left and right types use their own
     * helpers, and every other type falls to the shared legacy layout below.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        Logger.debug("NewChatListAdapter", "getView==position==" + position);
        // ListView recycles views per view type, so a convertView is expected to match the layout
        // of this type. The default branch still checks its tag before reusing it.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
            case 2: {
                itemView = this.getGameView(position, convertView, viewType);
                break;
            }
            case 3: {
                ChatMessage chatMessage = this.messages.get(position);
                SystemInfoViewHolder systemInfoViewHolder;
                if (convertView == null) {
                    // The layout is inflated with no parent, so the root's layout_ attributes from
                    // the XML are not applied.
                    itemView = LayoutInflater.from(this.context).inflate(R.layout.item_chat_text_tips, null);
                    systemInfoViewHolder = new SystemInfoViewHolder(itemView);
                    // The holder is stored under the layout id so the untagged slot stays free for
                    // the message set at the end.
                    itemView.setTag(R.layout.item_chat_text_tips, systemInfoViewHolder);
                } else {
                    systemInfoViewHolder = (SystemInfoViewHolder) convertView.getTag(R.layout.item_chat_text_tips);
                }
                // The system tip row uses the same date-label logic as chat bubbles before its
                // body is rendered with faces.
                this.bindDateLabel(systemInfoViewHolder.textView, chatMessage, position);
                this.replaceTipsImages(chatMessage);
                FaceGifHelper faceGifHelper = this.faceRenderer;
                String msgID = chatMessage.getMsgID();
                TextView textView = systemInfoViewHolder.systemInfoTv;
                // The body is run through formatText before face rendering. The final flag passed
                // to showGifFaces is always true here.
                String body = DisplayUtils.formatText(chatMessage.getBody());
                FaceUtil.FaceConfig defaultFace = this.getFaceHelper(FaceUtil.FaceType.DefaultFace);
                this.getGifFaceParams(FaceUtil.FaceType.DefaultGifFace);
                faceGifHelper.showGifFaces(msgID, textView, body, defaultFace, true);
                break;
            }
            case 4:
            case 6:
            case 8:
            case 12:
            case 14:
            case 16:
            case 18:
            case 20:
            case 22:
            case 26:
            case 27:
            case 29:
            case 31:
            case 33:
            case 35:
            case 37:
            case 39:
            case 41:
            case 43:
            case 45: {
                ChatMessage chatMessage = this.messages.get(position);
                BaseMessageAdapter baseMessageAdapter = this.getViewHandler(viewType);
                BaseHolder baseHolder;
                if (convertView == null) {
                    itemView = LayoutInflater.from(this.context).inflate(R.layout.item_chat_left, null);
                    baseHolder = baseMessageAdapter.createViewHolder(itemView, false);
                    // A recycled view of this type is expected to carry a BaseHolder under this
                    // key. The same handler for the view type creates and binds it.
                    itemView.setTag(R.layout.item_chat_left, baseHolder);
                } else {
                    baseHolder = (BaseHolder) convertView.getTag(R.layout.item_chat_left);
                }
                // The tips row is cleared first so a recycled holder never keeps the tip or click
                // action of its earlier message.
                baseHolder.tipsLayout.setVisibility(8);
                baseHolder.tipsLayout.setOnClickListener(null);
                // A nonzero retract state replaces the whole bubble with the retract text. The
                // break skips the date, avatar, tips and content binding, and those views stay
                // hidden inside the gone contentLayout.
                if (CommonUtils2.getRetractState(chatMessage) != 0) {
                    baseHolder.retractText.setVisibility(0);
                    baseHolder.contentLayout.setVisibility(8);
                    this.setRetractText(baseHolder.retractText, chatMessage);
                    break;
                }
                baseHolder.retractText.setVisibility(8);
                baseHolder.contentLayout.setVisibility(0);
                this.bindDateLabel(baseHolder.contentText, chatMessage, position);
                this.setAvatar(baseHolder.headImage, chatMessage);
                this.bindMessageTips(baseHolder.tipsLayout, baseHolder.tipsText, baseHolder.tipsIcon, chatMessage);
                // The same flag drives the top padding in the default layout: true gives
                // spacingSmall (8dp) and false gives dateTopMargin (20dp).
                baseHolder.setFollow(this.isDateSeparatorNeeded(chatMessage, position));
                baseMessageAdapter.bindViewHolder(baseHolder, chatMessage, position);
                break;
            }
            case 5:
            case 7:
            case 9:
            case 13:
            case 15:
            case 17:
            case 19:
            case 21:
            case 23:
            case 28:
            case 30:
            case 32:
            case 34:
            case 36:
            case 38:
            case 40:
            case 42:
            case 44:
            case 46: {
                itemView = this.getRightView(position, convertView, viewType);
                break;
            }
            case 10:
            case 11:
            case 47: {
                itemView = this.getMidView(position, convertView, viewType);
                break;
            }
            case 24: {
                itemView = this.buildTipsView(position, convertView);
                break;
            }
            case 25: {
                itemView = this.getEmptyView(position, convertView);
                break;
            }
            case 48: {
                // Type 48 rows are always a new zero-size, gone view, and convertView is never
                // reused for them.
                itemView = new LinearLayout(this.context);
                itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                itemView.setVisibility(8);
                break;
            }
            default: {
                MessageViewHolder holder;
                // This branch serves every view type not listed above. A recycled row may
                // therefore come from a type that never stored a MessageViewHolder under this key.
                // When the keyed tag is missing, a fresh item is inflated instead of casting a
                // null holder.
                if (convertView != null && (MessageViewHolder) convertView.getTag(R.layout.newnewchat_list_item) != null) {
                    holder = (MessageViewHolder) convertView.getTag(R.layout.newnewchat_list_item);
                } else {
                    holder = new MessageViewHolder();
                    itemView = LayoutInflater.from(this.context).inflate(R.layout.newnewchat_list_item, null);
                    holder.redPacketViewRight = (MessageRedPacketView) itemView.findViewById(R.id.messageRedPacketView_right);
                    holder.redPacketViewLeft = (MessageRedPacketView) itemView.findViewById(R.id.messageRedPacketView_left);
                    holder.blogViewRight = (MessageBlogView) itemView.findViewById(R.id.messageBlogView_right);
                    holder.blogViewRight.setNewChatListAdapter(this);
                    holder.blogViewLeft = (MessageBlogView) itemView.findViewById(R.id.messageBlogView_left);
                    holder.blogViewLeft.setNewChatListAdapter(this);
                    holder.redPacketViewLeft.setOnClickListener(this.clickListener2);
                    holder.redPacketViewRight.setOnClickListener(this.clickListener2);
                    holder.cardViewLeft = (MessageCardView) itemView.findViewById(R.id.messageLoveTreeView_left);
                    holder.cardViewRight = (MessageCardView) itemView.findViewById(R.id.messageLoveTreeView_right);
                    holder.timeText = (TextView) itemView.findViewById(androidx.media.R.id.text);
                    holder.answerLayout = (LinearLayout) itemView.findViewById(R.id.layout_answer_view);
                    holder.answerButton1 = (Button) itemView.findViewById(R.id.btn_answer_1);
                    holder.answerButton2 = (Button) itemView.findViewById(R.id.btn_answer_2);
                    holder.answerButton3 = (Button) itemView.findViewById(R.id.btn_answer_3);
                    holder.answerButton4 = (Button) itemView.findViewById(R.id.btn_answer_4);
                    holder.privateQuestionLeftImage = (ImageView) itemView.findViewById(R.id.img_private_question_left);
                    holder.privateQuestionRightImage = (ImageView) itemView.findViewById(R.id.img_private_question_right);
                    holder.leftProgressIcon = (ImageView) itemView.findViewById(R.id.left_iv_progress_icon);
                    holder.leftSoundUnreadIcon = (ImageView) itemView.findViewById(R.id.left_iv_sound_unread);
                    holder.leftPlayTimeText = (TextView) itemView.findViewById(R.id.left_playtime_tv);
                    holder.leftText = (TextView) itemView.findViewById(R.id.left_tv);
                    holder.leftReadStateText = (TextView) itemView.findViewById(R.id.left_readState_iv);
                    holder.leftBlindBoxReadStateText = (TextView) itemView.findViewById(R.id.left_blind_box_readState_iv);
                    holder.leftMessageTipsLayout = (LinearLayout) itemView.findViewById(R.id.left_iv_message_tips);
                    holder.leftMessageTipsIcon = (ImageView) itemView.findViewById(R.id.left_iv_message_tips_ico);
                    holder.leftMessageTipsText = (TextView) itemView.findViewById(R.id.left_iv_message_tips_text);
                    holder.leftPicTipsLayout = (LinearLayout) itemView.findViewById(R.id.left_pic_message_tips);
                    holder.leftPicTipsIcon = (ImageView) itemView.findViewById(R.id.left_pic_message_tips_ico);
                    holder.leftPicTipsText = (TextView) itemView.findViewById(R.id.left_pic_message_tips_text);
                    holder.leftCircleTipsLayout = (LinearLayout) itemView.findViewById(R.id.left_circle_message_tips);
                    holder.leftCircleTipsIcon = (ImageView) itemView.findViewById(R.id.left_circle_message_tips_ico);
                    holder.leftCircleTipsText = (TextView) itemView.findViewById(R.id.left_circle_message_tips_text);
                    holder.leftVideoTipsLayout = (LinearLayout) itemView.findViewById(R.id.left_video_message_tips);
                    holder.leftVideoTipsIcon = (ImageView) itemView.findViewById(R.id.left_video_message_tips_ico);
                    holder.leftVideoTipsText = (TextView) itemView.findViewById(R.id.left_video_message_tips_text);
                    holder.leftPrivateImageTipsLayout = (LinearLayout) itemView.findViewById(R.id.left_private_image_message_tips);
                    holder.leftPrivateImageTipsIcon = (ImageView) itemView.findViewById(R.id.left_private_image_message_tips_ico);
                    holder.leftPrivateImageTipsText = (TextView) itemView.findViewById(R.id.left_private_image_message_tips_text);
                    holder.rightPlayTimeText = (TextView) itemView.findViewById(R.id.right_playtime_tv);
                    holder.rightText = (TextView) itemView.findViewById(R.id.right_tv);
                    holder.rightProgressIcon = (ImageView) itemView.findViewById(R.id.right_iv_progress_icon);
                    holder.roundImage = (RoundImageView) itemView.findViewById(com.bun.miitmdid.R.id.image);
                    holder.gifText = (TextView) itemView.findViewById(R.id.image_gif);
                    holder.roundProgressBar = (RoundProgressBar) itemView.findViewById(R.id.roundProgressBar3);
                    holder.foldLayout = (LinearLayout) itemView.findViewById(R.id.foldView);
                    holder.foldingView = (FoldingView) itemView.findViewById(R.id.foldView2);
                    holder.foldInnerLayout = (RelativeLayout) itemView.findViewById(R.id.foldView2_innner);
                    holder.leftSendFlowerBox = (RelativeLayout) itemView.findViewById(R.id.left_sendflower_box);
                    holder.leftSendFlowerButton = (Button) itemView.findViewById(R.id.left_sendflower_button);
                    holder.leftSendFlowerNumberText = (TextView) itemView.findViewById(R.id.left_sendflower_button_top_number);
                    holder.rightSendFlowerBox = (RelativeLayout) itemView.findViewById(R.id.right_sendflower_box);
                    holder.chatContentLayout = (RelativeLayout) itemView.findViewById(R.id.rel_chat_content);
                    holder.rightSendFlowerButton = (Button) itemView.findViewById(R.id.right_sendflower_button);
                    holder.rightSendFlowerNumberText = (TextView) itemView.findViewById(R.id.right_sendflower_button_top_number);
                    holder.drawWaverView = (DrawWaverView) itemView.findViewById(R.id.drawWaverView);
                    holder.clickBottomBack = (ImageView) itemView.findViewById(R.id.clickBottomBack);
                    holder.rightCallIcon = (TextView) itemView.findViewById(R.id.rightCallIco);
                    holder.leftCallIcon = (TextView) itemView.findViewById(R.id.leftCallIco);
                    holder.leftEmojiText = (RensaVioEmojiTextView) itemView.findViewById(R.id.left_iv_text);
                    holder.leftGameImage = (ImageView) itemView.findViewById(R.id.iv_game_left);
                    holder.leftHeadPicFrame = (FrameLayout) itemView.findViewById(R.id.left_fl_text_headpic);
                    holder.leftHeadPicImage = (ImageView) itemView.findViewById(R.id.left_iv_text_headpic);
                    holder.rightHeadPicFrame = (FrameLayout) itemView.findViewById(R.id.right_fl_text_headpic);
                    holder.rightHeadPicImage = (ImageView) itemView.findViewById(R.id.right_iv_text_headpic);
                    holder.rightEmojiText = (RensaVioEmojiTextView) itemView.findViewById(R.id.right_iv_text);
                    holder.rightGameImage = (ImageView) itemView.findViewById(R.id.iv_game_right);
                    holder.rightTextProgressIcon = (ImageView) itemView.findViewById(R.id.right_iv_text_progress_icon);
                    holder.rightTextReadStateText = (TextView) itemView.findViewById(R.id.right_iv_text_readState_iv);
                    holder.leftMessagePic = (ImageView) itemView.findViewById(R.id.left_message_pic);
                    holder.rightMessagePic = (ImageView) itemView.findViewById(R.id.right_message_pic);
                    holder.rightMessagePicProgressIcon = (ImageView) itemView.findViewById(R.id.right_message_pic_progress_icon);
                    holder.rightMessagePicReadStateText = (TextView) itemView.findViewById(R.id.right_message_pic_readState_iv);
                    holder.systemInfoText = (RensaVioEmojiTextView) itemView.findViewById(R.id.system_info);
                    TextView systemInfoView = holder.systemInfoText;
                    // When tips_style is "2", the system info text loses its compound drawables.
                    // This is checked only when the row is inflated, not on rebind.
                    if (systemInfoView != null && "2".equals(ApplicationBase.getAfterBean().getTips_style())) {
                        systemInfoView.setCompoundDrawables(null, null, null, null);
                    }
                    holder.retractText = (TextView) itemView.findViewById(R.id.tv_retract);
                    holder.leftPrivateImageText = (TextView) itemView.findViewById(R.id.left_iv_private_image);
                    holder.leftPrivateImageUnreadIcon = (ImageView) itemView.findViewById(R.id.left_iv_private_image_unread);
                    holder.rightPrivateImageText = (TextView) itemView.findViewById(R.id.right_iv_private_image);
                    holder.rightPrivateImageReadStateText = (TextView) itemView.findViewById(R.id.right_iv_private_image_readState_iv);
                    holder.rightPrivateImageProgressIcon = (ImageView) itemView.findViewById(R.id.right_iv_private_image_progress_icon);
                    holder.leftVideoPic = (ImageView) itemView.findViewById(R.id.left_video_pic);
                    holder.rightVideoProgressIcon = (ImageView) itemView.findViewById(R.id.right_video_pic_progress_icon);
                    holder.rightVideoReadStateText = (TextView) itemView.findViewById(R.id.right_message_video_readState_iv);
                    holder.rightVideoPic = (ImageView) itemView.findViewById(R.id.right_video_pic);
                    holder.rightVideoPlayIcon = (ImageView) itemView.findViewById(R.id.right_video_play);
                    holder.leftVideoPlayIcon = (ImageView) itemView.findViewById(R.id.left_video_play);
                    holder.leftVideoProgressIcon = (ImageView) itemView.findViewById(R.id.left_video_progress_icon);
                    holder.rightVideoUploadProgress = (RoundProgressBar) itemView.findViewById(R.id.right_video_upload_progress);
                    holder.rightVideoFiredText = (TextView) itemView.findViewById(R.id.right_video_fired_text);
                    holder.leftVideoFiredText = (TextView) itemView.findViewById(R.id.left_video_fired_text);
                    holder.accostGiftIcon = (ImageView) itemView.findViewById(R.id.img_accost_gift_ico);
                    holder.rightRedPacketIcon = (ImageView) itemView.findViewById(R.id.right_img_red_packet_ico);
                    holder.leftRedPacketIcon = (ImageView) itemView.findViewById(R.id.left_img_red_packet_ico);
                    holder.leftAskForGiftBox = (RelativeLayout) itemView.findViewById(R.id.left_ask_for_gift_iv_text_box);
                    holder.leftAskForGiftText = (TextView) itemView.findViewById(R.id.left_ask_for_gift_iv_text);
                    holder.leftAskForGiftButton = (TextView) itemView.findViewById(R.id.left_ask_for_gift_iv_btn);
                    holder.shareButton = (ImageView) itemView.findViewById(R.id.share_btn);
                    holder.blogNoticeBox = (LinearLayout) itemView.findViewById(R.id.blog_notice_box);
                    holder.leftReplyLayout = (LinearLayout) itemView.findViewById(R.id.left_layout_reply_text_box);
                    holder.leftReplyTextBox = (ConstraintLayout) itemView.findViewById(R.id.left_iv_reply_text_box);
                    holder.leftReplyName = (TextView) itemView.findViewById(R.id.left_reply_name);
                    holder.leftReplyContent = (RensaVioEmojiTextView) itemView.findViewById(R.id.left_reply_content);
                    holder.leftReplyContentText = (RensaVioEmojiTextView) itemView.findViewById(R.id.left_reply_content_text);
                    holder.rightReplyLayout = (LinearLayout) itemView.findViewById(R.id.right_layout_reply_text_box);
                    holder.rightReplyReadStateText = (TextView) itemView.findViewById(R.id.right_iv_reply_text_readState_iv);
                    holder.rightReplyProgressIcon = (ImageView) itemView.findViewById(R.id.right_iv_reply_text_progress_icon);
                    holder.rightReplyTextBox = (ConstraintLayout) itemView.findViewById(R.id.right_iv_reply_text_box);
                    holder.rightReplyName = (TextView) itemView.findViewById(R.id.right_reply_name);
                    holder.rightReplyContent = (RensaVioEmojiTextView) itemView.findViewById(R.id.right_reply_content);
                    holder.rightReplyContentText = (RensaVioEmojiTextView) itemView.findViewById(R.id.right_reply_content_text);
                    holder.leftBlindBoxTip = (TextView) itemView.findViewById(R.id.left_blind_box_tip);
                    holder.rightBlindBoxTip = (TextView) itemView.findViewById(R.id.right_blind_box_tip);
                    itemView.setTag(R.layout.newnewchat_list_item, holder);
                }
                ((RelativeLayout.LayoutParams) holder.rightMessagePic.getLayoutParams()).topMargin = 0;
                ((RelativeLayout.LayoutParams) holder.rightMessagePic.getLayoutParams()).bottomMargin = 0;
                ((RelativeLayout.LayoutParams) holder.rightMessagePic.getLayoutParams()).rightMargin = DensityUtil.dip2px(ApplicationBase.instance, 7.0f);
                ((RelativeLayout.LayoutParams) holder.leftMessagePic.getLayoutParams()).topMargin = 0;
                ((RelativeLayout.LayoutParams) holder.leftMessagePic.getLayoutParams()).leftMargin = DensityUtil.dip2px(ApplicationBase.instance, 7.0f);
                holder.retractText.setVisibility(8);
                ChatMessage chatMessage = this.messages.get(position);
                boolean follow = this.isDateSeparatorNeeded(chatMessage, position);
                // These two views carry the row position in their untagged slot for the shared
                // long-click listener. rightVideoPic also gets the message under its own key
                // further down.
                holder.rightPrivateImageText.setTag(Integer.valueOf(position));
                holder.rightVideoPic.setTag(Integer.valueOf(position));
                // Type -1000 only hides the inner fold layout, and no other part of the holder is
                // bound for it.
                if (-1000 == chatMessage.getCommType()) {
                    holder.foldInnerLayout.setVisibility(8);
                } else if (CommonUtils2.getRetractState(chatMessage) != 0) {
                    holder.chatContentLayout.setVisibility(8);
                    // When a retracted message is the one playing now, playback is stopped through
                    // the hosting activity. This only happens when the context is a
                    // NewChatActivity.
                    if (this.playingPosition == position) {
                        Context activity = this.context;
                        if (activity instanceof NewChatActivity) {
                            ((NewChatActivity) activity).stopVoicePlayback();
                        }
                    }
                    this.bindRetractMessage(holder, chatMessage);
                } else {
                    holder.chatContentLayout.setVisibility(0);
                    // Messages of types 11, 7, 17, 18, 1, 10, 9, 8, 19 and accost messages get no
                    // fold effect and a wrap-content inner height. All other types get the fold
                    // effect and a fixed 130dp inner height.
                    if (chatMessage.getCommType() != 11 && chatMessage.getCommType() != 7 && chatMessage.getCommType() != 17 && chatMessage.getCommType() != 18 && !this.isAccostMessage(chatMessage) && chatMessage.getCommType() != 1 && chatMessage.getCommType() != 10 && chatMessage.getCommType() != 9 && chatMessage.getCommType() != 8 && chatMessage.getCommType() != 19) {
                        holder.foldingView.setEffect(this.itemEffect);
                        holder.foldInnerLayout.getLayoutParams().height = DensityUtil.dip2px(this.context, 130.0f);
                    } else {
                        holder.foldingView.setEffect(null);
                        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
                        holder.foldInnerLayout.getLayoutParams().height = -2;
                        // The top padding depends on the follow flag: 8dp when true and 20dp when
                        // false. On a 3.0-density screen that is 24px or 60px.
                        holder.foldInnerLayout.setPadding(0, follow ? spacingSmall : dateTopMargin, 0, 0);
                    }
                    // The message keeps references to this row's progress bar, wave view and fold
                    // layout, so later playback updates can reach the views. Because the row is
                    // recycled, these references are reassigned on every bind.
                    chatMessage.setCurRoundProgressBar(holder.roundProgressBar);
                    chatMessage.setDrawWaverView(holder.drawWaverView);
                    chatMessage.setLinearLayout(holder.foldLayout);
                    // A time label appears only when createTime is positive and isTimeGap reports
                    // a gap from the previous row. For the first row, -1 is passed as the previous
                    // position.
                    if (chatMessage.getCreateTime() > 0L && this.isTimeGap(position, position - 1)) {
                        holder.timeText.setText(this.formatMessageTime(chatMessage.getCreateTime()));
                        holder.timeText.setPadding(0, 0, 0, 0);
                        holder.timeText.setVisibility(0);
                        // The showDate flag on the message mirrors whether the label is visible in
                        // this bind.
                        chatMessage.setShowDate(true);
                        // Both branches set the same margin: 0 on the first row so the list starts
                        // flush, and 20dp on every other row.
                        if (chatMessage.getCommType() != 1 && chatMessage.getCommType() != 10 && chatMessage.getCommType() != 9 && chatMessage.getCommType() != 7 && chatMessage.getCommType() != 17 && chatMessage.getCommType() != 18 && !this.isAccostMessage(chatMessage) && chatMessage.getCommType() != 11) {
                            if (position != 0) {
                                ((LinearLayout.LayoutParams) holder.timeText.getLayoutParams()).topMargin = dateTopMargin;
                            } else {
                                ((LinearLayout.LayoutParams) holder.timeText.getLayoutParams()).topMargin = 0;
                            }
                        } else if (position != 0) {
                            ((LinearLayout.LayoutParams) holder.timeText.getLayoutParams()).topMargin = dateTopMargin;
                        } else {
                            ((LinearLayout.LayoutParams) holder.timeText.getLayoutParams()).topMargin = 0;
                        }
                    } else {
                        holder.timeText.setPadding(0, 0, 0, 0);
                        holder.timeText.setText("");
                        holder.timeText.setVisibility(8);
                        chatMessage.setShowDate(false);
                    }
                    // The wave view shows only for a voice message (type 2) at playingPosition. A
                    // value of -1 means nothing is playing.
                    if (chatMessage.getCommType() == 2 && this.playingPosition != -1 && this.playingPosition == position) {
                        holder.drawWaverView.setVisibility(0);
                    } else {
                        holder.drawWaverView.setVisibility(8);
                    }
                    if (chatMessage.getCommType() == 2 && this.playingPosition != -1 && this.playingPosition == position) {
                        // For the playing voice row, selectedPosition is used as the progress
                        // value. Every other row is reset to 0.
                        holder.roundProgressBar.setProgress(this.selectedPosition);
                    } else {
                        holder.roundProgressBar.setProgress(0);
                    }
                    // Rows are recycled, so every optional part of the bubble is reset here before
                    // bindMessageContent and the type-specific binders run. A binder only turns on
                    // the views it needs. Anything it leaves out stays hidden rather than showing
                    // data from the message this row last displayed.
                    holder.redPacketViewLeft.reset();
                    holder.redPacketViewRight.reset();
                    holder.blogViewLeft.reset();
                    holder.blogViewRight.reset();
                    holder.redPacketViewRight.setVisibility(8);
                    holder.cardViewRight.setVisibility(8);
                    holder.cardViewLeft.setVisibility(8);
                    holder.cardViewLeft.setMessage(position, chatMessage);
                    holder.cardViewRight.setMessage(position, chatMessage);
                    holder.answerLayout.setVisibility(8);
                    holder.privateQuestionLeftImage.setVisibility(8);
                    holder.privateQuestionRightImage.setVisibility(8);
                    holder.accostGiftIcon.setVisibility(8);
                    holder.shareButton.setVisibility(8);
                    holder.rightTextProgressIcon.setVisibility(8);
                    holder.rightTextReadStateText.setVisibility(8);
                    holder.rightEmojiText.setVisibility(8);
                    holder.rightGameImage.setVisibility(8);
                    holder.leftEmojiText.setVisibility(8);
                    holder.leftGameImage.setVisibility(8);
                    holder.leftMessageTipsLayout.setVisibility(8);
                    holder.rightRedPacketIcon.setVisibility(8);
                    holder.leftRedPacketIcon.setVisibility(8);
                    holder.leftMessagePic.setVisibility(8);
                    holder.rightMessagePic.setVisibility(8);
                    holder.rightMessagePicProgressIcon.setVisibility(8);
                    holder.rightMessagePicReadStateText.setVisibility(8);
                    holder.leftPicTipsLayout.setVisibility(8);
                    holder.leftCircleTipsLayout.setVisibility(8);
                    holder.leftVideoTipsLayout.setVisibility(8);
                    holder.leftPrivateImageTipsLayout.setVisibility(8);
                    holder.leftAskForGiftBox.setVisibility(8);
                    holder.leftPrivateImageText.setVisibility(8);
                    holder.rightPrivateImageText.setVisibility(8);
                    holder.leftPrivateImageUnreadIcon.setVisibility(8);
                    holder.rightPrivateImageReadStateText.setVisibility(8);
                    holder.rightPrivateImageProgressIcon.setVisibility(8);
                    holder.leftReadStateText.setVisibility(8);
                    holder.leftBlindBoxReadStateText.setVisibility(8);
                    holder.leftVideoPic.setVisibility(8);
                    holder.rightVideoProgressIcon.setVisibility(8);
                    holder.rightVideoReadStateText.setVisibility(8);
                    holder.rightVideoPic.setVisibility(8);
                    holder.rightVideoPlayIcon.setVisibility(8);
                    holder.leftVideoPlayIcon.setVisibility(8);
                    holder.rightVideoUploadProgress.setVisibility(8);
                    holder.rightVideoFiredText.setVisibility(8);
                    holder.leftVideoFiredText.setVisibility(8);
                    holder.systemInfoText.setVisibility(8);
                    holder.leftHeadPicFrame.setVisibility(8);
                    holder.rightHeadPicFrame.setVisibility(8);
                    holder.blogNoticeBox.setVisibility(8);
                    holder.leftReplyLayout.setVisibility(8);
                    holder.rightReplyLayout.setVisibility(8);
                    holder.leftBlindBoxTip.setVisibility(8);
                    holder.rightBlindBoxTip.setVisibility(8);
                    holder.leftBlindBoxTip.setOnClickListener(this.clickListener2);
                    holder.rightBlindBoxTip.setOnClickListener(this.clickListener2);
                    this.bindMessageContent(holder, chatMessage, follow);
                    // Types 3 and 16 skip the content branches below and go to the call binders.
                    // The side is chosen by whether the sender is the chat partner in userInfo.
                    // When userInfo is null, the second call binder is used.
                    if (chatMessage.getCommType() != 3 && chatMessage.getCommType() != 16) {
                        holder.rightCallIcon.setVisibility(8);
                        holder.leftCallIcon.setVisibility(8);
                        holder.rightSendFlowerBox.setVisibility(8);
                        holder.leftSendFlowerBox.setVisibility(8);
                        // Messages whose send type is "send" are laid out on the right. Every
                        // other value, including null, takes the incoming branch.
                        if ("send".equals(chatMessage.getMsgSendType())) {
                            holder.leftProgressIcon.setVisibility(8);
                            holder.leftProgressIcon.clearAnimation();
                            if (chatMessage.getCommType() == 2) {
                                this.bindVoiceMessage(holder, chatMessage);
                            } else if (chatMessage.getCommType() == 10) {
                                this.bindVideoMessage(holder, chatMessage, follow);
                            } else if (chatMessage.getCommType() == 9) {
                                this.bindOutgoingStatus(holder, chatMessage, follow);
                            } else if (chatMessage.getCommType() == 7 || chatMessage.getCommType() == 11) {
                                if (ChatMessageHelper.isLongTextReplyMessage(chatMessage)) {
                                    this.bindReplyRight(holder, chatMessage, position);
                                } else {
                                    this.bindOutgoingMessage(holder, chatMessage, follow);
                                }
                            } else if (chatMessage.getCommType() == 18) {
                                this.bindOutgoingMessage(holder, chatMessage, follow);
                            } else if (chatMessage.getCommType() == 17) {
                                this.bindRedPacket(holder, chatMessage);
                            } else if (chatMessage.getCommType() == 1) {
                                this.bindRightImageMessage(position, holder, chatMessage, follow);
                            } else if (chatMessage.getCommType() == 6) {
                                this.bindGiftMessage2(holder, chatMessage);
                            } else if (chatMessage.getCommType() == 5) {
                                this.bindTextStatus(holder, chatMessage);
                            } else {
                                this.bindEmoticonMessage(holder, chatMessage);
                            }
                            // Ack status is bound for every outgoing non-call type, after its
                            // content binder has run.
                            this.bindAckStatus(holder, chatMessage);
                        } else {
                            holder.leftReadStateText.setVisibility(8);
                            if (chatMessage.getCommType() == 2) {
                                this.bindVoiceStateMessage(holder, chatMessage);
                            } else if (chatMessage.getCommType() == 9) {
                                this.bindLeftBubbleState(holder, chatMessage, position, follow);
                            } else if (chatMessage.getCommType() == 7 || chatMessage.getCommType() == 11) {
                                if (ChatMessageHelper.isLongTextReplyMessage(chatMessage)) {
                                    this.bindReplyLeft(holder, chatMessage, position);
                                } else {
                                    this.bindLeftMessage(holder, chatMessage, follow);
                                }
                            } else if (chatMessage.getCommType() == 18) {
                                // Type 18 incoming clears the voice and text fields and shows the
                                // ask-for-gift box. The box has a listener bound to this message.
                                holder.leftSoundUnreadIcon.setVisibility(8);
                                holder.leftPlayTimeText.setText("");
                                holder.leftReadStateText.setVisibility(8);
                                holder.leftText.setText("");
                                holder.rightText.setText("");
                                holder.rightPlayTimeText.setText("");
                                holder.rightProgressIcon.setVisibility(8);
                                holder.rightProgressIcon.clearAnimation();
                                holder.leftAskForGiftBox.setVisibility(0);
                                holder.leftAskForGiftText.setText(chatMessage.getBody());
                                holder.leftAskForGiftBox.setOnClickListener(new GiftMessageClickListener(this, chatMessage));
                            } else if (chatMessage.getCommType() == 17) {
                                this.bindRedPacketMessage(holder, chatMessage);
                            } else if (chatMessage.getCommType() == 8) {
                                // Type 8 incoming runs the default binder first, then shows the
                                // body in the system info view with gif faces rendered.
                                this.bindDefaultMessage(holder, chatMessage);
                                this.replaceTipsImages(chatMessage);
                                holder.systemInfoText.setVisibility(0);
                                FaceGifHelper faceGifHelper = this.faceRenderer;
                                String msgID = chatMessage.getMsgID();
                                RensaVioEmojiTextView systemInfoText = holder.systemInfoText;
                                String body = DisplayUtils.formatText(chatMessage.getBody());
                                FaceUtil.FaceConfig defaultFace = this.getFaceHelper(FaceUtil.FaceType.DefaultFace);
                                this.getGifFaceParams(FaceUtil.FaceType.DefaultGifFace);
                                faceGifHelper.showGifFaces(msgID, systemInfoText, body, defaultFace, true);
                            } else if (chatMessage.getCommType() == 19) {
                                this.bindBlogNoticeView(holder, chatMessage);
                            } else if (chatMessage.getCommType() == 10) {
                                this.bindVideoView(holder, chatMessage, position, follow);
                            } else if (chatMessage.getCommType() == 1) {
                                this.bindImageMessage(holder, chatMessage, follow);
                            } else if (chatMessage.getCommType() == 5) {
                                this.bindAudioMessage(holder, chatMessage);
                            } else if (chatMessage.getCommType() == 6) {
                                // Type 6 incoming splits into accost and ordinary gift bubbles.
                                if (this.isAccostMessage(chatMessage)) {
                                    this.bindAccostMessage(holder, chatMessage);
                                } else {
                                    this.bindGiftMessage(holder, chatMessage);
                                }
                            } else {
                                this.bindDefaultMessage(holder, chatMessage);
                            }
                        }
                    } else {
                        holder.leftSendFlowerBox.setVisibility(8);
                        holder.rightSendFlowerBox.setVisibility(8);
                        holder.leftProgressIcon.setVisibility(8);
                        holder.leftProgressIcon.clearAnimation();
                        holder.rightProgressIcon.setVisibility(8);
                        holder.rightProgressIcon.clearAnimation();
                        holder.leftSoundUnreadIcon.setVisibility(8);
                        holder.leftReadStateText.setVisibility(8);
                        holder.rightPlayTimeText.setText("");
                        holder.leftPlayTimeText.setText("");
                        // The partner's user id is compared with the sender to decide which call
                        // binder draws the row.
                        if (this.userInfo != null && chatMessage.getFromUserid().equals(this.userInfo.getUserid())) {
                            this.bindCallMessage(holder, chatMessage);
                        } else {
                            this.bindCallMessage2(holder, chatMessage);
                        }
                    }
                    // This must run after the send/receive binders, because they set these icons
                    // and texts. For the voice row that is playing now, it undoes them so only the
                    // wave view and progress bar show.
                    if (chatMessage.getCommType() == 2) {
                        if (this.playingPosition != -1 && this.playingPosition == position) {
                            AppLogs.logWithLevel(5, "chatdev", "正在播放语音时隐藏：");
                            holder.leftProgressIcon.setVisibility(8);
                            holder.leftProgressIcon.clearAnimation();
                            holder.leftReadStateText.setVisibility(8);
                            holder.leftSoundUnreadIcon.setVisibility(8);
                            holder.leftPlayTimeText.setText("");
                            holder.leftText.setText("");
                            holder.rightText.setText("");
                            holder.rightPlayTimeText.setText("");
                            holder.rightProgressIcon.setVisibility(8);
                            holder.rightProgressIcon.clearAnimation();
                        }
                    }
                    // Each tag is keyed by the view's own id, so clickListener2 can fetch the
                    // message from whichever view was tapped without disturbing untagged slots.
                    holder.redPacketViewRight.setTag(R.id.messageRedPacketView_right, chatMessage);
                    holder.redPacketViewLeft.setTag(R.id.messageRedPacketView_left, chatMessage);
                    holder.blogViewRight.setTag(R.id.messageBlogView_right, chatMessage);
                    holder.blogViewLeft.setTag(R.id.messageBlogView_left, chatMessage);
                    holder.rightTextReadStateText.setTag(R.id.right_iv_text_readState_iv, chatMessage);
                    holder.rightTextReadStateText.setOnClickListener(this.clickListener2);
                    // The reply read-state view stores its message under the same key as the text
                    // read-state view, so the listener reads both the same way.
                    holder.rightReplyReadStateText.setTag(R.id.right_iv_text_readState_iv, chatMessage);
                    holder.rightReplyReadStateText.setOnClickListener(this.clickListener2);
                    holder.rightPrivateImageReadStateText.setTag(R.id.right_iv_private_image_readState_iv, chatMessage);
                    holder.rightPrivateImageReadStateText.setOnClickListener(this.clickListener2);
                    holder.rightMessagePicReadStateText.setTag(R.id.right_message_pic_readState_iv, chatMessage);
                    holder.rightMessagePicReadStateText.setOnClickListener(this.clickListener2);
                    holder.leftVideoPic.setTag(R.id.left_video_pic, chatMessage);
                    holder.leftVideoPic.setOnClickListener(this.clickListener2);
                    holder.rightVideoPic.setTag(R.id.right_video_pic, chatMessage);
                    holder.rightVideoPic.setOnClickListener(this.clickListener2);
                    holder.rightVideoReadStateText.setTag(R.id.right_message_video_readState_iv, chatMessage);
                    holder.rightVideoReadStateText.setOnClickListener(this.clickListener2);
                    holder.leftReadStateText.setTag(R.id.left_readState_iv, chatMessage);
                    holder.leftReadStateText.setOnClickListener(this.clickListener2);
                    holder.gifText.setOnTouchListener(this.foldTouchListener);
                    holder.roundImage.setOnTouchListener(this.foldTouchListener);
                    holder.foldLayout.setOnTouchListener(this.foldTouchListener);
                    // The emoji text views keep the message in their untagged slot, not under a
                    // key.
                    holder.leftEmojiText.setTag(chatMessage);
                    holder.leftEmojiText.setOnClickListener(this.clickListener2);
                    // The long-click listeners are created on each bind so they capture the
                    // current position of a recycled row.
                    holder.leftEmojiText.setOnLongClickListener(new ItemLongClickListener(this, position));
                    holder.leftGameImage.setOnLongClickListener(new ItemLongClickListener2(this, position));
                    holder.rightEmojiText.setTag(chatMessage);
                    holder.rightEmojiText.setOnClickListener(this.clickListener2);
                    holder.rightEmojiText.setOnLongClickListener(new ItemLongClickListener3(this, position));
                    holder.rightGameImage.setOnLongClickListener(new ItemLongClickListener4(this, position));
                    holder.rightPrivateImageText.setOnLongClickListener(this.imageLongClickListener);
                    holder.rightVideoPic.setOnLongClickListener(this.imageLongClickListener);
                    // The untagged slot holds the position here, for imageLongClickListener. The
                    // message stays under the left_video_pic key.
                    holder.leftVideoPic.setTag(Integer.valueOf(position));
                    holder.leftVideoPic.setOnLongClickListener(this.imageLongClickListener);
                    // Only image messages (type 1) get the position-bound long-press menu on the
                    // left picture.
                    if (chatMessage.getCommType() == 1) {
                        holder.leftMessagePic.setOnLongClickListener(new MenuLongClickListener(this, position));
                    }
                    // For private images (type 9), long press is cleared unless the state is 6.
                    // The touch listener, and the message tag it reads, are only set in state 5.
                    if (chatMessage.getCommType() == 9) {
                        if (chatMessage.getState() != 6) {
                            holder.leftPrivateImageText.setOnLongClickListener(null);
                        }
                        // Only state 5 makes the private image respond to the fold touch listener.
                        if (chatMessage.getState() == 5) {
                            holder.leftPrivateImageText.setTag(R.id.left_iv_private_image, chatMessage);
                            holder.leftPrivateImageText.setOnTouchListener(this.foldTouchListener);
                        } else {
                            holder.leftPrivateImageText.setOnTouchListener(null);
                        }
                    }
                    holder.rightMessagePic.setOnLongClickListener(new ContentLongClickListener(this, position));
                    holder.roundImage.setOnLongClickListener(new FooterLongClickListener(this, position));
                    holder.gifText.setOnLongClickListener(new BodyLongClickListener(this, position));
                    holder.leftMessagePic.setTag(R.id.left_message_pic, chatMessage);
                    holder.leftMessagePic.setOnClickListener(this.clickListener2);
                    holder.rightMessagePic.setTag(R.id.right_message_pic, chatMessage);
                    holder.rightMessagePic.setOnClickListener(this.clickListener2);
                    // The click listeners capture the message, holder and position anew on each
                    // bind, because the holder is reused across rows.
                    holder.roundImage.setOnClickListener(new VoiceMessageClickListener(this, chatMessage, holder, position));
                    holder.gifText.setOnClickListener(new ChatMessageClickListener(this, chatMessage, holder, position));
                    holder.leftHeadPicFrame.setTag(R.id.left_fl_text_headpic, chatMessage);
                    holder.leftHeadPicFrame.setOnClickListener(this.clickListener2);
                    holder.leftHeadPicFrame.setOnLongClickListener(this.headLongClickListener);
                    holder.leftHeadPicFrame.setOnTouchListener(this.avatarTouchListener);
                    holder.rightHeadPicFrame.setOnClickListener(this.clickListener2);
                    // The row whose msgID equals the activity's numberMessageId shows neither
                    // voice nor gif view. Its body is parsed as an int and sent to actionCallback
                    // as action 7 under the key "num".
                    if (chatMessage.getMsgID() != null && chatMessage.getMsgID().equals(NewChatActivity.numberMessageId)) {
                        holder.roundImage.setVisibility(8);
                        holder.gifText.setVisibility(8);
                        int num = StringUtils2.parseIntSafe(chatMessage.getBody());
                        Map map = new HashMap<>();
                        map.put("num", num);
                        this.actionCallback.onAction(7, map);
                    } else if (chatMessage.getCommType() == 0) {
                        holder.roundImage.setVisibility(8);
                        holder.gifText.setVisibility(0);
                    } else if (chatMessage.getCommType() != 11 && chatMessage.getCommType() != 7 && chatMessage.getCommType() != 17 && chatMessage.getCommType() != 18 && !this.isAccostMessage(chatMessage) && chatMessage.getCommType() != 1 && chatMessage.getCommType() != 10 && chatMessage.getCommType() != 9 && chatMessage.getCommType() != 8 && chatMessage.getCommType() != 19) {
                        holder.roundImage.setVisibility(0);
                        holder.gifText.setVisibility(8);
                    } else {
                        holder.roundImage.setVisibility(8);
                        holder.gifText.setVisibility(8);
                    }
                }
                break;
            }
        }
        try {
            // The untagged slot carries the row's ChatMessage, so every holder above is stored
            // under a layout id key instead. A plain setTag(holder) would be overwritten here on
            // each bind. Any exception from the lookup or the tag call is swallowed, and the row
            // is returned as built.
            itemView.setTag(this.messages.get(position));
        } catch (Exception exception) {
        }
        return itemView;
    }
}
