package com.obdario.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.SdkImageLoader;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.bubble.BaseHolder;
import com.obdario.chat.adapter.bubble.BaseMessageAdapter;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.scroll.ChatCallback;
import com.obdario.chat.utils.ChatMessageExpiry;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.DrawWaverView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.util.AvatarLoader;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.weihua.tools.SharePreferenceHelp;
import app.log.AppUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** Adapter for the chat message list. */
public class ChatMessageAdapter2 extends BaseAdapter {

    private List<ChatMessage>  messages                      = new LinkedList<ChatMessage>();
    private ChatMessageDao     chatMessageDao;
    Context                    context;
    ChatActionListener2 actionCallback;

    UserInfo userInfo = null;


    /**
     * The user id is read once when the adapter is created. A later change in preferences is not
     * seen by this instance.
     */
    private String             currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");


    public  RoundProgressBar         progressBar;



    private ChatMessageExpiry gameTimer;

    private long                     lastShowTime;
    private ChatCallback itemEffect;

    public  DrawWaverView            waveView;
    public  MessageActionListener    clickListener3;


    public void setMessageListener(ChatCallback card) {
        this.itemEffect = card;
    }



    private FaceGifHelper            faceRenderer;

    private FaceUtil.FaceCallback    faceCallback;


    /**
     * A key is appended every time a video thumbnail load completes, so the same key can appear
     * more than once.
     */
    private List<String> loadedImageKeys = new ArrayList<String>();

    private int anInt = 180;
    private int selectedPosition;

    DisplayImageOptions displayOptions = null;
    public long lastTime = 0L;
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance should only be used from one
     * thread.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private Bitmap placeholderBitmap = null;
    protected GsonParser jsonParser = new GsonParser();
    private View.OnLongClickListener longClickListener;
    private View.OnClickListener clickListener;
    private MemoryCache memoryCache;


    /**
     * The action is an int code passed together with the message and this adapter.
     */
    public interface MessageActionListener {
        void onMessageAction(ChatMessage message, int action, ChatMessageAdapter2 adapter);
    }

    private class RetractSpan extends ClickableSpan {

        RetractSpan(ItemLongClickListener click) {
        }

        @Override
        public void onClick(@NonNull View view) {
            int vID = view.getId();
            if (vID == R.id.retract || vID == R.id.tv_retract) {
                // The clicked view's tag must hold the ChatMessage. It is sent as event 13 under
                // the "chatMessage" key.
                HashMap objectHashMap = AppUtils.mapOfMessage("chatMessage", (ChatMessage) view.getTag());

                actionCallback.onEvent(13, objectHashMap);
                avoidHintColor(view);
            }
        }

