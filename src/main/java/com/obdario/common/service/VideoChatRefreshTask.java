/*
 * Runnable that VideoChatEventConsumer posts after each time update, asking VideoChatService to
 * refresh its low-balance countdown.
 */
package com.obdario.common.service;

class VideoChatRefreshTask implements Runnable {
    private final VideoChatEventConsumer owner;

    VideoChatRefreshTask(VideoChatEventConsumer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.service.refreshNoMoneyCountdown();
    }
}
