/*
 * Touch listener for the ranking tab at a fixed position. When the finger lifts, it may show a
 * dialog for that tab's RankingListType instead of letting the tab handle the touch.
 */
package com.obdario.nearby.view;

import android.view.MotionEvent;
import android.view.View;

import com.obdario.ranking.entity.RankingListType;

class JinZuanFateTabTouchListener implements View.OnTouchListener {
    final JinZuanFateActivity activity;
    final int position;

    JinZuanFateTabTouchListener(JinZuanFateActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Only ACTION_UP is handled, and only when the position exists in rankingList, so get
        // cannot go out of bounds.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP
                && this.activity.rankingList.size() > this.position) {
            RankingListType rankingListType = this.activity.rankingList.get(this.position);
            // Returning true consumes the event when showTabDialog returns true; otherwise false
            // lets the view process the touch as usual.
            if (this.activity.showTabDialog(rankingListType)) {
                return true;
            }
        }
        return false;
    }
}
