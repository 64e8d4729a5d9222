/*
 * A single shared Runnable whose run does nothing; the private constructor keeps INSTANCE the only
 * instance.
 */
package com.obdario.view.activity;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();
    @Override
    public final void run() {
    }
    private NoOpRunnable() {}
}
