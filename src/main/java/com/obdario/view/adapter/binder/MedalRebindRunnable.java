/*
 * Deferred rebind posted by MedalSvgaCallback while the list computes layout; it reruns
 * bindEnergySvga with the medal now at the holder's position.
 */
package com.obdario.view.adapter.binder;

import com.obdario.more.entity.MedalEntity;

class MedalRebindRunnable implements Runnable {

    final MedalSvgaCallback callback;

    MedalRebindRunnable(MedalSvgaCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Positions 0 to count minus two rebind: with 5 items, -1 and 4 return.
        if (callback.holder.getAdapterPosition() < 0 || callback.holder.getAdapterPosition() >= (callback.binder.medalAdapter().getItemCount() - 1)) {
            return;
        }
        callback.binder.bindEnergySvga(callback.holder, (MedalEntity) callback.binder.medalAdapter().getItems().get(callback.holder.getAdapterPosition()));
    }
}
