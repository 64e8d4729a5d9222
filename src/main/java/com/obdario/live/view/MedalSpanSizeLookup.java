/*
 * Gives button entries 3 grid spans and medal entries 1, so three medals followed by a button map
 * to 1, 1, 1, 3; with no list, every position gets 3.
 */
package com.obdario.live.view;

import androidx.recyclerview.widget.GridLayoutManager;

import com.obdario.more.entity.MedalEntity;

class MedalSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final MyMedalNewDialog dialog;

    MedalSpanSizeLookup(MyMedalNewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getSpanSize(int position) {
        if (dialog.medalList == null) {
            return 3;
        } else {
            return (dialog.medalList.get(position)).isButton() ? 3 : 1;
        }
    }
}
