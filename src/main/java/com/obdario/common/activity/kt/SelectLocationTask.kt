package com.obdario.common.activity.kt

/**
 * Holds the activity until run, then asks it to capture its snapshot.
 */
internal class SelectLocationTask(private val activity: SelectLocationActivity) : Runnable {

    override fun run() {
        activity.captureSnapshot()
    }
}
