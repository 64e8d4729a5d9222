package com.obdario.common.view;

/**
 * Runs when the accost frame animation of an AccostAnimViewNew has played: the overlay is taken
 * away and the button shrinks and grows back in its new state.
 */
class AccostAnimStartListener implements Runnable {
    private final AccostAnimViewNew view;

    AccostAnimStartListener(AccostAnimViewNew view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.hideAnimView();
        view.playScaleOut();
    }
}
