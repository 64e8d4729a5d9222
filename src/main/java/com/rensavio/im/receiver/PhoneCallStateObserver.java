/*
 * Asks the telephony service for call-state changes only while the observer list is non-empty:
 * each observe call updates the list and then calls listen, which attaches or detaches the
 * listener. Each raw state from onStateChanged becomes a PhoneCallStateEnum, with the previous raw
 * state kept to tell an answered incoming call from an outgoing one. Observers are then told of
 * non-idle changes outside the lock.
 */
package com.rensavio.im.receiver;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.netease.nimlib.sdk.Observer;
import com.rensavio.im.avchat.IMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the phone's own calls (through the telephony service while anyone observes) so an app
 * call can tell the phone is busy. Observers hear the new state (TelephonyManager.CALL_STATE_*)
 * when a phone call starts ringing or is taken.
 */
public class PhoneCallStateObserver {

    public enum PhoneCallStateEnum {
        IDLE,
        INCOMING_CALL,
        DIALING_OUT,
        DIALING_IN
    }

    private static final PhoneCallStateObserver instance = new PhoneCallStateObserver();

    private final List<Observer<Integer>> observers = new ArrayList<>(1);
    private PhoneCallStateEnum phoneCallState = PhoneCallStateEnum.IDLE;
    /**
     * Starts idle; an offhook state is read against it, so ringing before offhook means the call
     * was answered.
     */
    private int lastState = TelephonyManager.CALL_STATE_IDLE;
    private boolean listening;

    private final PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            onStateChanged(state);
        }
    };

    public static PhoneCallStateObserver getInstance() {
        return instance;
    }

    public PhoneCallStateEnum getPhoneCallState() {
        return phoneCallState;
    }

    /** Registers (register true) or removes an observer of the phone's call state. */
    public synchronized void observe(Observer<Integer> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
        // The first observer turns listening on and removing the last turns it off; duplicates are
        // not added twice.
        listen(!observers.isEmpty());
    }

    private void listen(boolean on) {
        // Already in the wanted mode: the listener is not registered again.
        if (on == listening) {
            return;
        }
        Context context = IMManager.getContext();
        TelephonyManager telephony = context != null ? (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE) : null;
        // No context or no telephony service leaves listening unchanged, so a later observe call
        // tries again.
        if (telephony == null) {
            return;
        }
        try {
            telephony.listen(listener, on ? PhoneStateListener.LISTEN_CALL_STATE : PhoneStateListener.LISTEN_NONE);
            listening = on;
        } catch (SecurityException e) {
            // The platform refused the listener, so listening is marked off and the next change of
            // observers retries.
            listening = false;
        }
    }

    /** A new state of the phone's calls (TelephonyManager.CALL_STATE_*). */
    void onStateChanged(int state) {
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            phoneCallState = PhoneCallStateEnum.IDLE;
        } else if (state == TelephonyManager.CALL_STATE_RINGING) {
            phoneCallState = PhoneCallStateEnum.INCOMING_CALL;
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // Example: RINGING then OFFHOOK gives DIALING_IN; IDLE then OFFHOOK gives DIALING_OUT.
            phoneCallState = lastState == TelephonyManager.CALL_STATE_RINGING ? PhoneCallStateEnum.DIALING_IN : PhoneCallStateEnum.DIALING_OUT;
        }
        boolean changed = state != lastState;
        lastState = state;
        // A repeated state, or a return to idle, only updates phoneCallState; observers hear only
        // a change to ringing or offhook.
        if (!changed || state == TelephonyManager.CALL_STATE_IDLE) {
            return;
        }
        List<Observer<Integer>> copies;
        // Observers run on a copy taken under the lock, so an observer may call observe from
        // onEvent without changing the list being walked.
        synchronized (this) {
            copies = new ArrayList<>(observers);
        }
        for (Observer<Integer> observer : copies) {
            observer.onEvent(state);
        }
    }
}
