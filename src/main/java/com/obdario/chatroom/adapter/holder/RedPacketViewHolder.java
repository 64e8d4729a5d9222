/*
 * Holds a red packet message's container, icon, content text and tips text, looked up in itemView
 * once the base constructor has inflated the chosen left or right content layout into
 * child_layout.
 */
package com.obdario.chatroom.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldalia.jinzuan.R;

public class RedPacketViewHolder extends BaseViewHolder2 {
    public ConstraintLayout redPacketRoot;
    public ImageView iconImg;
    public TextView redPacketContent;
    public TextView redPacketTips;


    public RedPacketViewHolder(View rootView, boolean isRight, int childResId) {
        super(rootView, isRight, childResId);

        redPacketRoot = rootView.findViewById(R.id.rel_redpacket);
        iconImg = rootView.findViewById(R.id.iv_redpacket_icon);
        redPacketContent = rootView.findViewById(R.id.tv_redpacket_content);
        redPacketTips = rootView.findViewById(R.id.tv_redpacket_tips);
    }
}