        /**
         * Leaving this empty skips ClickableSpan's default link colour and underline, so the span
         * keeps the surrounding text style.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

        }
    }

    private void bindVideoMessage(MessageViewHolder viewHolder, ChatMessage msg, boolean from) {
        // This row may be a recycled view, so the text, voice and animation parts are cleared
        // before the video parts are shown.
        viewHolder.bubbleImage.setVisibility(View.GONE);
        viewHolder.mainText.setText("");
        viewHolder.voiceFrame.setVisibility(View.GONE);
        viewHolder.imageDescription.setText("");
        viewHolder.imageCaption.setText("");
        viewHolder.messageText.setText("");
        viewHolder.animationImageView.setVisibility(View.GONE);
        viewHolder.animationImageView.clearAnimation();
        viewHolder.animateImages.setVisibility(View.VISIBLE);
        viewHolder.imageRenderer.setVisibility(View.VISIBLE);
        if(!StringUtils2.isNullOrEmpty(msg.getLocalFileName())){

            // The thumbnail path is built from the message id. The same string serves as the
            // memory cache key and as the entry added to loadedImageKeys.
            String imageFile = new StringBuilder().append("file:/").append(Uri.parse(StorageManager.audioDir + "/" + msg.getMsgID() + "localSmallVideo.bmp").toString()).toString();
            // On a cache hit the loader is skipped. The cached bitmap has already been passed
            // through buildBubbleBitmap, so it is shown as is.
            if (memoryCache.get(imageFile) != null) {
                Bitmap memory = memoryCache.get(imageFile);
                viewHolder.animateImages.setImageBitmap(memory);
            } else {
                ImageLoader.getInstance().loadImage(imageFile, displayOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // Until the load finishes, or if it fails, the placeholder is shown in the
                        // same bubble shape so the row keeps its look.
                        viewHolder.animateImages.setImageBitmap(buildBubbleBitmap(placeholderBitmap, 2, false, true, from));
                    }



                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        viewHolder.animateImages.setImageBitmap(buildBubbleBitmap(placeholderBitmap, 2, false, true, from));
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        if (bitmap != null) {
                            Bitmap bittm = buildBubbleBitmap(bitmap, 2, false, true, from);
                            viewHolder.animateImages.setImageBitmap(bittm);
                            // The shaped bitmap is cached, not the raw one, so the next bind can
                            // reuse it directly.
                            memoryCache.put(imageFile, bittm);
                            loadedImageKeys.add(imageFile);
                        } else {
                            viewHolder.animateImages.setImageBitmap(buildBubbleBitmap(placeholderBitmap, 2, false, true, from));
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }

                });
            }
        }

        /** 消息状态 */
        if(msg.getState()==0||msg.getState()==1){
            // 消息准备状态,消息发送进行状态
            viewHolder.attachmentIndicator.setVisibility(View.GONE);
            viewHolder.attachmentIndicator.clearAnimation();
            viewHolder.imageRenderer.setVisibility(View.GONE);
            viewHolder.voiceStatusPortrait.setVisibility(View.VISIBLE);
            // A pace of 0 is shown as 1, so the progress bar never looks empty while sending.
            viewHolder.voiceStatusPortrait.setProgress(StringUtils2.parseIntSafe(msg.getPace())==0?1:StringUtils2.parseIntSafe(msg.getPace()));
        }else if(msg.getState()==1){

            viewHolder.attachmentIndicator.setVisibility(View.GONE);
            viewHolder.attachmentIndicator.clearAnimation();
        }else if(msg.getState()==2){
            // 消息发送成功未读
            viewHolder.attachmentIndicator.setVisibility(View.GONE);
            viewHolder.attachmentIndicator.clearAnimation();
            if (ChatMessageHelper.isMessageReadEnabled()) { //是否显示已读未读
                viewHolder.composingIndicator.setVisibility(View.VISIBLE);
                viewHolder.composingIndicator.setBackgroundResource(R.drawable.chat_message_send_unread);
            }else {
                viewHolder.composingIndicator.setVisibility(View.GONE);
            }
        }else if(msg.getState()==4){
            // 消息发送失败
            viewHolder.attachmentIndicator.setVisibility(View.GONE);
            viewHolder.attachmentIndicator.clearAnimation();
            viewHolder.composingIndicator.setVisibility(View.VISIBLE);
            viewHolder.composingIndicator.setBackgroundResource(R.drawable.chat_message_send_fail);
        }else if(msg.getState()==6){//对方已销毁

            // For state 6 the media views are hidden and only the label with its icon and
            // background is shown.
            viewHolder.animateImages.setVisibility(View.GONE);
            viewHolder.imageRenderer.setVisibility(View.GONE);

            viewHolder.expressionCategory.setVisibility(View.VISIBLE);
            viewHolder.expressionCategory.setText("对方已销毁");
            Drawable drawable= context.getResources().getDrawable(R.drawable.ms_private_img_icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//必须设置图片大小，否则不显示
            viewHolder.expressionCategory.setCompoundDrawables(drawable, null, null, null);
            // The from flag picks the bubble background for the label.
            if(from){
                viewHolder.expressionCategory.setBackgroundResource(R.drawable.chat_message_follow_right_bg);//设置背景
            }else {
                viewHolder.expressionCategory.setBackgroundResource(R.drawable.chat_message_right_bg);
            }
        }else{
            viewHolder.attachmentIndicator.setVisibility(View.GONE);
            viewHolder.attachmentIndicator.clearAnimation();
        }

    }


    //游戏----------------------------------
    private View getGameView(int position, View convertView, final int viewType) {
        final ChatMessage chatMessage = messages.get(position);
        final GameMessageHolder viewHolder;

        if(convertView == null){
            // View type 1 uses the left layout, and the rest of this method treats type 1 as the
            // receiving side.
            if(viewType == 1){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_game_left,null);
            }else{
                convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_game_right,null);
            }

            viewHolder = new GameMessageHolder(convertView,viewType);
            // Both left and right layouts store their holder under the item_chat_game_left key. A
            // recycled view must therefore come from the same view type for the cast at the getTag
            // call to match the layout.
            convertView.setTag(R.layout.item_chat_game_left, viewHolder);
        }else{
            viewHolder = (GameMessageHolder) convertView.getTag(R.layout.item_chat_game_left);
        }

