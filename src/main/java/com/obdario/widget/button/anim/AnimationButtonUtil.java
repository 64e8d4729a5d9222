package com.obdario.widget.button.anim;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Binds a screen's submit animation to the screen's life: when the activity leaves the foreground
 * the given action runs (e.g. hiding the progress shown while submitting); the binding ends with the
 * activity.
 */
public class AnimationButtonUtil {

    public static void bind(final Activity activity, final Runnable onLeave) {
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    onLeave.run();
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }
}
