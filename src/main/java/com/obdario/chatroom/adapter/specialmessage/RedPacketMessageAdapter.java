/*
 * Renders red packet messages. Each bind takes the packet from the message's extension, swaps it
 * for a cached copy with the same packet id if there is one, and writes that copy back into the
 * message. It then sets the content text, tip, bubble background and icon from the packet status.
 * loadRedPacketCache replaces the whole cache from JSON. A click on the root view forwards the
 * message with action 23.
 */
package com.obdario.chatroom.adapter.specialmessage;

import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.chatroom.adapter.holder.BaseMessageAdapter;
import com.obdario.chatroom.adapter.holder.BaseViewHolder2;
import com.obdario.chatroom.adapter.holder.RedPacketViewHolder;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.live.entity.LiveRedPacket;

import app.log.AppUtils;

import java.util.HashMap;

/**
 * 红包消息适配器
 *
 * 处理红包消息的渲染和点击。
 */
public class RedPacketMessageAdapter extends BaseMessageAdapter implements View.OnClickListener {

    /**
     * Latest packet state by packet id; empty until loaded, so binds use the message's own packet
     * until then.
     */
    private HashMap<String, LiveRedPacket> redPacketCache = new HashMap<>();

    public RedPacketMessageAdapter(ChatActionListener2 listener) {
        super(listener);
    }

    @Override
    public void bindViewHolder(BaseViewHolder2 holder, ChatMessage message, int position) {
        bindRedPacket((RedPacketViewHolder) holder, message);
    }

    @Override
    public RedPacketViewHolder createViewHolder(View parent, boolean isTo) {
        int layout = isTo
                ? R.layout.item_chat_room_redpacket_right : R.layout.item_chat_room_redpacket_left;
        return new RedPacketViewHolder(parent, isTo, layout);
    }

    @Override
    public void onClick(View v) {
        // Clicks from a view with any other id are ignored.
        if (v.getId() != R.id.rel_redpacket) return;
        if (v.getTag() instanceof ChatMessage) {
            HashMap map = AppUtils.mapOfMessage("chatMessage", (ChatMessage) v.getTag());
            listener.onAction(23, map);
        }
    }

    /**
     * Blank JSON keeps the current cache. Otherwise a new map is built and swapped in only after
     * every entry parses, so ids missing from the new JSON drop out, and a parse exception leaves
     * the old cache in place.
     */
    public void loadRedPacketCache(String json) {
        if (!CommonUtils.isBlank(json)) {
            HashMap<String, LiveRedPacket> packets = new HashMap<>();
            for (java.util.Map.Entry<String, org.json.JSONObject> entry : CommonUtils2.getRedPacketMap(json).entrySet()) {
                packets.put(entry.getKey(), new com.google.gson.Gson().fromJson(entry.getValue().toString(), LiveRedPacket.class));
            }
            redPacketCache = packets;
        }
    }

    public void bindRedPacket(RedPacketViewHolder viewHolder, ChatMessage message) {
        if (!ChatMessageHelper.isRedPacketMessage(message)) return;
        if (message.getUserExt() == null) return;

        LiveRedPacket redPacket = message.getUserExt().getRedPacket();
        if (redPacket == null) return;

        // An id that is present but mapped to null returns before any view is touched.
        if (redPacketCache != null && redPacketCache.containsKey(redPacket.getPacketsid())) {
            redPacket = redPacketCache.get(redPacket.getPacketsid());
            if (redPacket == null) return;
            // Written back so the message itself carries the newer status afterwards.
            message.getUserExt().setRedPacket(redPacket);
        }

        boolean isOwner = ChatMessageHelper.isSentMessage(message);

        // Visibility, listener and tag are set again on every bind because the holder is recycled.
        viewHolder.redPacketRoot.setVisibility(View.VISIBLE);
        viewHolder.redPacketRoot.setOnClickListener(this);
        viewHolder.redPacketRoot.setTag(message);

        viewHolder.redPacketContent.setText(StringUtils2.emptyToDefault(redPacket.getContent()));

        // Status 0 hides the tip and uses the unopened bubble and icon. Statuses 1, 3 and 2 show a
        // tip with the opened bubble and icon. Any other value leaves the tip, background and icon
        // as they were.
        switch (redPacket.getStatus()) {
            case 0: // 未领取
                viewHolder.redPacketTips.setVisibility(View.GONE);
                // The sender's bubble uses the right-side drawable, everyone else's the left-side
                // one.
                viewHolder.redPacketRoot.setBackgroundResource(
                        isOwner ? R.drawable.hb_chat_bubbles_right_n
                                : R.drawable.hb_chat_bubbles_left_n);
                viewHolder.iconImg.setImageResource(R.drawable.chat_hongbao_icon);
                break;

            case 1: // 已领取
                viewHolder.redPacketTips.setVisibility(View.VISIBLE);
                viewHolder.redPacketTips.setText("已领取");
                viewHolder.redPacketRoot.setBackgroundResource(
                        isOwner ? R.drawable.hb_chat_bubbles_right_h
                                : R.drawable.hb_chat_bubbles_left_h);
                viewHolder.iconImg.setImageResource(R.drawable.chat_hongbao_open_icon);
                break;

            case 3: // 已抢光
                viewHolder.redPacketTips.setVisibility(View.VISIBLE);
                viewHolder.redPacketTips.setText("已抢光");
                viewHolder.redPacketRoot.setBackgroundResource(
                        isOwner ? R.drawable.hb_chat_bubbles_right_h
                                : R.drawable.hb_chat_bubbles_left_h);
                viewHolder.iconImg.setImageResource(R.drawable.chat_hongbao_open_icon);
                break;

            case 2: // 已过期
                viewHolder.redPacketTips.setVisibility(View.VISIBLE);
                viewHolder.redPacketTips.setText("已过期");
                viewHolder.redPacketRoot.setBackgroundResource(
                        isOwner ? R.drawable.hb_chat_bubbles_right_h
                                : R.drawable.hb_chat_bubbles_left_h);
                viewHolder.iconImg.setImageResource(R.drawable.chat_hongbao_open_icon);
                break;
        }
    }
}