        bindDateLabel(viewHolder.titleText,chatMessage,position);

        setAvatar(viewHolder.headImage, chatMessage);

        GameEntity.Game game = null;

        // When the message carries no H5 game, only the date label and avatar are bound.
        if (chatMessage != null && chatMessage.getUserExt() != null && chatMessage.getUserExt().getH5Game() != null) {
            game = chatMessage.getUserExt().getH5Game();
        }

        if (game == null) {
            return convertView;
        }

            // Convert views are recycled, so every optional widget is hidden and unbound first.
            // Each status case below turns on only what it needs.
            viewHolder.winnerLayout.setVisibility(View.GONE);
            viewHolder.failText.setVisibility(View.GONE);


            viewHolder.leftButton.setVisibility(View.GONE);
            viewHolder.rightButton.setVisibility(View.GONE);
            viewHolder.centerButton.setVisibility(View.GONE);
            viewHolder.timeText.setVisibility(View.GONE);

            viewHolder.leftButton.setTag(chatMessage);
            viewHolder.rightButton.setTag(chatMessage);
            viewHolder.centerButton.setTag(chatMessage);
            viewHolder.gameImage.setTag(chatMessage);

            viewHolder.leftButton.setOnClickListener(null);
            viewHolder.rightButton.setOnClickListener(null);
            viewHolder.centerButton.setOnClickListener(null);
            viewHolder.gameImage.setOnClickListener(null);
            viewHolder.gameName.setText(game.getGameName());
            // Without a game type the row keeps only the name, date and avatar, with all buttons
            // hidden.
            if (CommonUtils.isEmpty(game.getGametype())) {
                return convertView;
            }


            String status = game.getGamestatus();

            // A message whose send failed (state 4) is forced to game status "4" and saved. Later
            // binds then read "4" from the stored message, even though status is also overridden
            // here.
            if (chatMessage.getState() == 4) {
                game.setGamestatus("4");
                chatMessageDao.addOrUpdate(chatMessage);
                status = "4";
            }
            if (viewType == 1) {
                viewHolder.tipsLayout.setVisibility(View.GONE);
                viewHolder.tipsLayout.setOnClickListener(null);
                bindTipsView(viewHolder.tipsLayout,viewHolder.tipsIcon,viewHolder.tipsText, chatMessage);
            } else {

                viewHolder.progressIcon.setVisibility(View.GONE);
                viewHolder.progressIcon.clearAnimation();
                viewHolder.readState.setVisibility(View.GONE);

                bindImageStatus(viewHolder.progressIcon, chatMessage);

                TextView tipView = viewHolder.readState;
                if (tipView != null) {
                    tipView.setTag(chatMessage);
                    tipView.setOnClickListener(clickListener);
                    // On the sending side of a game row, ack 1 again overrides state. State 2
                    // shows the "送达" text with its background.
                    if (chatMessage.getAck() == 1) {
                        updateReadReceipt(tipView, chatMessage);
                    } else if (chatMessage.getState() == 0 || chatMessage.getState() == 1) {
                        tipView.setVisibility(View.GONE);
                    } else if (chatMessage.getState() == 2) {
                        tipView.setBackgroundResource(R.drawable.ms_ltq_sd);//设置背景
                        tipView.setText("送达");

                    } else if (chatMessage.getState() == 4) {
                        tipView.setVisibility(View.GONE);
                    } else {
                        tipView.setVisibility(View.GONE);
                    }
                }
            }

            // Only status "1" (invitation awaiting accept or reject) takes part in the countdown.
            // Other statuses keep whatever gamestatus is stored.
            if ("1".equals(status)) {    //显示倒计时
                // A result of 0 means either that no timer exists or that the timer is not
                // tracking this message. Only then is the countdown rebuilt from createtime and
                // gametime.
                long countDown = gameTimer != null ? gameTimer.getRemainingSeconds(chatMessage) : 0;
                if (countDown == 0) {
                    //根据服务器时间进行计算倒计时
                    long downTime = (System.currentTimeMillis() / 1000) + lastShowTime - StringUtils2.parseLongSafe(game.getCreatetime());
                    // A negative elapsed time is clamped to 0, so the remaining time below can
                    // never exceed the full game time.
                    if (downTime < 0) {
                        downTime = 0;
                    }

                    // Remaining seconds equal gametime minus elapsed. With gametime 60 and 30
                    // seconds elapsed, 30 remain; with 75 elapsed the result is -15, which counts
                    // as expired.
                    downTime = StringUtils2.parseLongSafe(game.getGametime()) - downTime;

                    // An expired invitation is persisted as status "4" and reported as event 20.
                    // The local status also changes, so this same bind already draws the expired
                    // layout in the switch below.
                    if (downTime <= 0) {
                        game.setGamestatus("4");
                        chatMessageDao.addOrUpdate(chatMessage);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("chatMessage", chatMessage);
                        actionCallback.onEvent(20, map);
                        status = "4";
                    } else if (gameTimer != null) {
                        chatMessage.setGameTimeView(viewHolder.timeText);
                        gameTimer.addMessage(chatMessage, (int) downTime);
                    }
                }
            }


