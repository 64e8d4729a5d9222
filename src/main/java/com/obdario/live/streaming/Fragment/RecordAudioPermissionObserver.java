/*
 * Handles the result of a microphone permission request. A granted result starts screen recording
 * through the fragment, and a denied one shows a settings dialog. In playback, the record-audio
 * permission is checked again before recording, while other hosts start at once. Subscription,
 * error and completion events are ignored.
 */
package com.obdario.live.streaming.Fragment;

import android.Manifest;

import com.obdario.common.util.CommonUtils;
import com.obdario.live.player.activity.PlaybackActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

 class RecordAudioPermissionObserver implements Observer {
        final ContentFragment fragment;

        RecordAudioPermissionObserver(ContentFragment fragment1) {
            fragment = fragment1;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Object o) {
            // The emitted item is cast to Boolean, so a non-Boolean item would throw
            // ClassCastException.
            if ((Boolean) o) {// 允许权限
                if (fragment.getActivity() instanceof PlaybackActivity) {// 回放
                    fragment.getActivity();
                    // The utility check can still fail after a granted result; in that case the
                    // same dialog as a denial is shown.
                    if (CommonUtils.hasRecordAudioPermission()) {// 允许麦克风权限
                        ContentFragment.startScreenRecord(fragment);
                    } else {
                        CommonUtils.showPermissionDialog(fragment.getActivity(), 1, "车缘需要获取麦克风权限，才能录音。\n\n请在设置-应用-车缘-权限中开启相关权限", new String[]{"android.permission.RECORD_AUDIO"});
                    }
                } else {// 娱乐直播
                    ContentFragment.startScreenRecord(fragment);
                }
            } else {
                CommonUtils.showPermissionDialog(fragment.getActivity(), 1, "车缘需要获取麦克风权限，才能录音。\n\n请在设置-应用-车缘-权限中开启相关权限", new String[]{Manifest.permission.RECORD_AUDIO});
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    }
