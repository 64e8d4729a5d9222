/*
 * Once registered with a CameraManager, it waits for the camera whose id equals targetCameraId to
 * become available, then unregisters itself and runs the callback.
 */
package com.camerakit.availability

import android.hardware.camera2.CameraManager

/**
 * CameraManager.AvailabilityCallback to monitor availability of the camera with the specified id.
 *
 */
class AvailabilityWaiter(
    private val manager: CameraManager,
    private val targetCameraId: String,
    private val callback: () -> Unit
) : CameraManager.AvailabilityCallback() {

    override fun onCameraAvailable(cameraId: String) {
        if (cameraId == targetCameraId) {
            // Unregistering before invoking the callback stops later availability events for the
            // same id from running it again.
            manager.unregisterAvailabilityCallback(this)
            callback.invoke()
        }
    }

    override fun onCameraUnavailable(cameraId: String) {
        if (cameraId == targetCameraId) {
            // nothing here
        }
    }

}
