/*
 * Renders location messages and handles taps on them. Binding fills a PositionViewHolder's name,
 * address and map preview from the message's PositionInfo. It also stores the adapter position as
 * the tag of the row's child layout and sets this adapter as that layout's click listener. A tap
 * reads the tag back and sends it as "position" with action 17, so one listener instance serves
 * every row.
 */
package com.obdario.chatroom.adapter.holder;

import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.bumptech.glide.Glide;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.PositionInfo;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.network.api.ApiRequests;

import java.util.HashMap;
import java.util.Map;

public class PositionAdapter extends BaseMessageAdapter<PositionViewHolder> implements View.OnClickListener {

    public PositionAdapter(ChatActionListener2 listener) {
        super(listener);
    }


    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        Object viewTag = v.getTag();
        // Rows reset to a null tag, or given any tag that is not an Integer, are ignored; for a
        // row bound at position 5 the listener receives {"position": 5}.
        if(viewTag instanceof Integer){
            Map<String, Object> params = new HashMap<>();
            params.put("position", (Integer) viewTag);
            listener.onAction(17, params);
        }

    }

    @Override
    public PositionViewHolder createViewHolder(View itemView, boolean isRight) {
        int childResId = isRight ? R.layout.item_chat_position_right : R.layout.item_chat_position_left;
        return new PositionViewHolder(itemView, isRight, childResId);
    }

    @Override
    public void bindViewHolder(PositionViewHolder holder, ChatMessage item, int position) {
        // 空判断
        if (item == null) {
            return;
        }
        // A message without position info shows an empty row, and no tag or click listener is set.
        holder.childLayout.setTag(null);
        // Everything is cleared before the checks, so a reused view cannot show or react with the
        // previous message's data.
        holder.childLayout.setOnClickListener(null);
        holder.nameView.setText("");
        holder.addressView.setText("");
        holder.mapImage.setVisibility(View.GONE);
        holder.positionIcon.setVisibility(View.GONE);
        if (item.getUserExt() == null) {
            return;
        }
        PositionInfo info = item.getUserExt().getPositionInfo();
        if (info == null) {
            return;
        }
        // The position passed to this bind is stored, and onClick reports that value rather than
        // one worked out at tap time.
        holder.childLayout.setTag(position);
        holder.childLayout.setOnClickListener(this);
        holder.nameView.setText(CommonUtils.emptyIfNull(info.getName()));
        holder.addressView.setText(CommonUtils.emptyIfNull(info.getAddress()));
        // Received messages can only show the server map: mapUrl is turned into a full address by
        // ApiRequests.getMessageUrl with "1" and then loaded by Glide.
        if (!ChatMessageHelper.isSentMessage(item)) {
            if (CommonUtils.isNotBlank(info.getMapUrl())) {
                holder.mapImage.setVisibility(View.VISIBLE);
                holder.positionIcon.setVisibility(View.VISIBLE);
                String mapImageUrl = ApiRequests.getMessageUrl(info.getMapUrl(), "1");
                Glide.with(holder.mapImage.getContext()).load(mapImageUrl).into(holder.mapImage);
            }else {
                holder.mapImage.setVisibility(View.GONE);
                holder.positionIcon.setVisibility(View.GONE);
            }
        }else {
            // Sent messages prefer the message's local file name, which Glide loads directly, over
            // mapUrl; with neither, the image and icon stay hidden, and the two are always shown
            // or hidden together.
            if(CommonUtils.isNotBlank(item.getLocalFileName())){
                holder.mapImage.setVisibility(View.VISIBLE);
                holder.positionIcon.setVisibility(View.VISIBLE);
                Glide.with(holder.mapImage.getContext()).load(item.getLocalFileName()).into(holder.mapImage);
            }else if (CommonUtils.isNotBlank(info.getMapUrl())) {
                holder.mapImage.setVisibility(View.VISIBLE);
                holder.positionIcon.setVisibility(View.VISIBLE);
                String mapImageUrl = ApiRequests.getMessageUrl(info.getMapUrl(), "1");
                Glide.with(holder.mapImage.getContext()).load(mapImageUrl).into(holder.mapImage);
            }else {
                holder.mapImage.setVisibility(View.GONE);
                holder.positionIcon.setVisibility(View.GONE);
            }
        }
    }
}
