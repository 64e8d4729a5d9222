package com.obdario.chat.activity;

import com.obdario.ring.contract.RingInfoView;
import com.obdario.ring.contract.RingPresenter;
import com.obdario.ring.entity.RingInfoDataBean;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;

/**
 * The view of a ring given again from a chat's ring message (action 27): RingPresenterImpl.loadRingInfo sends it
 * (ring_giving.php). As a ring given from the friend picker: the server's words show, the ring lists reload.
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
        if (ringInfoDataBean == null) {
            return;
        }
        ToastUtils.show(ringInfoDataBean.getContent());
        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0100"));
    }
}
