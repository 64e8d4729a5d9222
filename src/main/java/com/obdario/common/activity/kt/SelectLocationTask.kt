package com.obdario.common.activity.kt

/**
 * Holds the activity until run, then asks it to save its map snapshot and finish.
 */
internal class SelectLocationTask(private val activity: SelectLocationActivity) : Runnable {

    override fun run() {
        activity.saveSnapshotAndFinish()
    }
}
