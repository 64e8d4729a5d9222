/*
 * Runnable that calls refresh on the fragment's currentFragment as it is at the moment the
 * runnable runs.
 */
package com.obdario.nearby.view;

class PinLianFragmentRunnable implements Runnable {
    final PinLianFragment fragment;

    PinLianFragmentRunnable(PinLianFragment pinLianFragment) {
        this.fragment = pinLianFragment;
    }

    @Override
    public void run() {
        this.fragment.currentFragment.refresh();
    }
}
