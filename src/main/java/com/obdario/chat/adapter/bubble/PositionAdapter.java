/*
 * Adapts location-share chat messages into left or right position cards. bindViewHolder first
 * resets the card, then fills the name and address from the message's PositionInfo and picks the
 * map picture. A received card uses the server map, while a sent card prefers its local file name
 * and falls back to the server map. Taps are reported to the listener as action 21 along with the
 * adapter position.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;

import com.bumptech.glide.Glide;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.PositionInfo;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.network.api.ApiRequests;
import com.rensavio.android.sdk.helper.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class PositionAdapter extends BaseMessageAdapter<PositionViewHolder> implements View.OnClickListener {

    public PositionAdapter(ChatActionListener2 listener) {
        super(listener);
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored when there is no listener. The position comes from the plain tag set
        // during binding.
        if (this.listener == null) {
            return;
        }

        if (view.getTag() instanceof Integer) {
            Map<String, Object> map = new HashMap<>();
            map.put("position", (Integer) view.getTag());

            this.listener.onAction(21, map);
        }
    }

    @Override
    public PositionViewHolder createViewHolder(View itemView, boolean isRight) {
        return new PositionViewHolder(itemView, isRight, isRight ? R.layout.item_chat_position_right : R.layout.item_chat_position_left);
    }

    @Override
    public void bindViewHolder(PositionViewHolder viewHolder, ChatMessage message, int position) {
        // Messages lacking user ext or position info show an empty card whose taps report nothing.
        if (message == null) {
            return;
        }
        // The reset runs before the early returns below, so a recycled holder does not keep the
        // old tag, text or map when the new message has no position data.
        viewHolder.childLayout.setTag(null);
        viewHolder.nameTv.setText("");
        viewHolder.addressTv.setText("");
        viewHolder.mapImage.setVisibility(View.GONE);
        viewHolder.iconIv.setVisibility(View.GONE);

        if (message.getUserExt() == null) {
            return;
        }
        if (message.getUserExt().getPositionInfo() == null) {
            return;
        }

        viewHolder.childLayout.setTag(position);
        viewHolder.childLayout.setOnLongClickListener(this);
        viewHolder.childLayout.setOnClickListener(this);

        // Position cards use the full bubble background from the base adapter rather than
        // setBubbleBackground.
        setFullBubbleBackground(viewHolder, viewHolder.contentView, message);
        PositionInfo info = message.getUserExt().getPositionInfo();
        viewHolder.nameTv.setText(CommonUtils.emptyIfNull(info.getName()));
        viewHolder.addressTv.setText(CommonUtils.emptyIfNull(info.getAddress()));

        //如果是对方发位置卡
        if (!ChatMessageHelper.isSentMessage(message)) {
            if (CommonUtils.isNotBlank(info.getMapUrl())) {
                viewHolder.mapImage.setVisibility(View.VISIBLE);
                viewHolder.iconIv.setVisibility(View.VISIBLE);
                // The map URL goes through ApiRequests.getMessageUrl with "1" before Glide loads
                // it. The map image and its icon are always shown or hidden together.
                String url = ApiRequests.getMessageUrl(info.getMapUrl(), "1");
                Glide.with(viewHolder.mapImage.getContext()).load(url).into(viewHolder.mapImage);
            } else {
                viewHolder.mapImage.setVisibility(View.GONE);
                viewHolder.iconIv.setVisibility(View.GONE);
            }
        } else {
            if (CommonUtils.isNotBlank(message.getLocalFileName())) { //如果是我发位置卡﹐且地图是新截取的﹐先展示本地图片﹐否则展示服务器图片
                viewHolder.mapImage.setVisibility(View.VISIBLE);
                viewHolder.iconIv.setVisibility(View.VISIBLE);
                Glide.with(viewHolder.mapImage.getContext()).load(message.getLocalFileName()).into(viewHolder.mapImage);
            } else if (CommonUtils.isNotBlank(info.getMapUrl())) {
                viewHolder.mapImage.setVisibility(View.VISIBLE);
                viewHolder.iconIv.setVisibility(View.VISIBLE);
                String url = ApiRequests.getMessageUrl(info.getMapUrl(), "1");
                Glide.with(viewHolder.mapImage.getContext()).load(url).into(viewHolder.mapImage);
            } else {
                viewHolder.mapImage.setVisibility(View.GONE);
                viewHolder.iconIv.setVisibility(View.GONE);
            }
        }
    }
}
