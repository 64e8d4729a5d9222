/*
 * Binds voice message bubbles and handles taps on them. Binding sizes the bar from the audio
 * length, animates the row at the chat adapter's playing position, and shows unread or loading
 * icons for received messages by state. A tap on a received message that still needs its file
 * starts a download and marks the message in memory, in the shared flag manager and in stored
 * config. Playback is handed to clickListener3 once the file arrives; other taps go to
 * clickListener3 directly.
 */
package com.obdario.chat.adapter.bubble;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import app.log.AppUtils;

import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.ChatMessageAdapter2;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.ChatMessageTipsManager;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.callback.ResultCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.network.api.ApiRequests;

public class SoundMessageAdapter extends BaseMessageAdapter<SoundHolder> implements View.OnClickListener {

    /**
     * Owning chat adapter. Its playingPosition drives the animation, notifyDataSetChanged redraws
     * state changes, and clickListener3 receives playback requests.
     */
    private ChatMessageAdapter2 chatAdapter;
    /**
     * Both widths are in pixels: maxWidth caps the bar, and baseWidth is the bar width at zero
     * seconds.
     */
    private int maxWidth;
    private int baseWidth;

    public SoundMessageAdapter(ChatActionListener2 listener, ChatMessageAdapter2 chatAdapter, int maxWidth, int baseWidth) {
        super(listener);
        this.chatAdapter = chatAdapter;
        this.maxWidth = maxWidth;
        this.baseWidth = baseWidth;
    }

    @Override
    public void onClick(View view) {
        if (!(view.getTag(R.id.ll_sound_layout) instanceof ChatMessage)) {
            return;
        }
        if (!(view.getTag() instanceof Integer)) {
            return;
        }
        // When this check returns true, the tap is dropped before any state changes.
        if (CommonUtils2.checkInterceptCallAllowed()) {
            return;
        }
        ChatMessage message = (ChatMessage) view.getTag(R.id.ll_sound_layout);
        int position = (int) view.getTag();

        // A received message already in state 11 with its id flagged has a download under way, so
        // repeated taps are ignored.
        if (message.getMsgSendType().equals("receiver") && message.getState() == 11
                && ChatMessageTipsManager.getInstance().isFlagged(message.getMsgID())) {
            return;
        }

        String url;
        // A download starts for received messages in state 0 or 4, or in state 11 whose flag is no
        // longer set.
        if (message.getMsgSendType().equals("receiver") &&
                (message.getState() == 0
                        || message.getState() == 4
                        || (message.getState() == 11 && !ChatMessageTipsManager.getInstance().isFlagged(message.getMsgID())))
        ) {
            url = ApiRequests.getMessageUrl(message.getBody(), "1");
            // State 11 and the flag are set and persisted before the download starts. A rebind
            // then shows the loading spinner, and a second tap returns early.
            message.setState(11);
            ChatMessageTipsManager.getInstance().setFlag(message.getMsgID(), true);
            AppUtils.loadCachedConfig(ApplicationBase.instance, "userid").updateState(message.getMsgID(), 11);
            FileDownloader fileDownloader = new FileDownloader(url, new ResultCallback() {
                @Override
                public void onStatus(int i) {

                }

                @Override
                public void onProgress(int i) {
                    // onProgress clears the flag and moves the message to state 4, persisting it.
                    // bindViewHolder shows that state with the unread icon.
                    ChatMessageTipsManager.getInstance().setFlag(message.getMsgID(), false);
                    message.setState(4);
                    AppUtils.loadCachedConfig(ApplicationBase.instance, "userid").updateState(message.getMsgID(), 4);
                    chatAdapter.notifyDataSetChanged();
                }

                @Override
                public void onResult(String localFileName) {
                    // On completion the message moves to state 5, with its local file name stored
                    // and persisted. Playback is then requested with the position captured at tap
                    // time.
                    ChatMessageTipsManager.getInstance().setFlag(message.getMsgID(), false);
                    message.setState(5);
                    message.setLocalFileName(localFileName);
                    AppUtils.loadCachedConfig(ApplicationBase.instance, "userid").updateStateAndFile(message.getMsgID(), 5, localFileName);
                    chatAdapter.notifyDataSetChanged();
                    if (chatAdapter.clickListener3 != null) {
                        chatAdapter.clickListener3.onMessageAction(message, position, chatAdapter);
                    }
                }
            }, true);
            // The target path joins the audio directory, a slash, a key built from the message and
            // an .amr suffix.
            fileDownloader.setFilePath(AppUtils.buildMessageKey(new StringBuilder(), StorageManager.audioDir, "/", message, ".amr"));
            fileDownloader.startDownloadAsync();
            chatAdapter.notifyDataSetChanged();
        } else {
            // Sent messages, and received ones in other states such as 5 after a download, go
            // straight to playback.
            if (chatAdapter.clickListener3 != null) {
                chatAdapter.clickListener3.onMessageAction(message, position, chatAdapter);
            }
        }
    }

