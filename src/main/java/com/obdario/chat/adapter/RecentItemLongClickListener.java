/*
 * Passes a long press on a recent-message row to the adapter's long-click listener, with the
 * position resolved at press time. That listener's return value becomes whether the press was
 * consumed. With no listener, or a position of -1, the press is left unconsumed.
 */
package com.obdario.chat.adapter;

import android.view.View;

class RecentItemLongClickListener implements View.OnLongClickListener {
    final RecentMessageNewAdapter.RecentMessageViewHolder holder;

    RecentItemLongClickListener(RecentMessageNewAdapter.RecentMessageViewHolder recentMessageViewHolder, RecentMessageNewAdapter recentMessageNewAdapter) {
        this.holder = recentMessageViewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        if (this.holder.adapter.getOnItemLongClickListener() != null) {
            int realPosition = this.holder.adapter.getRealPosition(this.holder);
            if (realPosition == -1) {
                return false;
            }
            return this.holder.adapter.getOnItemLongClickListener().onItemLongClick(this.holder.adapter, view, realPosition);
        }
        return false;
    }
}
