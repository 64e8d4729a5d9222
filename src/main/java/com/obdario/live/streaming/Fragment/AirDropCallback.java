/*
 * Passes air-drop events to a ContentFragment. Each UI change is posted through fragment.handler2
 * so that it runs on that handler's thread. Start and finish both call showAirDropGift, with true
 * and false respectively, along with the entity's played flag. The hidden event hides the suspend
 * view. A text change updates the time only while DbManager still holds fragment.airDropId, and
 * hides the view otherwise.
 */
package com.obdario.live.streaming.Fragment;

import com.rensavio.android.data.db.dao.DbManager;
import com.obdario.airdrop.listener.AirDropListener;
import com.obdario.chat.entity.AirDropEntity;

class AirDropCallback implements AirDropListener {
    final ContentFragment fragment;

    AirDropCallback(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    @Override
    public void onAirDropStart(AirDropEntity airDropEntity) {
        // The played flag is read when the callback arrives, not when the posted task runs, and is
        // held in an effectively final local for the inner class.
        boolean iPlayed = airDropEntity.isPlayed();
        this.fragment.handler2.post(new Runnable() {
            @Override
            public void run() {
                AirDropCallback.this.fragment.showAirDropGift(airDropEntity, true, iPlayed);
            }
        });
    }

    @Override
    public void onAirDropFinish(AirDropEntity airDropEntity) {
        boolean iPlayed = airDropEntity.isPlayed();
        this.fragment.handler2.post(new Runnable() {
            @Override
            public void run() {
                AirDropCallback.this.fragment.showAirDropGift(airDropEntity, false, iPlayed);
            }
        });
    }

    @Override
    public void onAirDropHidden() {
        this.fragment.handler2.post(new Runnable() {
            @Override
            public void run() {
                AirDropCallback.this.fragment.airDropSuspendView.hide();
            }
        });
    }

    @Override
    public void onAirDropTextChanged(String text) {
        this.fragment.handler2.post(() -> {
            // The check runs inside the posted task, so it tests membership when the task runs,
            // not when the text arrived.
            if (DbManager.instance.contains(this.fragment.airDropId)) {
                this.fragment.airDropSuspendView.setTime(text);
            } else {
                // onAirDropHidden posts a further task, so the hide happens one handler pass
                // later.
                onAirDropHidden();
            }
        });
    }
}