            switch (status) {

                case "6":

                    if (CommonUtils.isNotEmpty(game.getBubble_before())) {
                        SdkImageLoader.getInstance().displayWithPlaceholder(this.context, game.getBubble_before(), viewHolder.gameImage, 0);

                    } else {
                        viewHolder.gameImage.setImageResource(game.getGameImage(true));
                    }

                    viewHolder.centerButton.setVisibility(View.VISIBLE);

                    viewHolder.centerButton.setText("再来一局");

                    viewHolder.centerButton.setTextColor(Color.parseColor("#2586ff"));
                    viewHolder.centerButton.setOnClickListener(replayListener);
                    viewHolder.gameImage.setOnClickListener(replayListener);
                    viewHolder.failText.setVisibility(View.VISIBLE);

                    break;
                case "5":
                    //游戏图片
                    if (CommonUtils.isNotEmpty(game.getBubble_before())) {
                        SdkImageLoader.getInstance().displayWithPlaceholder(this.context, game.getBubble_before(), viewHolder.gameImage, 0);
                    } else {
                        viewHolder.gameImage.setImageResource(game.getGameImage(true));
                    }

                    viewHolder.centerButton.setVisibility(View.VISIBLE);
                    viewHolder.centerButton.setText("再来一局");
                    viewHolder.centerButton.setTextColor(Color.parseColor("#2586ff"));
                    viewHolder.centerButton.setOnClickListener(replayListener);
                    viewHolder.gameImage.setOnClickListener(replayListener);
                    GameEntity.Result resultModel = game.getResult();

                    if (resultModel != null && CommonUtils.isNotEmpty(resultModel.getWinId())) {
                        viewHolder.winnerLayout.setVisibility(View.VISIBLE);
                        String winner_avatar = "";
                        // The winner avatar is looked up only when both userInfo and
                        // ApplicationBase.userInfo exist. Otherwise it stays empty and the default
                        // square header is shown.
                        if (userInfo != null && ApplicationBase.userInfo != null) {
                            // A winId equal to userInfo's id picks userInfo's avatar; any other
                            // winId picks ApplicationBase.userInfo's avatar.
                            if (CommonUtils.nullToEmpty(userInfo.getUserid()).equals(resultModel.getWinId())) {
                                winner_avatar = userInfo.getAvatar();
                            } else {
                                winner_avatar = ApplicationBase.userInfo.getAvatar();
                            }
                        }

                        if (CommonUtils.isNotEmpty(winner_avatar)) {
                            // The album_switch of userInfo decides the loader, even when the
                            // winner is the other user. userInfo is non-null here because
                            // winner_avatar is only non-empty when it was set.
                            if ("1".equals(userInfo.getAlbum_switch())) {
                                AvatarLoader.displayAvatar(winner_avatar, viewHolder.winnerHead, null);
                            } else {

                                SdkImageLoader.getInstance().displayWithPlaceholder(viewHolder.winnerHead.getContext(), winner_avatar, viewHolder.winnerHead, R.drawable.ms_common_def_header_square);
                            }
                        } else {
                            viewHolder.winnerHead.setImageResource(R.drawable.ms_common_def_header_square);
                        }
                    }

                    break;

                case "3":
                    if (CommonUtils.isNotEmpty(game.getBubble_before())) {
                        SdkImageLoader.getInstance().displayWithPlaceholder(this.context, game.getBubble_before(), viewHolder.gameImage, 0);
                    } else {
                        viewHolder.gameImage.setImageResource(game.getGameImage(true));
                    }

                    viewHolder.centerButton.setVisibility(View.VISIBLE);
                    viewHolder.centerButton.setText("已接受");
                    viewHolder.centerButton.setTextColor(Color.parseColor("#888888"));

                    break;

                case "2":

                    if (CommonUtils.isNotEmpty(game.getBubble_before())) {
                        SdkImageLoader.getInstance().displayWithPlaceholder(this.context, game.getBubble_after(), viewHolder.gameImage, 0);

                    } else {
                        viewHolder.gameImage.setImageResource(game.getGameImage(false));
                    }

                    viewHolder.centerButton.setVisibility(View.VISIBLE);
                    if (viewType == 1) {
                        viewHolder.centerButton.setText("已拒绝");

                    } else {
                        viewHolder.centerButton.setText("对方已拒绝");

                    }
                    viewHolder.centerButton.setTextColor(Color.parseColor("#888888"));

                    break;

                case "1":
                    if (CommonUtils.isNotEmpty(game.getBubble_before())) {
                        SdkImageLoader.getInstance().displayWithPlaceholder(this.context, game.getBubble_before(), viewHolder.gameImage, 0);
                    } else {

                        viewHolder.gameImage.setImageResource(game.getGameImage(true));
                    }


                    //显示接受和取消的icon
                    if (viewType == 1) {
                        viewHolder.leftButton.setVisibility(View.VISIBLE);
                        viewHolder.rightButton.setVisibility(View.VISIBLE);
                        viewHolder.leftButton.setText("拒绝");
                        viewHolder.leftButton.setOnClickListener(rejectListener);
                        viewHolder.rightButton.setText("接受");
                        viewHolder.rightButton.setOnClickListener(acceptListener);
                        viewHolder.gameImage.setOnClickListener(acceptListener);
                    } else {  //  左右两边的图标 与文字显示不一样
                        viewHolder.centerButton.setVisibility(View.VISIBLE);
                        viewHolder.centerButton.setText("等待对方接受邀请...");
                        viewHolder.centerButton.setTextColor(Color.parseColor("#888888"));
                    }

                    // Seconds left are shown only while the timer still reports a positive value
                    // for this message.
                    if ( gameTimer != null && gameTimer.getRemainingSeconds(chatMessage) > 0) {
                        viewHolder.timeText.setVisibility(View.VISIBLE);
                        viewHolder.timeText.setText(gameTimer.getRemainingSeconds(chatMessage) + "s");
                    }
                    break;
                case "4":
                    if (CommonUtils.isNotEmpty(game.getBubble_before())) {
                        SdkImageLoader.getInstance().displayWithPlaceholder(this.context, game.getBubble_after(), viewHolder.gameImage, 0);
                    } else {
                        viewHolder.gameImage.setImageResource(game.getGameImage(false));
                    }

                    if (viewType == 1) {
                        viewHolder.leftButton.setVisibility(View.VISIBLE);
                        viewHolder.rightButton.setVisibility(View.VISIBLE);
                        viewHolder.leftButton.setText("已失效");
                        viewHolder.rightButton.setText("再次邀请");
                        viewHolder.rightButton.setOnClickListener(replayListener);
                        viewHolder.gameImage.setOnClickListener(replayListener);
                        viewHolder.leftButton.setOnClickListener(replayListener);
                    } else {
                        viewHolder.leftButton.setVisibility(View.VISIBLE);
                        viewHolder.rightButton.setVisibility(View.VISIBLE);
                        viewHolder.leftButton.setText("对方未接受");
                        viewHolder.rightButton.setText("再次邀请");
                        viewHolder.rightButton.setOnClickListener(replayListener);
                        viewHolder.gameImage.setOnClickListener(replayListener);
                        viewHolder.leftButton.setOnClickListener(replayListener);
                    }

                    break;
                default:
                    break;
            }

