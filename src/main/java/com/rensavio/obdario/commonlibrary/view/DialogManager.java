package com.rensavio.obdario.commonlibrary.view;

/**
 * Keeps one prompt dialog up at a time across screens: a screen asks before showing one, and the
 * dialog's buttons give the place free again with reset().
 */
public class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();

    private boolean showing = false;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when no other prompt is up; the caller then shows its dialog and the place is taken
     * until reset().
     */
    public synchronized boolean tryShow() {
        if (showing) {
            return false;
        }
        showing = true;
        return true;
    }

    public synchronized void reset() {
        showing = false;
    }
}
