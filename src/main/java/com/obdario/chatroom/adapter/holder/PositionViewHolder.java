/*
 * Holds the location row's name and address texts, its RoundImageView map preview and a position
 * icon; PositionAdapter shows or hides the preview and the icon together.
 */
package com.obdario.chatroom.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalia.jinzuan.R;
import com.obdario.chat.view.RoundImageView;

public class PositionViewHolder extends BaseViewHolder2 {
    public TextView nameView;
    public TextView addressView;
    public RoundImageView mapImage;
    public ImageView positionIcon;
    /**
     * The views are found in itemView after the base constructor has inflated the left or right
     * position layout into child_layout.
     */
    public PositionViewHolder(View itemView, boolean isRight, int childResId) {
        super(itemView, isRight, childResId);
        this.nameView = itemView.findViewById(R.id.position_name_view);
        this.addressView = itemView.findViewById(R.id.position_address_view);
        this.mapImage = itemView.findViewById(R.id.position_map_image);
        this.positionIcon = itemView.findViewById(R.id.position_icon);
    }
}
