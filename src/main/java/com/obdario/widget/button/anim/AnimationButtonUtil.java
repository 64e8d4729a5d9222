/*
 * Registers an application-wide activity lifecycle callback that waits for the given activity to
 * be destroyed and then runs the hide action.
 */
package com.obdario.widget.button.anim;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Ties a screen's progress indicator to the screen: the hide action given to bind runs once when the
 * activity is destroyed, so no loading window outlives it.
 */
public class AnimationButtonUtil {

    public static void bind(final Activity activity, final Runnable hideProgress) {
        final Application application = activity.getApplication();
        // Without an application nothing is registered, and the hide action never runs for this
        // activity.
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                // Identity match: every activity of the app reports here, and only the bound
                // instance triggers the hide.
                if (destroyed == activity) {
                    // Unregistering first keeps the callback from staying alive in the application
                    // and from firing a second time.
                    application.unregisterActivityLifecycleCallbacks(this);
                    hideProgress.run();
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
            public void onActivityPaused(Activity a) {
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
