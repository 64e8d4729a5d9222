/*
 * Row holder for a lottery list item. The constructor looks up four TextViews, but only into local
 * variables, so the holder keeps no view references and callers reach its children through
 * itemView.
 */
package com.obdario.view.adapter.binder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;

public class MiddleLotteryBinder$ViewHolder extends RecyclerView.ViewHolder {
    MiddleLotteryBinder$ViewHolder(View itemView) {
        super(itemView);
        TextView praiseCount = (TextView) itemView.findViewById(R.id.praise_tv);
        TextView praiseUid = (TextView) itemView.findViewById(R.id.praise_man);
        TextView praiseText = (TextView) itemView.findViewById(R.id.praise_content);
        TextView countDownText = (TextView) itemView.findViewById(R.id.maxLength_tv);
    }
}
