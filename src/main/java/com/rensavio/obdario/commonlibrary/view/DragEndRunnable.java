package com.rensavio.obdario.commonlibrary.view;

/** When the thumb is let go: takes the progress text away. */
class DragEndRunnable implements Runnable {
    final ProgressSeekBar bar;

    DragEndRunnable(ProgressSeekBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        ProgressSeekBar.removeProgressText(bar);
    }
}
