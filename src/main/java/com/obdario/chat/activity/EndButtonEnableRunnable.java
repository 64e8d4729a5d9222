/*
 * Runnable that sets the activity's call button enabled again when it runs.
 */
package com.obdario.chat.activity;

class EndButtonEnableRunnable implements Runnable {
    final NewChatActivity activity;

    EndButtonEnableRunnable(NewChatActivity activity1) {
        activity = activity1;
    }

    @Override
    public void run() {
        activity.callButton.setEnabled(true);
    }
}
