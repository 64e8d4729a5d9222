/*
 * When the panel's slide ends, sets pendingFlag, loads cards right away only if the fragment is
 * visible to the user, and stores the panel's total height in cardHeight.
 */
package com.obdario.nearby.view;

import com.obdario.common.view.CardSlideView.CardSlidePanel;

class YinYuanSlideEndListener implements CardSlidePanel.OnSlideEndListener {
    final YinYuanFragment fragment;

    YinYuanSlideEndListener(YinYuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSlideEnd() {
        fragment.pendingFlag = true;
        if (fragment.visibleToUser) {
            fragment.loadCards();
        }
        fragment.cardHeight = fragment.cardPanel.getAllHeight();
    }
}
