/*
 * Acts as the application's activity lifecycle callbacks and records what each activity does. Each
 * created activity is pushed into ActivityStack, and its simple name goes into a list. The
 * activity resumed most recently is held weakly. A count of resumed activities drives foreground
 * and background reports to one optional listener: resume adds one, pause takes one away. The
 * listener hears onForegroundChanged(true) when the count goes from 0 to 1 and false when it goes
 * from 1 to 0. Because the old screen pauses before the new one resumes, a screen switch reports
 * false and then true.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.utils.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 记录已创建的Activity名称、当前Activity以及前后台切换
 */
public class ActivityTracker  implements Application.ActivityLifecycleCallbacks {
    private static ActivityTracker instance;
    private ActivityStateListener listener;
    /**
     * Holds one simple name per live activity, with duplicates allowed. getActivityNames returns
     * this same list, so changes made by callers affect the tracker.
     */
    private ArrayList<String> activityNames  = new ArrayList<>();
    public static boolean isAppLaunched = false;
    public static boolean isLoginRequired = false;
    public static boolean isNewActivityPending = false;
    public static boolean wasResumed = false;
    private boolean isOnLoginScreen;
    private WeakReference<Activity> currentActivity;
    /**
     * Number of activities currently resumed; zero means the app is in the background.
     */
    private int resumedCount = 0;
    /** Whether no screen of the app is resumed; kept beside resumedCount for static readers. */
    public static boolean isInBackground = true;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    public interface ActivityStateListener {
        void onActivityResumed(Activity activity);

        void onForegroundChanged(boolean goToForeground);

        void onActivityPaused(Activity activity);
    }

    public ArrayList<String> getActivityNames()
    {
        return activityNames;
    }

    public WeakReference<Activity> getCurrentActivity()
    {
        return currentActivity;
    }

    public boolean isInBackground()
    {
        return resumedCount == 0;
    }

    /** See {@link #isInBackground()}. */
    public boolean isBackground() {
        return isInBackground();
    }

    public boolean isOnLoginScreen()
    {
        return isOnLoginScreen;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable  Bundle bundle)
    {
        activityNames.add(activity.getClass().getSimpleName());
        // ActivityStack closes screens by class (finishActivitiesOfClass) among those pushed here.
        ActivityStack.getInstance().push(activity);
        // Compares the full class name, so a subclass of that screen does not set the flag.
        if ("com.obdario.login.activity.LoginEnterCodeActivity".equals(activity.getClass().getName())) {
            isOnLoginScreen = true;
        }
        isNewActivityPending = false;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull  Activity activity) {
        this.resumedCount -= 1;
        isInBackground = this.resumedCount == 0;
        // Checked after the decrement, so the report fires on the pause that takes the count from
        // 1 to 0.
        if ((this.resumedCount == 0) && (this.listener != null)) {
            this.listener.onForegroundChanged(false);
        }
        if (this.listener != null) {
            this.listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull  Activity activity) {

    }

    @Override
    public void onActivityDestroyed(@NonNull  Activity activity) {
        // lastIndexOf removes the newest entry with that simple name. With two instances of one
        // class, one entry remains after the first is destroyed.
        int index = activityNames.lastIndexOf(activity.getClass().getSimpleName());
        if (index >= 0) {
            activityNames.remove(index);
        }
        if ("com.obdario.login.activity.LoginEnterCodeActivity".equals(activity.getClass().getName())) {
            isOnLoginScreen = false;
        }
    }

    @Override
    public void onActivityResumed(@NonNull  Activity activity) {
        if (activity != null) {
            Logger.log("curActivity==\n" + activity.getComponentName());
        }
        // Replaced on every resume and never cleared on pause. After the app goes to the
        // background it still points at the last resumed screen, until that screen is collected.
        currentActivity = new WeakReference<Activity>(activity);
        wasResumed = false;
        // Checked before the increment, so only the first resumed activity reports foreground.
        if (this.resumedCount == 0 && this.listener != null) {
            this.listener.onForegroundChanged(true);
        }
        this.resumedCount += 1;
        isInBackground = false;
        if (this.listener != null) {
            this.listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull  Activity activity, @NonNull  Bundle bundle) {
    }

    public void setListener(ActivityStateListener listener) {
        this.listener = listener;
    }
}
