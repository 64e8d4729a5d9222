package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.obdario.chat.entity.RedPacket;
import com.obdario.common.util.DensityUtil;
import com.seldalia.jinzuan.R;

/**
 * The red packet bubble of a chat row: the packet icon and its text. Given a packet it shows itself
 * (the adapter's received-packet binder only calls setPacket); setRedPacket takes a sent packet,
 * setPacket a received one; clicks are the adapter's (it tags the view with the message).
 */
public class MessageRedPacketView extends LinearLayout {
    private final ImageView packetIcon;
    private final TextView contentText;
    private RedPacket redPacket;

    public MessageRedPacketView(Context context) {
        this(context, null);
    }

    public MessageRedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        packetIcon = new ImageView(context);
        packetIcon.setImageResource(R.drawable.chat_hongbao_icon);
        int size = DensityUtil.dip2px(context, 40.0f);
        addView(packetIcon, new LayoutParams(size, size));
        contentText = new TextView(context);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DensityUtil.dip2px(context, 8.0f);
        addView(contentText, textParams);
        setVisibility(GONE);
    }

    /** A packet this user sent. */
    public void setRedPacket(RedPacket packet) {
        show(packet);
    }

    /** A packet the other side sent. */
    public void setPacket(RedPacket packet) {
        show(packet);
    }

    private void show(RedPacket packet) {
        this.redPacket = packet;
        contentText.setText(packet == null || packet.getContent() == null ? "" : packet.getContent());
        setVisibility(VISIBLE);
    }

    /** Clears and hides what the recycled row showed for its last message. */
    public void reset() {
        this.redPacket = null;
        contentText.setText("");
        setVisibility(GONE);
    }
}
