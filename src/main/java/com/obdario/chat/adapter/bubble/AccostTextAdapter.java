/*
 * Renders an accost-text chat bubble and opens its text full-screen on a double tap.
 * createViewHolder picks the right or left layout by isMine. bindViewHolder puts the message and
 * position on the text view as tags and registers this adapter for clicks and long clicks. onClick
 * reads the message back from that tag. The last tap time lives on the ChatMessage itself, so it
 * survives view recycling.
 */
package com.obdario.chat.adapter.bubble;

import android.content.Intent;
import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.TextEnlargeActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.BubbleWidthHelper;
import com.obdario.chat.utils.ClickSpanMovementMethod;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.StringUtils2;

public class AccostTextAdapter extends FaceMessageAdapter<AccostTextHolder> implements View.OnClickListener {
    public AccostTextAdapter(ChatActionListener2 listener, FaceGifHelper faceGifHelper, FaceUtil.FaceConfig faceConfig, FaceUtil.FaceConfig gifFaceConfig) {
        super(listener, faceGifHelper, faceConfig, gifFaceConfig);
    }

    @Override
    public void onClick(View view) {
        if (view.getTag(R.id.item_chat_message) instanceof ChatMessage) {
            ChatMessage message = (ChatMessage) view.getTag(R.id.item_chat_message);
            if (message == null) return;
            if (!CommonUtils.isBlank(message.getAccostText()) && message.getCommType() == 6) {
                long currentTime = System.currentTimeMillis();
                // Two taps within 500 ms open the enlarged text. A tap at 1000 stores 1000, and a
                // second at 1300 gives 300 < 500, so TextEnlargeActivity starts. The time is
                // stored after every qualifying tap, so a third tap at 1700 opens it again.
                if (currentTime - message.getLastClickTime() < 500) {
                    view.getContext().startActivity(new Intent(view.getContext(), TextEnlargeActivity.class)
                            .putExtra("KEY_CHAT_TEXT", StringUtils2.emptyToDefault(message.getAccostText())));
                }
                message.setLastClickTime(currentTime);
            }
        }
    }

    @Override
    public AccostTextHolder createViewHolder(View view, boolean isMine) {
        int layoutRes = isMine ? R.layout.item_chat_accost_right : R.layout.item_chat_accost_left;
        return new AccostTextHolder(view, isMine, layoutRes);
    }

    @Override
    public void bindViewHolder(AccostTextHolder holder, ChatMessage data, int position) {
        // The plain tag holds the position and the R.id.item_chat_message tag holds the message,
        // which onClick reads back.
        holder.textView.setTag(position);

        holder.textView.setTag(R.id.item_chat_message, data);

        holder.textView.setOnLongClickListener(this);
        holder.textView.setOnClickListener(this);

        setBubbleBackground(holder, holder.textView, data);
        BubbleWidthHelper.getInstance().limitTextViewWidth(holder.textView);
        if (CommonUtils.isNotBlank(data.getAccostText())) {
            faceView.showGifFaces(data.getMsgID(), holder.textView, data.getAccostText(), faceClickListener, true);
            holder.textView.setMovementMethod(ClickSpanMovementMethod.getInstance());
        }
    }
}
