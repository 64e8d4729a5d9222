/*
 * Holds the views of a location-share card: the content layout that gets the bubble background,
 * the name and address texts, a rounded map image and an icon shown alongside it. The position
 * adapter fills and hides them during binding; this holder only looks them up by id once.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldalia.jinzuan.R;
import com.obdario.chat.view.RoundImageView;

/**
 *
 * 位置分享聊天ViewHolder
 *
 */
public class PositionViewHolder extends BaseHolder {

    public ConstraintLayout contentView;
    public TextView nameTv, addressTv;
    public RoundImageView mapImage;
    public ImageView iconIv;

    public PositionViewHolder(@NonNull View itemView, boolean isRight, @LayoutRes int layoutId) {
        super(itemView, isRight, layoutId);
        contentView = itemView.findViewById(R.id.position_content_view);
        nameTv = itemView.findViewById(R.id.position_name_view);
        addressTv = itemView.findViewById(R.id.position_address_view);
        mapImage = itemView.findViewById(R.id.position_map_image);
        iconIv = itemView.findViewById(R.id.position_icon);
    }


}
