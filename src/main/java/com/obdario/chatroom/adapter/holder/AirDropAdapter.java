/*
 * Renders air drop chat messages. createViewHolder builds an AirDropViewHolder from a left or
 * right layout. bindViewHolder reads the message's AirDropEntity: its level picks the card
 * background, and its status picks the status text, the opacity and whether an arrow shows. Each
 * bound row gets a new AirDropClickListener holding this adapter, the message and its air drop,
 * and that listener forwards taps to the shared ChatActionListener2.
 */
package com.obdario.chatroom.adapter.holder;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.interfaces.ChatActionListener2;

public class AirDropAdapter extends BaseMessageAdapter {

    public AirDropAdapter(ChatActionListener2 listener) {
        super(listener);
    }


    /**
     * isRight selects the right-hand layout, and the base holder inflates it into child_layout
     * before AirDropViewHolder looks up its views.
     */
    @Override
    public BaseViewHolder2 createViewHolder(View itemView, boolean isRight) {
        return new AirDropViewHolder(itemView, isRight,
                isRight? R.layout.item_chat_room_airdrop_right : R.layout.item_chat_room_airdrop_left);
    }

    /**
     * Every visible property is set again on each call because rows are reused: a row first bound
     * to a level "5" drop and then to an unknown level gets the normal card, not the gold one.
     */
    @Override
    public void bindViewHolder(BaseViewHolder2 baseHolder, ChatMessage item, int position) {
        AirDropViewHolder holder = (AirDropViewHolder) baseHolder;

        // A message without air drop data clears the row's background, status text and click listener.
        if (item == null || item.getUserExt() == null || item.getUserExt().getAirDrop() == null) {
            holder.airDropBg.setBackground(null);
            holder.airDropStatus.setText("");
            holder.childLayout.setOnClickListener(null);
            return;
        }

        // Font padding is switched off so the status line's height follows the text alone.
        holder.airDropStatus.setIncludeFontPadding(false);
        AirDropEntity airDrop = item.getUserExt().getAirDrop();
        if (airDrop == null) {
            return;
        }

        // Whether the message was sent picks between the mirrored artwork: sent messages take the
        // _r drawables and others take the _l drawables.
        boolean isSentMsg = ChatMessageHelper.isSentMessage(item);

        // The level is compared as a string, so null or any value other than "3", "4" or "5" falls
        // through to the normal card.
        if ("3".equals(airDrop.getLevel())) {
            holder.airDropBg.setBackgroundResource(isSentMsg? R.drawable.img_card3_diamond_r : R.drawable.img_card3_diamond_l);
        } else if ("4".equals(airDrop.getLevel())) {
            holder.airDropBg.setBackgroundResource(isSentMsg? R.drawable.img_card4_supreme_r : R.drawable.img_card4_supreme_l);
        } else if ("5".equals(airDrop.getLevel())) {
            holder.airDropBg.setBackgroundResource(isSentMsg? R.drawable.img_card5_gold_r : R.drawable.img_card5_gold_l);
        } else {
            holder.airDropBg.setBackgroundResource(isSentMsg? R.drawable.img_card1_normal_r : R.drawable.img_card1_normal_l);
        }

        // Statuses "3", "4" and "5" are shown as not clickable; any other status, null included,
        // shows the receive prompt.
        if ("3".equals(airDrop.getStatus())) {
            setStatus(holder, false, holder.context.getString(R.string.airdrop_received));
        } else if ("4".equals(airDrop.getStatus())) {
            setStatus(holder, false, holder.context.getString(R.string.airdrop_time_out));
        } else if ("5".equals(airDrop.getStatus())) {
            setStatus(holder, false, holder.context.getString(R.string.airdrop_no_more));
        } else {
            setStatus(holder, true, holder.context.getString(R.string.airdrop_click_receive));
        }

        // A new listener is built on each bind so that it captures this item rather than whatever
        // the reused row showed before.
        holder.childLayout.setOnClickListener(new AirDropClickListener(this, item, airDrop));
    }

    /**
     * isClick true gives full opacity and no arrow; false dims the whole card to 70% and adds the
     * arrow after the status text.
     */
    private void setStatus(AirDropViewHolder holder, boolean isClick, String text) {
        if (isClick) {
            holder.airDropRoot.setAlpha(1f);
            holder.airDropStatus.setText(text);
            showArrow(holder,false);
        } else {
            holder.airDropRoot.setAlpha(0.7f);
            holder.airDropStatus.setText(text);
            showArrow(holder, true);
        }
    }

    private void showArrow(AirDropViewHolder holder, boolean isShow) {
        // ContextCompat returns null when the drawable can't be resolved, and that case is handled
        // the same way as hiding the arrow.
        Drawable arrowIc = ContextCompat.getDrawable(holder.context, R.drawable.icon_card_arrow);

        if (arrowIc == null || !isShow) {
            holder.airDropStatus.setCompoundDrawablePadding(0);
            holder.airDropStatus.setCompoundDrawables(null, null, null, null);
            return;
        }

        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // size first or nothing would be drawn.
        arrowIc.setBounds(0, 0, arrowIc.getMinimumWidth(), arrowIc.getMinimumHeight());
        // A gap of 4, converted by dip2px, separates the text from the arrow; the hide branch
        // resets the gap to 0.
        holder.airDropStatus.setCompoundDrawablePadding(DisplayUtils.dip2px(holder.context, 4));
        holder.airDropStatus.setCompoundDrawables(null, null, arrowIc, null);
    }
}
