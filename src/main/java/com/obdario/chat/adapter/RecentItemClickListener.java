/*
 * Sends a click on a recent-message row to the adapter's item click listener. The holder's
 * position is looked up at click time, not bind time, and logged first. Nothing is sent without a
 * listener or when the position is -1. The adapter given to the constructor is not stored; the
 * holder's own adapter is used.
 */
package com.obdario.chat.adapter;

import android.view.View;

import app.log.AppUtils;

class RecentItemClickListener implements View.OnClickListener {
    final RecentMessageNewAdapter.RecentMessageViewHolder holder;

    RecentItemClickListener(RecentMessageNewAdapter.RecentMessageViewHolder recentMessageViewHolder, RecentMessageNewAdapter recentMessageNewAdapter) {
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
