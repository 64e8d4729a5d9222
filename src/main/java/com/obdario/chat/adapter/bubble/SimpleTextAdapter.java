/*
 * Renders a plain-text chat bubble that shows either the accost text or the message body, with an
 * optional quoted reply line beneath it. bindViewHolder tags the text view with the position and
 * the message and registers this adapter for clicks and long clicks. onClick reads the message
 * back from that tag and opens the full text after a double tap, keeping the last tap time on the
 * ChatMessage.
 */
package com.obdario.chat.adapter.bubble;

import android.content.Intent;
import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.chat.activity.TextEnlargeActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.BubbleWidthHelper;
import com.obdario.chat.utils.ClickSpanMovementMethod;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.StringUtils2;
import com.obdario.live.entity.UserExt;

/**
 * 聊天气泡：纯文本
 */
public class SimpleTextAdapter extends FaceMessageAdapter<TextMessageHolder> implements View.OnClickListener {

    public SimpleTextAdapter(ChatActionListener2 listener, FaceGifHelper faceGifHelper, FaceUtil.FaceConfig faceConfig, FaceUtil.FaceConfig gifFaceConfig) {
        super(listener, faceGifHelper, faceConfig, gifFaceConfig);
    }

    @Override
    public void onClick(View view) {
        if (view.getTag(R.id.item_chat_message) instanceof ChatMessage) {
            ChatMessage message = (ChatMessage) view.getTag(R.id.item_chat_message);
            if (message == null) return;
            // Only messages with a non-blank body and commType 7 react. The enlarged view always
            // shows the body, even for accost messages whose bubble displays the accost text.
            if (!CommonUtils.isBlank(message.getBody()) && message.getCommType() == 7) {
                long currentTime = System.currentTimeMillis();
                // Taps at 2000 and 2400 are 400 ms apart, under 500, so the second one opens
                // TextEnlargeActivity. The time is stored after each tap either way.
                if (currentTime - message.getLastClickTime() < 500) {
                    view.getContext().startActivity(new Intent(view.getContext(), TextEnlargeActivity.class)
                            .putExtra("KEY_CHAT_TEXT", StringUtils2.emptyToDefault(message.getBody())));
                }
                message.setLastClickTime(currentTime);
            }
        }
    }

    @Override
    public TextMessageHolder createViewHolder(View view, boolean isMine) {
        int layoutRes = isMine ? R.layout.item_chat_simple_text_right : R.layout.item_chat_simple_text_left;
        return new TextMessageHolder(view, isMine, layoutRes);
    }

    @Override
    public void bindViewHolder(TextMessageHolder holder, ChatMessage data, int position) {
        holder.textContent.setTag(position);

        holder.textContent.setTag(R.id.item_chat_message, data);

        holder.textContent.setOnLongClickListener(this);
        holder.textContent.setOnClickListener(this);

        setBubbleBackground(holder, holder.textContent, data);
        BubbleWidthHelper.getInstance().limitTextViewWidth(holder.textContent);
        // Both the main text and the quote are width-limited, even when the quote ends up hidden.
        BubbleWidthHelper.getInstance().limitTextViewWidth(holder.replyText);
        // Messages that AccostManager recognizes as accost show getAccostText, and all others show
        // getBody. Either way, nothing is rendered when the chosen text is blank.
        if (AccostManager.getInstance().isAccostMessage(data)) {
            if (CommonUtils.isNotBlank(data.getAccostText())) {
                faceView.showGifFaces(data.getMsgID(), holder.textContent, data.getAccostText(), faceClickListener, true);
                holder.textContent.setMovementMethod(ClickSpanMovementMethod.getInstance());
            }
        } else {
            if (CommonUtils.isNotBlank(data.getBody())) {
                faceView.showGifFaces(data.getMsgID(), holder.textContent, data.getBody(), faceClickListener, true);
                holder.textContent.setMovementMethod(ClickSpanMovementMethod.getInstance());
            }
        }

        // The quote appears only when userExt, its reply and the reply's beReplyExt are all
        // present. It reads as the name, a full-width colon, then the content, as in
        // "name：content", and a null name or content becomes an empty string.
        if (data.getUserExt() != null && data.getUserExt().getReply() != null && data.getUserExt().getReply().getBeReplyExt() != null) {
            UserExt.Reply reply = data.getUserExt().getReply();
            StringBuffer content = new StringBuffer();
            content.append(CommonUtils.emptyIfNull(reply.getBeReplyName()))
                    .append("：")
                    .append(CommonUtils.emptyIfNull(reply.getBeReplyContent()));
            holder.replyText.setRensaVioText(content.toString());
            holder.replyText.setVisibility(View.VISIBLE);
        } else {
            holder.replyText.setVisibility(View.GONE);
        }
    }
}
