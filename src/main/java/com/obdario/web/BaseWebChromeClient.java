package com.obdario.web;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Chrome client of a web page shown in an activity: a page asking for the camera or the
 * microphone (getUserMedia) gets them when the app holds those permissions; otherwise the host
 * activity asks the user, and hands the answer back through onRequestPermissionsResult.
 */
public class BaseWebChromeClient extends WebChromeClient {

    public static final int REQUEST_CODE_WEB_PERMISSION = 1101;

    protected final Activity activity;

    private PermissionRequest pendingRequest;

    public BaseWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        String[] allowed = mappedResources(request);
        if (allowed.length == 0) {
            request.deny();
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String resource : request.getResources()) {
            String permission = permissionOf(resource);
            if (permission != null && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !missing.contains(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            request.grant(allowed);
            return;
        }
        if (pendingRequest != null) {
            pendingRequest.deny();
        }
        pendingRequest = request;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE_WEB_PERMISSION);
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        if (pendingRequest == request) {
            pendingRequest = null;
        }
        super.onPermissionRequestCanceled(request);
    }

    /**
     * The user's answer to the permissions asked for a page: the page's request is granted when
     * all were given, else denied. False when the answer was not for a page's request or when
     * something was refused.
     */
    public boolean onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE_WEB_PERMISSION || pendingRequest == null) {
            return false;
        }
        PermissionRequest request = pendingRequest;
        pendingRequest = null;
        boolean granted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            request.grant(mappedResources(request));
        } else {
            request.deny();
        }
        return granted;
    }

    private static String[] mappedResources(PermissionRequest request) {
        List<String> mapped = new ArrayList<>();
        for (String resource : request.getResources()) {
            if (permissionOf(resource) != null) {
                mapped.add(resource);
            }
        }
        return mapped.toArray(new String[0]);
    }

    private static String permissionOf(String resource) {
        if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
            return Manifest.permission.CAMERA;
        }
        if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
            return Manifest.permission.RECORD_AUDIO;
        }
        return null;
    }
}
