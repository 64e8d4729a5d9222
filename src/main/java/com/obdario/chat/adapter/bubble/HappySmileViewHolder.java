/*
 * Holds the views of a smile card bubble: an icon, title and content texts, and the outer layout,
 * each looked up by id once when the holder is built. The base holder receives the side flag and
 * layout id first.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.seldalia.jinzuan.R;

public class HappySmileViewHolder extends BaseHolder{

    public ImageView smileIcon;

    public TextView titleTv, contentTv;

    public View allView;


    public HappySmileViewHolder(@NonNull View itemView, boolean isRight, @LayoutRes int layoutId) {
        super(itemView, isRight, layoutId);

        smileIcon = itemView.findViewById(R.id.iv_happy_smile_icon);
        titleTv = itemView.findViewById(R.id.tv_happy_smile_title);
        contentTv = itemView.findViewById(R.id.tv_happy_smile_content);
        allView = itemView.findViewById(R.id.ll_all);
    }
}
