/*
 * When run, hides the fragment's loading indicator and then calls its finishRegisterStep, in that
 * order.
 */
package com.obdario.login.fragment.registercy;

class DelayedRefreshTask implements Runnable {

    final RegisterCYCheckRealFragment fragment;

    DelayedRefreshTask(RegisterCYCheckRealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dismissLoading();
        fragment.finishRegisterStep();
    }
}
