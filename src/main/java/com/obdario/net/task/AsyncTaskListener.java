package com.obdario.net.task;

/**
 * Marks a listener of the net async tasks. Its one implementer (the live room's ContentFragment)
 * declares no member of it.
 */
public interface AsyncTaskListener {
}
