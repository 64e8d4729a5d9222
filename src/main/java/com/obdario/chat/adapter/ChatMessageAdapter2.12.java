package com.obdario.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.FoldingView;
import com.obdario.chat.view.MessageBlogView;
import com.obdario.chat.view.MessageCardView;
import com.obdario.chat.view.MessageRedPacketView;
import com.obdario.chat.view.RoundImageView;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chat.view.gif.GifDecoder;
import com.obdario.chat.view.gif.GifDrawable2;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.DrawWaverView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.network.api.ApiRequests;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

// Chat list adapter: voice playback progress, time gaps between messages, bubble bitmap building,
// and the nested holder, span, task and listener types.
public class ChatMessageAdapter2 extends BaseAdapter {
    private ListView listView;
    public DrawWaverView waveView;
    public RoundProgressBar progressBar;
    private int bubbleMaxWidth = 180;
    Context context;
    ChatActionListener2 actionCallback;
    public List<GifDrawable2> gifDrawables = new ArrayList<>();
    private FaceGifHelper faceRenderer;
    private FaceUtil.FaceConfig faceConfig;
    public int playingPosition = -1;
    public long lastUpdateTime = 0L;
    /**
     * These formatters are shared instances, and SimpleDateFormat is not thread-safe, so format
     * only from one thread.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM\u6708dd\u65e5 HH:mm");
    private View.OnLongClickListener longClickListener;
    private static int avatarCornerRadius = DensityUtil.dp2px(ApplicationBase.appContext, 6.0F);

    /**
     * Advances the wave animation and stores playback progress as a whole percentage in
     * lastUpdateTime. Nothing happens unless a wave view is set and playingPosition (-1 means
     * nothing playing) is a valid index into the message list.
     */
    public void updateVoiceProgress(long timeLength, float volume) {
        if (this.waveView != null && this.playingPosition != -1 && this.playingPosition < this.getMessages().size()) {
            this.waveView.phase += this.waveView.phaseStep;
            this.waveView.volumeRatio = volume / 100.0F;
            this.waveView.invalidate();
            AppLogs.log(5, "zhaopei", "xls timeLength:" + timeLength);
            AppLogs.log(5, "zhaopei", "xls volume:" + volume);
            long totalLen = ((ChatMessage)this.getMessages().get(this.playingPosition)).getFileLength();
            // The ratio needs timeLength and the file length in the same unit. For example, 3000
            // of 12000 gives 25. With a zero file length the double division gives Infinity, which
            // casts to Integer.MAX_VALUE; 0 over 0 gives NaN, which casts to 0.
            this.lastUpdateTime = (int)((double)timeLength * 1.0D / ((double)totalLen * 1.0D) * 100.0D);
            int firstPosition = this.listView.getFirstVisiblePosition();
            int lastPosition = this.listView.getLastVisiblePosition();
            // lastUpdateTime is updated even when the row is off screen, but the shared progress
            // bar is only touched while the playing row is between the first and last visible
            // positions.
            if (this.playingPosition >= firstPosition && this.playingPosition <= lastPosition) {
                this.progressBar.setProgress((int)this.lastUpdateTime);
            }
        }

    }

    /**
     * The first row always shows a time header. Any other row shows one only when both messages
     * exist, both create times are positive, and the gap is at least 300000 ms, which is five
     * minutes.
     */
    public boolean isTimeGap(int position, int positionLast) {
        if (position == 0) {
            return true;
        } else {
            ChatMessage messageCurrent = (ChatMessage)this.getItem(position);
            ChatMessage messagePrevious = (ChatMessage)this.getItem(positionLast);
            if (messageCurrent != null && messagePrevious != null) {
                long timeCurrent = messageCurrent.getCreateTime();
                long timePrevious = messagePrevious.getCreateTime();
                // The gap check includes its bound: 1000000 against a previous 700000 is exactly
                // 300000, so it returns true. An earlier current time never counts as a gap.
                return timeCurrent > 0L && timePrevious > 0L && timeCurrent >= timePrevious + 300000L;
            } else {
                return false;
            }
        }
    }

    /**
     * This never returns null. If no message has the id, a new empty ChatMessage is returned, so
     * callers cannot tell a miss by a null check.
     */
    public ChatMessage findMessageById(String msgId) {
        for (ChatMessage message : this.getMessages()) {
            if (message.getMsgID() != null && message.getMsgID().equals(msgId)) {
                return message;
            }
        }

        return new ChatMessage();
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when messages are inserted or removed
        // above a row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter requires every value from getItemViewType to fall within 0 to 48 for this
        // count. Adding a type beyond that means raising this number.
        return 49;
    }

