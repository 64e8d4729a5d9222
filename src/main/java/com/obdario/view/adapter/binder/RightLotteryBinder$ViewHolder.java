package com.obdario.view.adapter.binder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;

/**
 * Row holder for a lottery list item. Its three TextView lookups go into local variables only, so
 * the holder keeps no child references beyond itemView.
 */
public class RightLotteryBinder$ViewHolder extends RecyclerView.ViewHolder {
    RightLotteryBinder$ViewHolder(View itemView) {
        super(itemView);
        TextView praiseCount = (TextView) itemView.findViewById(R.id.praise_tv);
        TextView praiseUid = (TextView) itemView.findViewById(R.id.praise_man);
        TextView praiseText = (TextView) itemView.findViewById(R.id.praise_content);
    }
}
