/*
 * Receives events from a screen recording written into the given file and mirrors them on the
 * fragment's UI thread. Start hides the like view. Progress updates the record view with elapsed
 * whole seconds. Stop restores the views, offers sharing for long enough recordings, and then
 * deletes the file on error or asks the media scanner to index it. Stop and start do nothing once
 * the fragment has no activity.
 */
package com.obdario.live.streaming.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.internal.AppHelper;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.view.record.screen.RecordProgressListener;

import java.io.File;

    class ScreenRecordCallback implements RecordProgressListener {
        final ContentFragment fragment;
        /**
         * Holds the timestamp of the first positive progress stamp, and stays 0 until one is seen.
         */
        long startTimeMillis;
        final File file;

        ScreenRecordCallback(ContentFragment fragment1, File file1) {
            fragment = fragment1;
            file = file1;
            startTimeMillis = 0;
        }


        @Override
        public void onRecordingStopped(final Throwable e) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.recordView.onRecordStop();
                        if (!StringUtils2.isEmpty(fragment.recordView.recordPath)) {
                            // A recording with a duration under 2000 shows a too-short toast
                            // instead of the share view, and an empty path shows neither.
                            if (fragment.recordView.recordDuration >= 2000) {
                                AppLogs.log(5, "Dana", "onStop");
                                fragment.showScreenShare();
                            } else {
                                AppHelper.showToast("录屏时间过短");
                            }
                        }
                        if (fragment.getActivity() instanceof PlaybackActivity) {
                            ((PlaybackActivity) fragment.getActivity()).recording = false;
                        }
                        fragment.zanView.setVisibility(View.VISIBLE);
                    }
                });

                // This file handling runs on the callback thread outside the UI task, so it may
                // finish before the UI updates above.
                if (e != null) {
                    e.printStackTrace();
                    file.delete();
                } else {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                            .addCategory(Intent.CATEGORY_DEFAULT)
                            .setData(Uri.fromFile(file));
                    fragment.getActivity().sendBroadcast(intent);
                }
            }
        }

        @Override
        public void onStart() {
            if (fragment.getActivity() == null) {
                return;
            }
            fragment.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    fragment.zanView.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onRecordingProgress(long stampInMillis) {
            // A non-positive stamp is stored but leaves the field non-positive, so the next stamp
            // replaces it.
            if (startTimeMillis <= 0) {
                startTimeMillis = stampInMillis;
            }
            // For example, a first stamp of 5000 and then 7500 gives (7500 - 5000) / 1000 = 2.
            // Integer division drops the remainder, so this is whole seconds despite the name.
            final long diffInMillis = (stampInMillis - startTimeMillis) / 1000;
            // The start time is tracked even when detached, but the record view is only updated
            // with an activity.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.recordView.setSelect(diffInMillis);
                    }
                });
            }
        }
    }
