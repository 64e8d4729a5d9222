/*
 * Re-schedules the shake each time the accost button is attached to a window again, reusing the
 * task's holder, button and index; detaching does nothing.
 */
package com.obdario.nearby.adapter;

import com.obdario.common.view.NearListRecommendedNew;

class ShakeWindowListener implements NearListRecommendedNew.WindowListener {
    final ShakeAnimationTask task;

    ShakeWindowListener(ShakeAnimationTask shakeAnimationTask) {
        task = shakeAnimationTask;
    }

    @Override
    public void onAttachedToWindow() {
        task.adapter.scheduleShakeAnimation(task.holder, task.nlrn, task.index);
    }

    @Override
    public void onDetachedFromWindow() {

    }
}
