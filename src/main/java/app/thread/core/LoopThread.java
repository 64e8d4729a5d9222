package app.thread.core;

/**
 * A thread whose loop runs while {@link #running} is true; the owner clears it to end the loop.
 */
public class LoopThread extends Thread {

    /** Read by the loop on each round, written by the owner from another thread. */
    public volatile boolean running;
}
