/*
 * Builds its CameraKitView in code rather than from a layout and returns it as the whole fragment
 * view. It hands its start, resume, pause, stop and permission-result callbacks on to that view,
 * because the camera view follows the host lifecycle. A click on the view asks it for a capture.
 * The JPEG bytes come back in a callback, which writes them to disk.
 */
package com.luck.picture.lib.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.camerakit.CameraKitView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The camera screen of CameraActivity's second mode: a full preview; a tap on it takes a picture,
 * which is written to "pic.jpg" in the app's external files folder and named in a toast.
 */
public class Camera2BasicFragment extends Fragment {

    private CameraKitView cameraView;

    public static Camera2BasicFragment newInstance() {
        return new Camera2BasicFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view exists only after onCreateView, so the lifecycle methods below assume it has
        // already been built.
        cameraView = new CameraKitView(inflater.getContext());
        cameraView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        return cameraView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // super runs first when starting and resuming, so the fragment is live before the camera
        // view starts.
        cameraView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.onResume();
    }

    @Override
    public void onPause() {
        // When pausing and stopping, the camera view is released before super, which reverses the
        // order used to bring it up.
        cameraView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        cameraView.onStop();
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed to the view so it can react to a camera permission the
        // user has just answered.
        cameraView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void takePicture() {
        cameraView.captureImage(new CameraKitView.ImageCallback() {
            @Override
            public void onImage(CameraKitView view, byte[] jpeg) {
                // The image can arrive after the fragment has detached; getActivity is then null
                // and the picture is dropped.
                if (getActivity() == null) {
                    return;
                }
                // The same file name is used every time, so each capture replaces the one before.
                File file = new File(getActivity().getExternalFilesDir(null), "pic.jpg");
                // try-with-resources closes the stream whether the write succeeds or throws, and
                // an IOException becomes a toast with its message.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(jpeg);
                    Toast.makeText(getActivity(), "Saved: " + file, Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(getActivity(), "Failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
