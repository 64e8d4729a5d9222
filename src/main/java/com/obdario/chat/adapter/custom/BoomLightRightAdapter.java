/*
 * Renders the sent-side boom-light bubble on a fixed right-hand layout. It shows the message body
 * as plain text, stretches that text view to the shared maximum bubble width, and registers the
 * row position and this adapter for long clicks.
 */
package com.obdario.chat.adapter.custom;

import android.view.View;
import android.view.ViewGroup;

import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.bubble.BaseMessageAdapter;
import com.obdario.chat.adapter.bubble.BoomLightHolder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.BubbleWidthHelper;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.interfaces.ChatActionListener2;

/**
 * 爆灯，右边
 */
public class BoomLightRightAdapter extends BaseMessageAdapter<BoomLightHolder> {
    public BoomLightRightAdapter(ChatActionListener2 listener) {
        super(listener);
    }

    @Override
    public BoomLightHolder createViewHolder(View view, boolean showHeader) {
        return new BoomLightHolder(view, showHeader, R.layout.item_boom_light_right);
    }

    @Override
    public void bindViewHolder(BoomLightHolder holder, ChatMessage message, int position) {
        if (!ChatMessageHelper.isBoomLightMessage(message)) {
            return;
        }
        // Unlike the left side, only the raw body is shown, and the title, gold and animation
        // fields of the payload are not read.
        holder.boomLightView.setText(message.getBody());
        ViewGroup.LayoutParams contentParams = holder.boomLightView.getLayoutParams();
        contentParams.width = BubbleWidthHelper.getInstance().getMaxBubbleWidth(0);
        holder.boomLightView.setLayoutParams(contentParams);

        holder.childLayout.setTag(position);
        holder.childLayout.setOnLongClickListener(this);
    }
}
