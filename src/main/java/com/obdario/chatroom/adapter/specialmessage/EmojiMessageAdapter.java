/*
 * Renders single-emoji chat messages and handles their taps. createViewHolder picks the right or
 * left layout from isTo. bindEmojiMessage stores the message as both tags on the bubble, shows a
 * local placeholder drawable and starts a remote load whose listener hides that placeholder once
 * the image arrives. A long press forwards the message with action 13. A second tap within 500 ms
 * opens a full-screen text view of the message body. The last tap time is kept on the ChatMessage
 * itself, so double-tap detection follows the message rather than the recycled view.
 */
package com.obdario.chatroom.adapter.specialmessage;

import android.content.Intent;
import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.TextEnlargeActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.adapter.holder.BaseMessageAdapter;
import com.obdario.chatroom.adapter.holder.BaseViewHolder2;
import com.obdario.chatroom.adapter.holder.EmojiViewHolder;
import com.obdario.common.interfaces.ChatActionListener2;

import java.util.HashMap;
import java.util.Map;

/**
 * Emoji 表情消息适配器
 *
 * 处理单个表情消息的渲染和点击。
 */
public class EmojiMessageAdapter extends BaseMessageAdapter implements View.OnLongClickListener, View.OnClickListener {


    public EmojiMessageAdapter(ChatActionListener2 listener) {
        super(listener);
    }

    @Override
    public void bindViewHolder(BaseViewHolder2 holder, ChatMessage message, int position) {
        bindEmojiMessage((EmojiViewHolder) holder, message);
    }

    @Override
    public EmojiViewHolder createViewHolder(View parent, boolean isTo) {
        int layout = isTo
                ? R.layout.item_chat_single_emoji_right : R.layout.item_chat_single_emoji_left;
        return new EmojiViewHolder(parent, isTo, layout);
    }

    @Override
    public boolean onLongClick(View v) {
        Map<String, Object> map = new HashMap<>();
        // Reads the untagged view tag, while onClick reads the keyed tag; bindEmojiMessage sets
        // both, and removing either breaks one of the two gestures.
        map.put("data", (ChatMessage) v.getTag());
        listener.onAction(13, map);
        return true;
    }

    @Override
    public void onClick(View v) {
        ChatMessage chatMessage = (ChatMessage) v.getTag(R.id.adapter_message_tag);
        long curTime = System.currentTimeMillis();
        // Example: taps at 1000 ms and 1400 ms give 400 < 500, so the enlarge screen opens; a
        // third tap at 1700 ms is compared with 1400 (300 ms) and opens it again.
        long lastTime = chatMessage.getLastClickTime();
        // 双击放大显示
        if (curTime - lastTime < 500) {
            Intent intent = new Intent(v.getContext(), TextEnlargeActivity.class)
                    .putExtra("KEY_CHAT_FROM_REPLY", false)
                    .putExtra("KEY_CHAT_TEXT", CommonUtils.emptyIfNull(chatMessage.getBody()));
            v.getContext().startActivity(intent);
        }
        // Updated after the check on every tap, so each tap becomes the reference point for the
        // next one.
        chatMessage.setLastClickTime(curTime);
    }

    public void bindEmojiMessage(EmojiViewHolder viewHolder, ChatMessage chatMessage) {
        if (chatMessage == null) return;

        viewHolder.childLayout.setTag(chatMessage);
        viewHolder.childLayout.setTag(R.id.adapter_message_tag, chatMessage);
        viewHolder.childLayout.setOnLongClickListener(this);
        viewHolder.childLayout.setOnClickListener(this);
        // Re-shown on every bind because a recycled holder may have had its placeholder hidden by
        // an earlier completed load.
        viewHolder.emojiPlaceholder.setVisibility(View.VISIBLE);

        if (chatMessage.getUserExt() != null && "1".equals(chatMessage.getUserExt().top)) {
            viewHolder.textTopBg.setVisibility(View.VISIBLE);
        } else {
            // Set explicitly so a recycled holder does not keep the background from a previous top
            // message.
            viewHolder.textTopBg.setVisibility(View.GONE);
        }

        // The local resource and the remote URL are both looked up from the body, so the
        // placeholder stays visible until the remote image is loaded.
        viewHolder.emojiPlaceholder.setImageResource(
                RensaVioEmojiManager.getInstance().getEmojiResId(chatMessage.getBody()));
        RensaVioImageLoader.getInstance().displayWithCallbackOnly(
                viewHolder.emojiImage.getContext(),
                RensaVioEmojiManager.getInstance().getEmojiUrl(chatMessage.getBody()),
                viewHolder.emojiImage, 0,
                new ImageLoadProgressListener(this, viewHolder));
    }
}
