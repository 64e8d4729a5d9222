package com.obdario.chat.view;

/** Runs when the call icon's loop animation has played: ShowAnimRunnable decides whether to go on. */
class ShowAnimCallback implements Runnable {
    final AnimStartRunnable startRunnable;

    ShowAnimCallback(AnimStartRunnable startRunnable) {
        this.startRunnable = startRunnable;
    }

    @Override
    public void run() {
        startRunnable.animCallback.chatView.callIcon.post(new ShowAnimRunnable(this));
    }
}
