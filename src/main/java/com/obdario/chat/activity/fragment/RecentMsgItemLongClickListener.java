/*
 * Passes a long press on a recent-message row to the fragment's options for that row, along with
 * the row item and its adapter position. It always returns true, reporting the press as handled.
 */
package com.obdario.chat.activity.fragment;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.refresh.adapter.BaseRensaVioAdapter;
import com.rensavio.obdario.commonlibrary.view.refresh.adapter.OnItemLongClickListener;
import com.obdario.chat.entity.RecentMessage;

class RecentMsgItemLongClickListener implements OnItemLongClickListener {
    final RecentMsgFragment fragment;

    RecentMsgItemLongClickListener(RecentMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(BaseRensaVioAdapter baseRensaVioAdapter, View view, int i) {
        RecentMessage recentMessage = (RecentMessage) baseRensaVioAdapter.getData().get(i);
        fragment.showMessageOptions(recentMessage, i);
        return true;
    }
}
