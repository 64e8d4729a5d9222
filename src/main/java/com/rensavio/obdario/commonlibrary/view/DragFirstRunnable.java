package com.rensavio.obdario.commonlibrary.view;

/** While the first thumb is dragged: moves the progress text with it. */
class DragFirstRunnable implements Runnable {
    final ProgressSeekBar bar;

    DragFirstRunnable(ProgressSeekBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        ProgressSeekBar.updateProgressText(bar, bar.progress, bar.indicatorRect);
    }
}