        return convertView;
    }



    /**
     * 消息是否由自己发送
     */
    private boolean isSendByMe(ChatMessage msg) {
        if (msg == null) {
            return false;
        }
        if (ChatMessageHelper.isNoticeMessage(msg)) {
            // For notice messages the sender id decides the side. With no userInfo, the message
            // counts as sent by me.
            return userInfo == null || !msg.getFromUserid().equals(userInfo.getUserid());
        } else {
            // For other messages only a send type of "send" counts as mine.
            return "send".equals(msg.getMsgSendType());
        }
    }

    private ChatMessageDao createChatMessageDao() {
        return AppUtils.createChatMessageDao(ApplicationBase.instance, "userid");
    }

    /** 已读未读及发送状态 */
    private void bindReadState(TextView view, ChatMessage msg) {
        if (view != null && msg != null) {
            view.setTag(msg);
            view.setOnClickListener(clickListener);
            // An ack of 1 takes precedence over the send state. A read receipt is shown only while
            // read display is enabled.
            if (msg.getAck() == 1) {
                if (ChatMessageHelper.isMessageReadEnabled()) {
                    updateReadReceipt(view, msg);
                } else {
                    view.setVisibility(View.GONE);
                }
            } else if (msg.getState() == 0 || msg.getState() == 1) {
                view.setVisibility(View.GONE);
            } else if (msg.getState() == 2) {
                if (ChatMessageHelper.isMessageReadEnabled()) {
                    view.setVisibility(View.VISIBLE);
                    view.setBackgroundResource(R.drawable.chat_message_send_unread);
                } else {
                    view.setVisibility(View.GONE);
                }
            } else if (msg.getState() == 4) {
                // A failed send shows its icon whether or not read display is enabled.
                view.setVisibility(View.VISIBLE);
                view.setBackgroundResource(R.drawable.chat_message_send_fail);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /** 发送中显示等待动画，其余状态隐藏 */
    private void bindImageStatus(ImageView view, ChatMessage msg) {
        // States 0 and 1 mean preparing or sending, which start the wait animation. Every other
        // state hides the view and stops any running animation.
        if (msg.getState() == 0 || msg.getState() == 1) {
            startWaitAnimation(view, msg);
        } else if (msg.getState() == 2) {
            view.setVisibility(View.GONE);
            view.clearAnimation();
        } else if (msg.getState() == 4) {
            view.setVisibility(View.GONE);
            view.clearAnimation();
        } else {
            view.setVisibility(View.GONE);
            view.clearAnimation();
        }
    }

    /** 增加tips(绑定) */
    private void bindMessageTips(MessageViewHolder viewHolder, ChatMessage msg) {
        // A recycled row may still show content from another message, so those parts are cleared
        // before the tips are bound.
        viewHolder.avatarImage.setVisibility(View.GONE);
        viewHolder.avatarImage.clearAnimation();
        viewHolder.bubbleImage.setVisibility(View.GONE);
        viewHolder.mainText.setText("");
        viewHolder.imageDescription.setText("");
        viewHolder.imageCaption.setText("");
        viewHolder.messageText.setText("");
        viewHolder.animationImageView.setVisibility(View.GONE);
        viewHolder.animationImageView.clearAnimation();

        // Tips are bound only for comm type 0 with a non-empty msgTips JSON, which is parsed again
        // on every bind.
        if (msg.getCommType() == 0 && msg.getUserExt() != null && !StringUtils2.isEmpty(msg.getUserExt().getMsgTips())) {
            //增加tips
            final UserInfo.MessageTips tips = jsonParser.parse(msg.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
            if (tips != null && !StringUtils2.isEmpty(tips.getContent()) && isTipsEnabled()) {
                viewHolder.voiceLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(tips.getRealImage(), viewHolder.voiceIconRight, ChatMessageAdapter2.this.displayOptions);
                viewHolder.leftDurationText.setText(tips.getContent());

                CommonUtils2.setTipColor(viewHolder.leftDurationText, tips);

                viewHolder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the tips passes the tips tag to the deep link handler.
                        DeepLinkHandler.handleUrl(tips.getRealTag(), context);
                    }
                });
            }
        }
    }

    /**
     * 系统消息
     */
    private View getMidView(int position, View convertView, final int viewType) {

        final ChatMessage event = messages.get(position);

        BaseMessageAdapter handler = this.getViewHandler(viewType);
        BaseHolder viewHolder;
        if(convertView == null){

            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_mid, null);
            viewHolder = handler.createViewHolder(convertView,false);
            // The holder is stored under the item_chat_mid key, and the getTag call reads it back
            // with the same key.
            convertView.setTag(R.layout.item_chat_mid,viewHolder);
        }else{
            viewHolder = (BaseHolder) convertView.getTag(R.layout.item_chat_mid);
        }

        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) viewHolder.childLayout.getLayoutParams();
        // The first row has no top margin, and every later row gets 12dp.
        if(position == 0){
            params.topMargin = 0;
        }else{
            params.topMargin = DensityUtil.dip2px(context,12f);
        }
        viewHolder.childLayout.setLayoutParams(params);
        bindDateLabel(viewHolder.contentText, event,position);
        handler.bindViewHolder(viewHolder, event, position);
        return convertView;
    }

}
