/*
 * Hosts only SmallVideoRecorderFragment in the content area and ends as soon as that fragment
 * detaches, so the screen lives exactly as long as the recorder. onVideoRecorded sets RESULT_OK
 * with the path before finishing. The detach that follows then sees isFinishing and does not call
 * finish a second time.
 */
package com.obdario.chat.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obdario.chat.activity.fragment.SmallVideoRecorderFragment;
import com.obdario.view.BaseActivity;

/**
 * 录制视频：全屏显示小视频录制页，录好后把文件路径放在 KEY_VIDEOPATH 里返回给调用方。
 * The recorder fragment removes itself when it is closed, paused or done; the screen then ends
 * (RESULT_CANCELED unless a video came back).
 */
public class CustomVideoActivity extends BaseActivity implements SmallVideoRecorderFragment.VideoRecordCallback {

    public static final String KEY_VIDEOPATH = "KEY_VIDEOPATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The false flag means only fragments held directly by this manager are watched, not their
        // child fragments.
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof SmallVideoRecorderFragment && !isFinishing()) {
                    finish();
                }
            }
        }, false);
        // Only on a fresh start. After recreation the manager restores the recorder itself, and
        // adding another would stack a second one.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(android.R.id.content, new SmallVideoRecorderFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onVideoRecorded(String videoPath) {
        Intent data = new Intent();
        data.putExtra(KEY_VIDEOPATH, videoPath);
        setResult(RESULT_OK, data);
        finish();
    }
}
