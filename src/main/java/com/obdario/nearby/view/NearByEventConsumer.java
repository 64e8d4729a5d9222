package com.obdario.nearby.view;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.common.model.bean.EventMsg;

import io.reactivex.functions.Consumer;

/**
 * Bus events sent under NearByUserFragment's name. Type 1000 (the tab tapped again) scrolls to the
 * top and pulls a refresh while the list is shown and not loading; type 1002 (an accost sent from a
 * profile) rebinds the rows so their accost icons follow.
 */
class NearByEventConsumer implements Consumer {
    final NearByUserFragment fragment;

    NearByEventConsumer(NearByUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        EventMsg message = (EventMsg) o;
        if (message.getType() == 1000) {
            if (fragment.visible && !fragment.loadingData && fragment.recyclerView != null && fragment.refreshLayout != null) {
                Logger.debug("NearByUserFragment", "tab refresh");
                fragment.recyclerView.scrollToPosition(0);
                fragment.refreshLayout.autoRefresh();
            }
        } else if (message.getType() == 1002) {
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
