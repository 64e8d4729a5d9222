// Stand-in for PictureSelector's bundled RxPermissions (com.luck.picture.lib.permissions): asks Android for runtime permissions and answers, as an Observable, whether all were granted.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits once: true when every permission is granted (asking the user for those that are not yet). */
    public Observable<Boolean> request(String... permissions) {
        if (granted(permissions)) {
            return Observable.just(true);
        }
        // Below Android M a permission not already held gives false here, while RxPermissions
        // counts every permission as granted on those versions.
        if (!(activity instanceof FragmentActivity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return Observable.just(false);
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        // RxPermissions asks only once its Observable is subscribed, but this stub starts the
        // request at once, and the PublishSubject replays nothing, so subscribe before the user
        // can answer.
        PublishSubject<Boolean> answer = PublishSubject.create();
        fragment.ask(permissions, answer);
        return answer;
    }

    private boolean granted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** A fragment with no view that receives the permission answer. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST = 42;
        private PublishSubject<Boolean> pending;

        void ask(String[] permissions, PublishSubject<Boolean> answer) {
            if (pending != null) {
                pending.onNext(false);
                pending.onComplete();
            }
            pending = answer;
            requestPermissions(permissions, REQUEST);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST || pending == null) {
                return;
            }
            boolean all = grantResults.length == permissions.length && permissions.length > 0;
            for (int result : grantResults) {
                all &= result == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> answer = pending;
            pending = null;
            answer.onNext(all);
            answer.onComplete();
        }
    }
}
