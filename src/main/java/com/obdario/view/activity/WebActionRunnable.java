package com.obdario.view.activity;

/**
 * The game page's "finishToSingle": the open game web page closes, which leads back to the
 * one-to-one chat that started the game. Runs on the main thread.
 */
final class WebActionRunnable implements Runnable {
    static final WebActionRunnable INSTANCE = new WebActionRunnable();

    private WebActionRunnable() {
    }

    @Override
    public void run() {
        SetHelpActivity activity = SetHelpActivity.currentInstance;
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
