/*
 * Handles a click on a recent-message row like RecentItemClickListener but is built from the
 * holder alone. The holder's adapter gives the position at click time, which is logged and passed
 * to the item click listener only if a listener is set and the position is not -1.
 */
package com.obdario.chat.adapter;

import android.view.View;

import app.log.AppUtils;

class RecentItemClickListenerAlt implements View.OnClickListener {
    final RecentMessageNewAdapter.RecentMessageViewHolder holder;

    RecentItemClickListenerAlt(RecentMessageNewAdapter.RecentMessageViewHolder recentMessageViewHolder) {
        this.holder = recentMessageViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.holder.adapter.getOnItemClickListener() != null) {
            int realPosition = this.holder.adapter.getRealPosition(this.holder);
            AppUtils.logIntPair("position -1,", realPosition, "RecentMessageNewAdapter");
            if (realPosition == -1) {
                return;
            }
            this.holder.adapter.getOnItemClickListener().onItemClick(this.holder.adapter, view, realPosition);
        }
    }
}
