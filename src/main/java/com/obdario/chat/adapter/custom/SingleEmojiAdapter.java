/*
 * Shows a message that is a single emoji as a large image and opens it enlarged on a double tap.
 * Each bind stores the message on the bubble under R.id.adapter_message_tag and sets this adapter
 * as click handler. onClick reads the message back and compares tap times kept on the message
 * itself. The emoji is first drawn from a local resource as a placeholder, which is hidden once
 * the remote image has loaded.
 */
package com.obdario.chat.adapter.custom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.ImageLoadListener;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.TextEnlargeActivity;
import com.obdario.chat.adapter.bubble.BaseMessageAdapter;
import com.obdario.chat.adapter.bubble.EmojiHolder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.interfaces.ChatActionListener2;

public class SingleEmojiAdapter extends BaseMessageAdapter<EmojiHolder> implements View.OnClickListener {

    public SingleEmojiAdapter(ChatActionListener2 listener) {
        super(listener);
    }

    @Override
    public void onClick(View v) {
        final ChatMessage message = (ChatMessage) v.getTag(R.id.adapter_message_tag);
        // Example: taps at 1000 ms and 1400 ms differ by 400, under 500, so the second opens
        // TextEnlargeActivity; a following tap at 2000 ms differs by 600 and does not.
        long time = System.currentTimeMillis();
        // a second tap within 500 ms opens the enlarged view
        if (time - message.getLastClickTime() < 500L) {
            v.getContext().startActivity(new Intent(v.getContext(), TextEnlargeActivity.class).putExtra("KEY_CHAT_FROM_REPLY", false).putExtra("KEY_CHAT_TEXT", CommonUtils.emptyIfNull(message.getBody())));
        }
        // The time is saved after every tap, whether or not it opened anything, so each gap is
        // measured from the tap just before.
        message.setLastClickTime(time);
    }

    @Override
    public EmojiHolder createViewHolder(View view, boolean mine) {
        int layoutId = mine ? R.layout.item_chat_single_emoji_right : R.layout.item_chat_single_emoji_left;
        return new EmojiHolder(view, mine, layoutId);
    }

    @Override
    public void bindViewHolder(final EmojiHolder holder, ChatMessage message, int position) {
        if (message == null) {
            return;
        }
        // Both tags are set on each bind; the click handler reads only the message tag.
        holder.childLayout.setTag(position);
        holder.childLayout.setTag(R.id.adapter_message_tag, message);
        holder.childLayout.setOnLongClickListener(this);
        holder.childLayout.setOnClickListener(this);
        setBubbleBackground(holder, holder.emojiContentView, message);

        // The placeholder is made visible again on each bind because an earlier load in a recycled
        // holder may have hidden it.
        holder.emojiPlaceholder.setVisibility(View.VISIBLE);
        holder.emojiPlaceholder.setImageResource(RensaVioEmojiManager.getInstance().getEmojiResId(message.getBody()));
        RensaVioImageLoader.getInstance().displayImageWithListener(holder.emojiImage.getContext(), RensaVioEmojiManager.getInstance().getEmojiUrl(message.getBody()), holder.emojiImage, 0,
                new ImageLoadListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        holder.emojiPlaceholder.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        holder.emojiPlaceholder.setVisibility(View.GONE);
                    }

                    // On failure or cancel the placeholder stays visible, so the local emoji
                    // remains shown.
                    @Override
                    public void onLoadingFailed(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

    }

}
