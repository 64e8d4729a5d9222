/*
 * Holds the views of a family card bubble: title, icon, notice text, a join label and the
 * whole-card layout, all looked up by id once when the holder is created. It sets no text or
 * listeners itself; callers fill the public fields.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.seldalia.jinzuan.R;

public class FamilyViewHolder extends BaseHolder{

    public TextView familyTitleTv;

    public ImageView familyIconIv;

    public TextView familyNoticeTv;

    public LinearLayout allLayout;

    public TextView joinTv;



    public FamilyViewHolder(@NonNull View itemView, boolean isRight, @LayoutRes int layoutId) {
        super(itemView, isRight, layoutId);

        familyTitleTv = itemView.findViewById(R.id.family_title_tv);
        familyIconIv = itemView.findViewById(R.id.family_icon_iv);
        familyNoticeTv = itemView.findViewById(R.id.family_notice_tv);
        allLayout = itemView.findViewById(R.id.all_layout);
        joinTv = itemView.findViewById(R.id.join_tv);

    }
}
