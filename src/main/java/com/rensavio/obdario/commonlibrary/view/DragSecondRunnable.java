package com.rensavio.obdario.commonlibrary.view;

/** While the second thumb is dragged: moves the progress text with it. */
class DragSecondRunnable implements Runnable {
    final ProgressSeekBar bar;

    DragSecondRunnable(ProgressSeekBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        ProgressSeekBar.updateProgressText(bar, bar.progress2, bar.indicator2Rect);
    }
}
