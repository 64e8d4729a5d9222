package com.obdario.ranking.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.seldalia.jinzuan.R;

/**
 * Footer of a ranking list shown when the list has no one: the empty-list tip.
 */
public class RankEmptyFooterView extends TextView {

    public RankEmptyFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (getResources().getDisplayMetrics().density * 40);
        setPadding(0, padding, 0, padding);
        setText(R.string.ranking_list_empty_refresh_tip);
    }
}
