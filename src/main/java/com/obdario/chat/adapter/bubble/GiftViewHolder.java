/*
 * Holds the views of a gift bubble: the tappable content layout, the gift image and the count
 * text, found by id in the item view. The gift adapter writes both the name and the count into
 * countTv.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldalia.jinzuan.R;

public class GiftViewHolder extends BaseHolder {

    public ConstraintLayout contentView;

    public ImageView giftIv;

    public TextView countTv;

    public GiftViewHolder(View itemView, boolean alignRight, int itemLayoutId) {
        super(itemView, alignRight, itemLayoutId);
        contentView = itemView.findViewById(R.id.gift_content_view);
        giftIv = itemView.findViewById(R.id.iv_gift);
        TextView giftNameTv = itemView.findViewById(R.id.tv_gift_name);
        countTv = itemView.findViewById(R.id.tv_gift_count);
    }
}
