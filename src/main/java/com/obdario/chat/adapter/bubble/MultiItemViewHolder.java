/*
 * Caches the views of a system message row that can show a text, a system info line and a set of
 * buttons. The buttons come as a left and a right group, each with two icon and label pairs, plus
 * a single centred item with an emoji-capable label. Unlike the bubble holders it has no base
 * class and is built from the item view alone, so it keeps no side flag or layout id. All lookups
 * happen once, in the constructor.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media.R;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;

/**
 *
 * ViewHolder for multi button view.
 *
 */
public class MultiItemViewHolder {

    public TextView textView;

    public TextView systemInfoTv;

    public LinearLayout buttonLl;

    public LinearLayout leftLl;

    public ImageView leftIv;

    public TextView leftTv;

    public ImageView leftIv1;

    public TextView leftTv1;

    public LinearLayout rightLl;

    public ImageView rightIv;

    public TextView rightTv;

    public ImageView rightIv1;

    public TextView rightTv1;

    public LinearLayout oneItemCenterLl;

    public FrameLayout centerOneItem;

    public ImageView centerIv;

    public RensaVioEmojiTextView centerTv;

    /**
     * textView's id comes from the imported androidx.media R class, while every other id is
     * spelled out with the app's own R class.
     */
    public MultiItemViewHolder(View itemView) {
        this.textView = itemView.findViewById(R.id.text);
        this.systemInfoTv = itemView.findViewById(com.seldalia.jinzuan.R.id.system_info);
        this.buttonLl = itemView.findViewById(com.seldalia.jinzuan.R.id.button_ll);
        this.leftLl = itemView.findViewById(com.seldalia.jinzuan.R.id.left_ll);
        this.leftIv = itemView.findViewById(com.seldalia.jinzuan.R.id.left_iv);
        this.leftTv = itemView.findViewById(com.seldalia.jinzuan.R.id.left_tv);
        this.leftIv1 = itemView.findViewById(com.seldalia.jinzuan.R.id.left_iv1);
        this.leftTv1 = itemView.findViewById(com.seldalia.jinzuan.R.id.left_tv1);
        this.rightLl = itemView.findViewById(com.seldalia.jinzuan.R.id.right_ll);
        this.rightIv = itemView.findViewById(com.seldalia.jinzuan.R.id.right_iv);
        this.rightTv = itemView.findViewById(com.seldalia.jinzuan.R.id.right_tv);
        this.rightIv1 = itemView.findViewById(com.seldalia.jinzuan.R.id.right_iv1);
        this.rightTv1 = itemView.findViewById(com.seldalia.jinzuan.R.id.right_tv1);

        // The single centred item group, whose label is a RensaVioEmojiTextView rather than a
        // plain TextView.
        this.oneItemCenterLl = itemView.findViewById(com.seldalia.jinzuan.R.id.one_item_center_ll);
        this.centerOneItem = itemView.findViewById(com.seldalia.jinzuan.R.id.center_one_item);
        this.centerIv = itemView.findViewById(com.seldalia.jinzuan.R.id.center_iv);
        this.centerTv = itemView.findViewById(com.seldalia.jinzuan.R.id.center_tv);
    }
}
