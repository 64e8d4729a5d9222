package com.rensavio.obdario.commonlibrary.view;

/** On pressing the second thumb: shows the progress text above it. */
class PressSecondRunnable implements Runnable {
    final ProgressSeekBar bar;

    PressSecondRunnable(ProgressSeekBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        ProgressSeekBar.addProgressText(bar, bar.progress2, bar.indicator2Rect);
    }
}