    @Override
    public SoundHolder createViewHolder(View itemView, boolean isRight) {
        int childLayoutId = isRight ? R.layout.item_chat_sound_right : R.layout.item_chat_sound_left;
        return new SoundHolder(itemView, isRight, childLayoutId);
    }

    @Override
    public void bindViewHolder(SoundHolder holder, ChatMessage message, int position) {
        if (message == null) {
            return;
        }
        // Tags are reset on every bind because holders are reused. onClick needs both the position
        // tag and the message tag.
        holder.soundLayout.setTag(position);
        holder.soundLayout.setTag(R.id.ll_sound_layout, message);
        //注册消息长按监听
        holder.soundLayout.setOnLongClickListener(this);
        holder.soundLayout.setOnClickListener(this);
        setBubbleBackground(holder, holder.soundLayout, message);

        // Whole seconds, truncated: a file length of 1500 gives 1 and 800 gives 0. The label shows
        // 0 as 1, but the width still uses 0.
        int soundLength = (int) (message.getFileLength() / 1000);
        AppUtils.setTextWithPrefix(
                new StringBuilder(),
                soundLength == 0 ? 1 : soundLength,
                "''",
                holder.soundDurationText
        );

        ViewGroup.LayoutParams layoutParams = holder.soundLayout.getLayoutParams();
        // Width grows by maxWidth/60 per second, plus an 8dp pad, and is capped at maxWidth. With
        // baseWidth 100 and maxWidth 600, 10 seconds gives 200 plus the pad, and 60 seconds gives
        // 700, which clamps to 600.
        int computedWidth = (int) (baseWidth + maxWidth / 60.0f * soundLength);
        if (DensityUtil.dp2px(holder.itemView.getContext(), 8F) + computedWidth <= maxWidth) {
            layoutParams.width = computedWidth + DensityUtil.dp2px(holder.itemView.getContext(), 8F);
        } else {
            layoutParams.width = maxWidth;
        }

        // Only the row at the chat adapter's playingPosition animates; -1 means no row plays.
        if (chatAdapter.playingPosition != -1 && chatAdapter.playingPosition == position) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.soundIcon.setVisibility(View.GONE);
            AnimationDrawable animation;
            if (ChatMessageHelper.isSentMessage(message)) {
                animation = (AnimationDrawable) holder.itemView.getResources().getDrawable(R.drawable.chat_sound_play_right);
            } else {
                animation = (AnimationDrawable) holder.itemView.getResources().getDrawable(R.drawable.chat_sound_play_left);
            }
            holder.progressBar.setImageDrawable(animation);
            animation.start();
        } else if (holder.soundIcon != null && holder.progressBar != null) {
            holder.soundIcon.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);

            // A reused holder may still carry a running animation, so it is stopped and cleared
            // before the static icon shows.
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.progressBar.getDrawable();
            if (animationDrawable != null) {
                animationDrawable.stop();
                holder.progressBar.setImageDrawable(null);
            }
        }
        if (message.getMsgSendType().equals("receiver")) {
            // For received messages, states 4 and 5 show the unread icon, 11 shows the spinning
            // loading icon, and any other state shows neither.
            if (message.getState() == 4 || message.getState() == 5) {
                holder.soundUnreadIcon.setVisibility(View.VISIBLE);
                holder.progressIconView.setVisibility(View.GONE);
                holder.progressIconView.clearAnimation();
            } else {
                if (message.getState() == 11) {
                    holder.soundUnreadIcon.setVisibility(View.GONE);
                    holder.progressIconView.setVisibility(View.VISIBLE);
                    holder.progressIconView.startAnimation(AnimationUtils.loadAnimation(holder.progressIconView.getContext(), R.anim.wait_animation));
                } else {
                    holder.soundUnreadIcon.setVisibility(View.GONE);
                    holder.progressIconView.setVisibility(View.GONE);
                    holder.progressIconView.clearAnimation();
                }
            }
        } else {
            holder.soundUnreadIcon.setVisibility(View.GONE);
            holder.progressIconView.setVisibility(View.GONE);
            holder.progressIconView.clearAnimation();
        }
    }
}