    private String formatMessageTime(long timestamp) {
        Date timeDate = new Date(timestamp);
        Date curDate = new Date(System.currentTimeMillis());
        // Only month and day of month are compared, not the year. A same-month date on or after
        // today shows HH:mm, and a date exactly one day earlier is prefixed with the word for
        // yesterday.
        if (curDate.getMonth() == timeDate.getMonth() && curDate.getDate() - timeDate.getDate() <= 0) {
            return this.timeFormat.format(timeDate);
        } else if (curDate.getMonth() == timeDate.getMonth() && curDate.getDate() - timeDate.getDate() == 1) {
            return (new StringBuilder("昨天")).append(this.timeFormat.format(timeDate)).toString();
        } else {
            return curDate.getMonth() == timeDate.getMonth() && curDate.getDate() - timeDate.getDate() == 2 ? this.dateFormat.format(timeDate) : this.dateFormat.format(timeDate);
        }
    }

    /**
     * Stops the animation and frees every frame. After this call, the drawable and its frames must
     * not be drawn again.
     */
    private void stopFrameAnimation(AnimationDrawable animationDrawable) {
        if (animationDrawable != null) {
            animationDrawable.stop();

            for(int i = 0; i < animationDrawable.getNumberOfFrames(); ++i) {
                Drawable drawable = animationDrawable.getFrame(i);
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bmpDraw = (BitmapDrawable)drawable;
                    // This recycles each frame's bitmap in place. Any other holder of the same
                    // bitmap loses it too.
                    bmpDraw.getBitmap().recycle();
                }

                // Clearing the callbacks drops the drawable's link to its host view, so the view
                // is not invalidated or held by a stopped animation.
                drawable.setCallback(null);
            }

            // The AnimationDrawable is removed from gifDrawables only if that same object was
            // added to the list.
            this.gifDrawables.remove(animationDrawable);
            animationDrawable.setCallback((Drawable.Callback)null);
        }

    }

    /**
     * A single FaceConfig is created lazily and mutated on every call. All callers share the same
     * instance, so a later call changes what an earlier caller holds.
     */
    private FaceUtil.FaceConfig getFaceHelper(FaceUtil.FaceType faceType) {
        if (this.faceConfig == null) {
            this.faceConfig = new FaceUtil.FaceConfig(false, true);
        }

        this.faceConfig.setFaceType(faceType, true);
        // Only DefaultFace gets its size reset to 10sp. Other types keep whatever size was last
        // set.
        if (faceType == FaceUtil.FaceType.DefaultFace) {
            this.faceConfig.setFaceSize(DensityUtil.sp2px(this.context, 10.0F), DensityUtil.sp2px(this.context, 10.0F));
        }

        return this.faceConfig;
    }

    /**
     * Builds the bubble image. Images within a 1:3 to 3:1 aspect ratio are scaled down to fit, and
     * others are stretched to a fixed strip. The result can optionally be blurred and darkened,
     * then clipped to the left or right bubble shape.
     */
    private Bitmap buildBubbleBitmap(Bitmap bubbleBitmap, int bubbleType, boolean isBlurred, boolean isGroup, boolean isFollow) {
        int maxHeight;
        int maxWidth;
        // Group limits are raw pixels, while the one-to-one limits are 165dp converted for the
        // screen density.
        if (isGroup) {
            maxHeight = 375;
            maxWidth = 500;
        } else {
            maxHeight = DensityUtil.dp2px(this.context, 165.0F);
            maxWidth = DensityUtil.dp2px(this.context, 165.0F);
        }

        float scaleFactor;
        // With 165dp at density 2 the limit is 330px. A 1000x600 image is scaled by 0.33 to
        // 330x198, and a 200x150 image is left as is.
        if (bubbleBitmap.getWidth() * 3 >= bubbleBitmap.getHeight() && bubbleBitmap.getHeight() * 3 >= bubbleBitmap.getWidth()) {
            if (bubbleBitmap.getHeight() != bubbleBitmap.getWidth()) {
                if (bubbleBitmap.getHeight() > bubbleBitmap.getWidth() && bubbleBitmap.getHeight() > maxHeight) {
                    scaleFactor = (float)maxHeight / (float)bubbleBitmap.getHeight();
                    bubbleBitmap = this.scaleBitmap(bubbleBitmap, scaleFactor, scaleFactor);
                }

                if (bubbleBitmap.getWidth() > bubbleBitmap.getHeight() && bubbleBitmap.getWidth() > maxWidth) {
                    scaleFactor = (float)maxWidth / (float)bubbleBitmap.getWidth();
                    bubbleBitmap = this.scaleBitmap(bubbleBitmap, scaleFactor, scaleFactor);
                }
            } else if (bubbleBitmap.getHeight() > maxHeight && bubbleBitmap.getWidth() > maxWidth) {
                // A square image is scaled only when both sides exceed the limits, and it is
                // scaled by the width factor.
                scaleFactor = (float)maxWidth / (float)bubbleBitmap.getWidth();
                bubbleBitmap = this.scaleBitmap(bubbleBitmap, scaleFactor, scaleFactor);
            }
        } else {
            // Very long or very tall images are stretched to a fixed strip size
            int targetHeight;
            int targetWidth;
            if (bubbleBitmap.getWidth() > bubbleBitmap.getHeight()) {
                // The aspect ratio is not kept here. A 2000x100 image becomes exactly 180x60dp.
                targetHeight = DensityUtil.dp2px(this.context, 60.0F);
                targetWidth = DensityUtil.dp2px(this.context, 180.0F);
            } else {
                targetHeight = DensityUtil.dp2px(this.context, 180.0F);
                targetWidth = DensityUtil.dp2px(this.context, 60.0F);
            }

            int bmpWidth = bubbleBitmap.getWidth();
            int bmpHeight = bubbleBitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale((float)targetWidth / (float)bmpWidth, (float)targetHeight / (float)bmpHeight);
            bubbleBitmap = Bitmap.createBitmap(bubbleBitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
        }

        // The blur result is drawn on directly with a dark, mostly opaque black overlay. It must
        // therefore be a mutable bitmap.
        if (isBlurred) {
            bubbleBitmap = BitmapUtil.blurBitmap(bubbleBitmap, 24);
            Canvas canvasMask = new Canvas(bubbleBitmap);
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#cf000000"));
            canvasMask.drawRect(0.0F, 0.0F, (float)bubbleBitmap.getWidth(), (float)bubbleBitmap.getHeight(), paint);
        }

        // This is a fresh ARGB_8888 bitmap, so the area outside the bubble shape stays
        // transparent.
        Bitmap outBitmap = Bitmap.createBitmap(bubbleBitmap.getWidth(), bubbleBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        AppLogs.log(5, "Ryan", outBitmap == null ? "" : "createBitmap size:" + outBitmap.getByteCount() / 1024);
        Drawable bubbleDrawable = null;
        // bubbleType must be 1 (left) or 2 (right). Any other value leaves bubbleDrawable null
        // before setBounds is called.
        if (bubbleType == 1) {
            bubbleDrawable = this.context.getResources().getDrawable(isFollow ? R.drawable.chat_message_follow_left_bg : R.drawable.chat_message_left_bg);
        }

        if (bubbleType == 2) {
            bubbleDrawable = this.context.getResources().getDrawable(isFollow ? R.drawable.chat_message_follow_right_bg : R.drawable.chat_message_right_bg);
        }

        // The bubble shape is drawn first, then the image is clipped onto it
        Canvas canvasBubble = new Canvas(outBitmap);
        bubbleDrawable.setBounds(0, 0, bubbleBitmap.getWidth(), bubbleBitmap.getHeight());
        bubbleDrawable.draw(canvasBubble);
        Paint bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);
        // SRC_ATOP draws the image only where the bubble has already painted pixels and keeps the
        // bubble's alpha, so the image takes the bubble's outline.
        bubblePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvasBubble.drawBitmap(bubbleBitmap, 0.0F, 0.0F, bubblePaint);
        return outBitmap;
    }

    /**
     * Returns a filtered, scaled copy, or the same bitmap unchanged when either side is zero.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float widthSF, float heightSF) {
        AppLogs.log(5, "zhaopei", "bitmap.getWidth() " + bitmap.getWidth());
        AppLogs.log(5, "zhaopei", "bitmap.getHeight() " + bitmap.getHeight());
        AppLogs.log(5, "zhaopei", "bitmap.widthFactor " + widthSF);
        AppLogs.log(5, "zhaopei", "bitmap.widthFactor " + heightSF);
        Matrix matrix = new Matrix();
        matrix.postScale(widthSF, heightSF);
        return bitmap.getWidth() > 0 && bitmap.getHeight() > 0 ? Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true) : bitmap;
    }

    public class MessageViewHolder {
        private RelativeLayout leftBubbleLayout;
        private Button leftRetryButton;
        private RelativeLayout rightBubbleLayout;
        private Button rightRetryButton;
        private Button resendButton;
        private ImageView foldingIcon;
        private TextView nicknameText;
        private ImageView avatarFrameIcon;
        private TextView vipText;
        private ImageView avatarImage;
        private TextView ageText;
        public ImageView rightAvatarIcon;
        private GifDecoder gifView;
        public ImageView redPacketLeftIcon;
        private GifDrawable2 gifDrawable;
        public ImageView leftAvatarIcon;
        private FrameLayout imageFrame;
        private LinearLayout imageLayout;
        private ImageView headBadgeIcon;
        private ImageView imageView;
        private RensaVioEmojiTextView leftEmojiText;
        private TextView distanceText;
        private ImageView playIcon;
        private LinearLayout textLayout;
        private FrameLayout imageFrameLeft;
        private ImageView sendFailIcon;
        private ImageView leftImageView;
        private TextView durationText;
        private RensaVioEmojiTextView rightEmojiText;
        private LinearLayout voiceLayout;
        private ImageView bubbleImage;
        private ImageView leftStatusIcon;
        private RelativeLayout redPacketLayout;
        private TextView leftDurationText;
        private ImageView resendIcon;
        private LinearLayout reminderLayout;
        private TextView leftTimeText;
        private LinearLayout cardLayout;
        private LinearLayout redPacketInnerLayout;
        private ConstraintLayout cardConstraintLayout;
        private ImageView gifPlayIcon;
        private TextView rightNameText;
        private TextView bubbleText;
        private RensaVioEmojiTextView redPacketEmojiText;
        private RelativeLayout forwardLayout;
        private RensaVioEmojiTextView cardEmojiLeft;
        private TextView leftNameText;
        private LinearLayout cardViewLayout;
        private TextView recallText;
        private ConstraintLayout redPacketCardLayout;
        private ImageView sendProgressIcon;
        private TextView forwardTitleText;
        private MessageBlogView blogViewLeft;
        private ImageView voiceIconLeft;
        private ImageView voiceIconRight;
        private MessageBlogView blogViewRight;
        private ImageView unreadDot;
        private TextView mainText;
        private MessageCardView cardViewLeft;
        private TextView subText;
        private RensaVioEmojiTextView cardEmojiRight;
        private MessageCardView cardViewRight;
        private LinearLayout quoteLayout;
        private RensaVioEmojiTextView waveEmojiText;
        private MessageRedPacketView redPacketViewLeft;
        private ImageView leftAvatarStatusIcon;
        private TextView replyText;
        private MessageRedPacketView redPacketViewRight;
        private TextView extraText;
        private TextView cardTitleText;
        private LinearLayout contentLayout;
        private TextView cardContentText;
        private RoundImageView roundHeadImage;
        private ImageView recallIcon;
        private TextView redPacketTitleText;
        private TextView redPacketSubText;
        private TextView blogTitleText;
        private TextView cardViewTimeText;
        private FoldingView foldingView;
        private ImageView forwardIcon;
        RoundProgressBar sendProgressBar;
        private ImageView mainIcon;
        private ImageView subIcon;
        private ImageView replyIcon;
        private ImageView extraIcon;
        private TextView contentText;
        private TextView statusText;
        private ImageView redPacketIcon;
        private TextView redPacketStatusText;
        private ImageView blogIcon;
        private TextView redPacketRightText;
        private ImageView blogCoverIcon;
        private TextView redPacketRightSubText;
        private ImageView blogRightIcon;
        private TextView tipsText;
        private RoundProgressBar tipProgressBar;
        private TextView tipText;
        private TextView redPacketLeftText;
        private ImageView gifIcon;
        private TextView waveText;
        DrawWaverView waveView;
        private RensaVioEmojiTextView quoteEmojiText;
        private ImageView statusIcon;
        private TextView actionText;
        private RelativeLayout bubbleLayout;
        private LinearLayout tipsLayout;
        private Button actionButton;
        private Button leftActionButton;
        private TextView mainTextLeft;
        private Button rightActionButton;
    }

    public class GameMessageHolder {
        private TextView titleText;
        private ImageView headImage;
        private ImageView gameImage;
        private ConstraintLayout winnerLayout;
        private ImageView winnerHead;
        private TextView gameName;
        private TextView failText;
        private TextView timeText;
        private TextView leftButton;
        private TextView rightButton;
        private TextView centerButton;
        private LinearLayout tipsLayout;
        private ImageView tipsIcon;
        private TextView tipsText;
        private TextView readState;
        private ImageView progressIcon;

        /**
         * Type 1 binds the tip views and leaves readState and progressIcon null. Every other type
         * binds those two and leaves the tip views null.
         */
        public GameMessageHolder(View view, int type) {
            this.titleText = (TextView)view.findViewById(androidx.media.R.id.text);
            this.headImage = (ImageView)view.findViewById(R.id.head_image);
            this.gameImage = (ImageView)view.findViewById(R.id.game_image);
            this.winnerLayout = (ConstraintLayout)view.findViewById(R.id.game_winner_layout);
            this.winnerHead = (ImageView)view.findViewById(R.id.game_winner_head);
            this.gameName = (TextView)view.findViewById(R.id.game_name);
            this.failText = (TextView)view.findViewById(R.id.game_fail);
            this.timeText = (TextView)view.findViewById(R.id.game_time);
            this.leftButton = (TextView)view.findViewById(R.id.game_button_left);
            this.rightButton = (TextView)view.findViewById(R.id.game_button_right);
            this.centerButton = (TextView)view.findViewById(R.id.game_button_center);
            if (type == 1) {
                this.tipsLayout = (LinearLayout)view.findViewById(R.id.message_tips);
                this.tipsIcon = (ImageView)view.findViewById(R.id.message_tips_icon);
                this.tipsText = (TextView)view.findViewById(R.id.message_tips_text);
            } else {
                this.readState = (TextView)view.findViewById(R.id.read_state);
                this.progressIcon = (ImageView)view.findViewById(R.id.progress_icon);
            }

        }
    }

    public interface MessageActionListener {
        void onMessageAction(ChatMessage chatMessage, int actionType, ChatMessageAdapter2 adapter);
    }

    /**
     * Downloads a message's media from its body URL. On completion it persists state 4 or 5 and
     * refreshes the list on the UI thread.
     */
    class MediaDownloadTask extends AsyncTask<ChatMessage, Integer, ChatMessage> {
        MediaDownloadTask() {
        }

        @Override
        protected ChatMessage doInBackground(ChatMessage... msg) {
            ChatMessage chatMsg = msg[0];
            // A null message or empty body skips the download, and the message is still returned
            // as is.
            if (chatMsg != null && !StringUtils2.isEmpty(chatMsg.getBody())) {
                String messageUrl = ApiRequests.getMessageUrl(chatMsg.getBody(), "1");
                FileDownloader downloader = new FileDownloader(messageUrl, new MediaDownloadCallback(this, chatMsg), false);
                if (chatMsg.getCommType() == 2) {
                    // The file name comes from the message's toString(). Voice (commType 2) is
                    // saved as .amr and commType 10 as .mp4, both under audioDir. Other types keep
                    // the downloader's default path.
                    String filePath = new StringBuilder().append(StorageManager.audioDir).append("/").append(chatMsg).append(".amr").toString();
                    downloader.setFilePath(filePath);
                }

                if (chatMsg.getCommType() == 10) {
                    String filePath = new StringBuilder().append(StorageManager.audioDir).append("/").append(chatMsg).append(".mp4").toString();
                    downloader.setFilePath(filePath);
                }

                downloader.download();
            }

            return chatMsg;
        }

        @Override
        protected void onPostExecute(ChatMessage result) {
            // The state read here is whatever the message holds after download() returns. Only
            // states 4 and 5 are written back, and 5 also stores the local file name.
            if (result != null) {
                if (result.getState() == 4) {
                    ChatMessageAdapter2.this.getChatDao().updateState(result.getMsgID(), 4);
                    ChatMessageAdapter2.this.notifyDataSetChanged();
                } else if (result.getState() == 5) {
                    ChatMessageAdapter2.this.getChatDao().updateLocalFileNameAndState(result.getMsgID(), 5, result.getLocalFileName());
                    ChatMessageAdapter2.this.notifyDataSetChanged();
                }
            }

        }

        @Override
        protected void onProgressUpdate(Integer... percent) {
            // Progress is only printed. No view reflects it.
            System.out.println(percent[0]);
        }
    }

    /**
     * A span for the retract text. It fires action 13 with the message taken from the clicked
     * view's tag.
     */
    private class RetractClickableSpan extends ClickableSpan {
        RetractClickableSpan() {
        }

        @Override
        public void onClick(@NonNull View widget) {
            int id = widget.getId();
            // Only the two retract view ids react. The tag on those views must hold the
            // ChatMessage, or the cast fails.
            if (id == R.id.retract || id == R.id.tv_retract) {
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("chatMessage", (ChatMessage)widget.getTag());
                ChatMessageAdapter2.this.actionCallback.onCallback(13, paramsMap);
                ChatMessageAdapter2.this.avoidHintColor(widget);
            }

        }

        /**
         * Left empty so the span keeps the surrounding text's color and gets no underline, instead
         * of the default link styling.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
        }
    }
}
