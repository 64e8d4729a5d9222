/*
 * Watches the energy animation of one medal row. On each repeat it rebinds the row from the
 * adapter's current item, so a recycled holder picks up the medal now at its position. Pause,
 * finish and step events are ignored.
 */
package com.obdario.view.adapter.binder;

import com.obdario.more.entity.MedalEntity;
import com.opensource.svgaplayer.SVGACallback;

class MedalSvgaCallback implements SVGACallback {

    final MedalItemBinder binder;
    final MedalItemBinder.ViewHolder holder;

    MedalSvgaCallback(MedalItemBinder binder, MedalItemBinder.ViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onRepeat() {
        if (binder.recyclerView != null) {
            // While the list is computing layout, the rebind is posted to run later instead of
            // running now.
            if (binder.recyclerView.isComputingLayout()) {
                binder.recyclerView.post(new MedalRebindRunnable(this));
            } else {
                // Same position range as MedalRebindRunnable: from 0 to item count minus two.
                if (holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= (binder.medalAdapter().getItemCount() - 1)) {
                    return;
                }
                binder.bindEnergySvga(holder, (MedalEntity) binder.medalAdapter().getItems().get(holder.getAdapterPosition()));
            }
        }
    }

    @Override
    public void onStep(int i, double v) {

    }
}
