// Stand-in for PictureSelector (com.luck.picture.lib): plays the video at extra "video_path"; unless extra "hide_right" is true, a delete button asks the registered PictureLibraryCallBacks to confirm.
package com.luck.picture.lib;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.luck.picture.lib.tools.PictureLibraryCallBack;

import java.util.ArrayList;

public class PictureVideoPlayActivity extends BasePictureActivity {
    private VideoView videoView;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (!getIntent().getBooleanExtra("hide_right", false)) {
            TextView delete = new TextView(this);
            delete.setText("删除");
            delete.setTextColor(Color.WHITE);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            delete.setPadding(pad, pad, pad, pad);
            delete.setOnClickListener(v -> {
                for (PictureLibraryCallBack callBack : new ArrayList<>(PictureLibraryCallBack.PictureLibraryCallBacks)) {
                    callBack.showDialog(this);
                }
            });
            root.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        setContentView(root);
        String path = getIntent().getStringExtra("video_path");
        if (path != null) {
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoURI(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new java.io.File(path)));
            videoView.setOnCompletionListener(mp -> position = 0);
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        position = videoView.getCurrentPosition();
        videoView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (position > 0) {
            videoView.seekTo(position);
            videoView.start();
        }
    }
}
