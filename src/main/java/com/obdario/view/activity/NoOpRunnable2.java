/*
 * Shared singleton Runnable whose run does nothing.
 */
package com.obdario.view.activity;

public final class NoOpRunnable2 implements Runnable {
    @Override
    public final void run() {
    }
    public static final NoOpRunnable2 INSTANCE = new NoOpRunnable2();
    private NoOpRunnable2() {}
}
