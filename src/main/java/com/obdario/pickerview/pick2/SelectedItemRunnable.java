/*
 * Reports the wheel's current item to its onItemSelectedListener when run.
 */
package com.obdario.pickerview.pick2;

final class SelectedItemRunnable implements Runnable {
    final WheelView2 wheelView;

    SelectedItemRunnable(WheelView2 wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void run() {
        this.wheelView.onItemSelectedListener.onItemSelected(wheelView.getCurrentItem());
    }
}
