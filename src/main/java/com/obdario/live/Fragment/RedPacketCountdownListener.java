/*
 * Drives a LiveRedPacketRecord from a countdown. Each tick reapplies the current state and adds
 * 1000 ms to elapsedMillis, and the finish sets the state to 0.
 */
package com.obdario.live.Fragment;

import com.obdario.common.util.CallbackCountDownTimer;

class RedPacketCountdownListener implements CallbackCountDownTimer.TickListener {
    final LiveRedPacketRecord record;

    RedPacketCountdownListener(LiveRedPacketRecord record) {
        this.record = record;
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        record.updateState(record.state);
        record.elapsedMillis += 1000L;
    }

    @Override
    public void onFinish() {
        record.updateState("0");
    }

}
