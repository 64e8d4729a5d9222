/*
 * Holds the views of a chat bubble with a content text and a button made of a layout, an icon and
 * a label, each found by id in the item view. The base holder is built first with the side flag
 * and layout id, and this class binds no data itself.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.seldalia.jinzuan.R;

/**
 *
 * ViewHolder for button.
 *
 */
public class ButtonViewHolder extends BaseHolder{

    public LinearLayout buttonLl;

    public TextView contentTv, buttonTv;

    public ImageView buttonIv;

    public ButtonViewHolder(@NonNull View itemView, boolean isRight, @LayoutRes int layoutId) {
        super(itemView, isRight, layoutId);

        RelativeLayout allLayout = itemView.findViewById(R.id.all_layout);
        contentTv = itemView.findViewById(R.id.tv_content);
        buttonLl = itemView.findViewById(R.id.ll_bnt);
        buttonIv = itemView.findViewById(R.id.iv_bnt);
        buttonTv = itemView.findViewById(R.id.tv_bnt);
    }
}
