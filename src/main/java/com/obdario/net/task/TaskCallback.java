package com.obdario.net.task;

/**
 * Marks a receiver of the net tasks' results. Its one implementer (the live room's ContentFragment)
 * declares no member of it; the results come through the callbacks the tasks take.
 */
public interface TaskCallback {
}
