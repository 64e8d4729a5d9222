package com.obdario.chat.activity;

import com.obdario.ring.contract.RingInfoView;
import com.obdario.ring.contract.RingPresenter;
import com.obdario.ring.entity.RingInfoDataBean;
import com.rensavio.android.sdk.net.NetError;

/**
 * The view of a ring given again from a chat's ring message (action 27): RingPresenterImpl.loadRingInfo sends it
 * (ring_giving.php). The chat shows nothing of its answer, as the first commit gives the chat no view for it.
 */
class ChatRingResendView implements RingInfoView {

    @Override
    public void setPresenter(RingPresenter presenter) {
    }

    @Override
    public void onNetResult(NetError netError) {
    }

    @Override
    public void showRingInfo(RingInfoDataBean ringInfoDataBean) {
    }
}
