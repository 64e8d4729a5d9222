package com.obdario.nearby.view;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.common.model.bean.EventMsg;

import io.reactivex.functions.Consumer;

/**
 * Bus events sent under NearByUserFragment's name, for the fate list. Type 1000 (the tab tapped
 * again) scrolls to the top and pulls a refresh while the list is shown and not loading; type 1002
 * (an accost sent from a profile) rebinds the rows so their accost icons follow.
 */
class FateEventConsumer implements Consumer {
    final JinZuanFateFragment fragment;

    FateEventConsumer(JinZuanFateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        EventMsg message = (EventMsg) o;
        if (message.getType() == 1000) {
            if (fragment.visible && !fragment.loading && fragment.recyclerView != null && fragment.refreshView != null) {
                Logger.debug("JinZuanFateFragment", "tab refresh");
                fragment.recyclerView.scrollToPosition(0);
                fragment.refreshView.autoRefresh();
            }
        } else if (message.getType() == 1002) {
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
