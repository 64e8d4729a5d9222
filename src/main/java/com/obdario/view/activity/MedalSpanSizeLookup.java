/*
 * Grid span rule for the medal list: button entries take 3 spans and other medals take 1.
 */
package com.obdario.view.activity;

import androidx.recyclerview.widget.GridLayoutManager;

import com.obdario.more.entity.MedalEntity;

class MedalSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final GetMedalListNewActivity activity;

    MedalSpanSizeLookup(GetMedalListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        if (this.activity.medalList != null) {
            return (this.activity.medalList.get(position)).isButton() ? 3 : 1;
        } else {
            // While there is no medal list yet, each position takes 3 spans.
            return 3;
        }
    }
}
