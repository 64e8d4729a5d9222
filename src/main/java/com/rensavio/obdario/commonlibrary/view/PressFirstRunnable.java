package com.rensavio.obdario.commonlibrary.view;

/** On pressing the first thumb: shows the progress text above it. */
class PressFirstRunnable implements Runnable {
    final ProgressSeekBar bar;

    PressFirstRunnable(ProgressSeekBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        ProgressSeekBar.addProgressText(bar, bar.progress, bar.indicatorRect);
    }
}
