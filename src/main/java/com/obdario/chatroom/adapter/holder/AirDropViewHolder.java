/*
 * Holds the air drop card views found in the inflated left or right layout, plus the row's
 * Context, which AirDropAdapter uses to look up strings and drawables.
 */
package com.obdario.chatroom.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldalia.jinzuan.R;

class AirDropViewHolder extends BaseViewHolder2 {

    /**
     * airDropRoot is dimmed as a whole for non-clickable drops, and airDropBg carries the level's
     * card artwork.
     */
    ConstraintLayout airDropRoot;
    LinearLayout     airDropBg;
    TextView         airDropStatus;
    Context          context;


    AirDropViewHolder(View itemView, boolean isRight, int childResId) {
        super(itemView, isRight, childResId);
        airDropRoot = itemView.findViewById(R.id.itemAirDropCallRoot);
        airDropBg = itemView.findViewById(R.id.itemAirDropCallBg);
        airDropStatus = itemView.findViewById(R.id.itemTvAirDropCallStatus);
        context = itemView.getContext();
    }
}
