/*
 * Starts the system screen-capture permission request for the fragment, only on API 21 and later;
 * on earlier versions it does nothing.
 */
package com.obdario.live.streaming.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;

import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.view.notice.GlobalMessageManager;

    class ScreenCaptureRequester implements Runnable {
        final ContentFragment fragment;

        ScreenCaptureRequester(ContentFragment fragment1) {
            fragment = fragment1;
        }

        @Override
        public void run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (fragment.getActivity() != null) {
                    // Clears the streaming activity's showProgress flag before the system capture
                    // dialog appears.
                    if (fragment.getActivity() instanceof CapStreamingActivity)
                        ((CapStreamingActivity) fragment.getActivity()).showProgress = false;
                }
                try {
                    // Dismisses the top global message view first so it does not cover the capture
                    // dialog.
                    GlobalMessageManager.getInstance().dismissTopView();
                    Intent captureIntent = fragment.recordView.projectionManager.createScreenCaptureIntent();
                    // The fragment receives the result in onActivityResult with request code 2000.
                    // If no activity handles the intent, the exception is swallowed and nothing
                    // happens.
                    fragment.startActivityForResult(captureIntent, 2000);
                } catch (ActivityNotFoundException e) {
                }
            }
        }
    }
