/*
 * Controls the torch of the first back-facing camera that reports a flash unit, through the
 * camera2 CameraManager. initTorchCamera must run first: it picks the camera and registers
 * torchCallback, whose reports set torchAvailable and torchOn. setTorch switches the torch only
 * after that callback has marked the camera available, and skips the call when the requested state
 * already matches torchOn. hasFlash answers from the package manager and does not depend on
 * initialisation.
 */
package com.obdario.chat.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.obdario.control.init.ApplicationBase;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
@SuppressLint("NewApi")
public class FlashlightManager {
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile FlashlightManager instance = null;

    private CameraManager cameraManager;
    private String torchCameraId;
    private boolean torchAvailable, torchOn;

    /**
     * Reports for other camera ids are ignored; this is the only place where torchAvailable
     * becomes true.
     */
    private final CameraManager.TorchCallback torchCallback = new CameraManager.TorchCallback() {
        @Override
        public void onTorchModeChanged(String cameraId, boolean enabled) {
            if (TextUtils.equals(cameraId, torchCameraId)) {
                torchAvailable = true;
                torchOn = enabled;
            }
        }

        @Override
        public void onTorchModeUnavailable(String cameraId) {
            if (TextUtils.equals(cameraId, torchCameraId)) {
                torchAvailable = false;
            }
        }
    };

    private FlashlightManager() {
    }

    public static FlashlightManager getInstance() {
        if (instance == null) {
            synchronized (FlashlightManager.class) {
                if (instance == null) {
                    instance = new FlashlightManager();
                }
            }
        }
        return instance;
    }

    @SuppressLint("NewApi")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initTorchCamera() {
        cameraManager = (CameraManager) ApplicationBase.instance.getSystemService(Context.CAMERA_SERVICE);
        try {
            String _torchCameraId = null;
            // Stops at the first camera that has a flash and faces back; if there is none,
            // torchCameraId becomes null and setTorch does nothing.
            for (String cameraId : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                Boolean flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);

                if (flashAvailable != null && flashAvailable && lensFacing != null && lensFacing == CameraMetadata.LENS_FACING_BACK) {
                    _torchCameraId = cameraId;
                    break;
                }
            }
            torchCameraId = _torchCameraId;
        } catch (Throwable ignored) {
            return;
        }

        if (torchCameraId != null) {
            // A null handler makes callbacks arrive on the calling thread's looper.
            cameraManager.registerTorchCallback(torchCallback, null);
        }
    }

    public boolean hasFlash() {
        return ApplicationBase.instance.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public void setTorch(boolean val) {
        synchronized (this) {
            if (torchCameraId == null) {
                return;
            }

            if (!torchAvailable) {
                return;
            }

            // torchOn is updated before setTorchMode, so if the call throws, torchOn stays at the
            // requested value until the callback reports the actual mode.
            if (torchOn != val) {
                torchOn = val;

                try {
                    if (cameraManager != null) {
                        cameraManager.setTorchMode(torchCameraId, val);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
