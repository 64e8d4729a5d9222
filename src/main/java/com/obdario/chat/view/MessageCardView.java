package com.obdario.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.obdario.chat.entity.ChatMessage;

/**
 * The card bubble of a chat row (the love-tree and user cards of UserExt types "2" and "3"): the
 * card's text, or the message body when the card carries none.
 */
public class MessageCardView extends FrameLayout {
    private final TextView cardText;
    private int position = -1;
    private ChatMessage message;

    public MessageCardView(Context context) {
        this(context, null);
    }

    public MessageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cardText = new TextView(context);
        addView(cardText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    /** The row this view stands in now and its message. */
    public void setMessage(int position, ChatMessage message) {
        this.position = position;
        this.message = message;
    }

    public void bindMessage(ChatMessage message) {
        this.message = message;
        String text = null;
        if (message != null && message.getUserExt() != null) {
            text = message.getUserExt().getShow_text();
        }
        if (TextUtils.isEmpty(text) && message != null) {
            text = message.getBody();
        }
        cardText.setText(text == null ? "" : text);
    }
}
