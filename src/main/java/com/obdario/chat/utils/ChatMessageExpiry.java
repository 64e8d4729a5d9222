/*
 * Tracks an expiry time for each message in whole seconds and checks them once a second on a Timer
 * thread. Each check removes every message that is due and reports it through the listener, and
 * reports a tick for each message still pending. All methods that use the map hold the object's
 * lock. stop cancels the timer, so an instance cannot be restarted afterwards.
 */
package com.obdario.chat.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ChatMessageExpiry {

    private Timer timer = new Timer("game-thread");
    private Map<com.obdario.chat.entity.ChatMessage, Long> expiryTimes;
    private ExpiryListener listener;

    public ChatMessageExpiry() {
        // The first check runs after 500 ms and then every 1000 ms; listener callbacks run on this
        // timer thread while the lock is held.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (expiryTimes.size() > 0) {
                    checkExpired();
                }
            }
        }, 500, 1000);

        expiryTimes = new HashMap<>(4);
    }

    private synchronized void checkExpired() {
        Iterator<com.obdario.chat.entity.ChatMessage> itr = expiryTimes.keySet().iterator();
        while (itr.hasNext()) {
            com.obdario.chat.entity.ChatMessage currentMessage = itr.next();
            Long currentExpiryTime = expiryTimes.get(currentMessage);
            if (currentExpiryTime == null) {
                continue;
            }

            // True once the current second reaches the expiry second. For example, a message added
            // at second 1000 with 3 seconds ticks at 1000 through 1002 and expires at 1003.
            if (System.currentTimeMillis() / 1000 > currentExpiryTime - 1) {
                itr.remove();

                if (listener != null) {
                    listener.onMessageExpired(currentMessage);
                }
            } else {
                if (listener != null) {
                    listener.onMessageTick(currentMessage);
                }
            }
        }
    }

    public synchronized void addMessage(com.obdario.chat.entity.ChatMessage currentMessage, int waitTimeInSeconds) {
        // A duplicate keeps its original expiry time rather than restarting the countdown; keys
        // are matched by the message's equals and hashCode.
        if(expiryTimes.containsKey(currentMessage)) {
            return;
        }
        long futureSeconds = System.currentTimeMillis() / 1000 + waitTimeInSeconds;
        expiryTimes.put(currentMessage, futureSeconds);
    }

    public synchronized int getRemainingSeconds(com.obdario.chat.entity.ChatMessage currentMessage) {
        Long messageExpiryTime = expiryTimes.get(currentMessage);
        if (messageExpiryTime == null) {
            return 0;
        }
        long currentTime = System.currentTimeMillis()/ 1000;
        if (messageExpiryTime < currentTime) {
            return 0;
        } else {
            // For example, an expiry at second 1005 checked at second 1000 returns 5.
            return (int) (messageExpiryTime - currentTime);
        }
    }

    public synchronized void stop() {
        listener = null;
        timer.cancel();
        expiryTimes.clear();
    }

    public void setListener(ChatMessageExpiry.ExpiryListener listener) {
        this.listener = listener;
    }

    public interface ExpiryListener {
        public void onMessageTick(com.obdario.chat.entity.ChatMessage message);
        public void onMessageExpired(com.obdario.chat.entity.ChatMessage message);
    }

    public synchronized void removeMessage(com.obdario.chat.entity.ChatMessage message) {
        expiryTimes.remove(message);
    }
}
