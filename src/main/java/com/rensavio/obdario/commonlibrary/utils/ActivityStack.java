/*
 * Keeps a process-wide list of weak references to activities so screens can be finished by class,
 * one at a time, or all together before the process exits. ActivityTracker pushes each created
 * activity through push. The removal methods walk the list with an iterator and drop entries whose
 * activity has already been garbage-collected. Weak references let a finished activity be
 * collected even if nothing removes it.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public class ActivityStack
{
    /**
     * Created lazily by getInstance. The list inside is created lazily by push, so every reader
     * checks it for null first.
     */
    private static ActivityStack instance;
    private Stack<WeakReference<Activity>> activityStack;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        // Duplicates are not checked, so pushing the same activity twice stores two entries.
        activityStack.add(new WeakReference<>(activity));
    }

    /**
     * 关闭指定类的所有Activity
     */
    public void finishActivitiesOfClass(Class<?> cls) {
        if (activityStack != null) {
            for (Iterator<WeakReference<Activity>> it = activityStack.iterator(); it.hasNext(); ) {
                Activity activity = it.next().get();
                if (activity == null) {
                    it.remove();
                    continue;
                }

                // Only the exact runtime class matches, so subclasses of cls stay open.
                if (activity.getClass().equals(cls)) {
                    it.remove();
                    activity.finish();
                }
            }
        }
    }

    /**
     * 关闭指定Activity
     */
    public void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        if (activityStack != null) {
            for (Iterator<WeakReference<Activity>> it = activityStack.iterator(); it.hasNext(); ) {
                Activity act = it.next().get();
                if (act == null) {
                    it.remove();
                    continue;
                }

                if (act == activity) {
                    it.remove();
                }
            }
            // The activity is finished whether or not it was found in the list, but only once the
            // list exists.
            activity.finish();
        }
    }

    public void finishAllAndExit()  {
        try {
            if (activityStack != null) {
                for (WeakReference<Activity> reference : activityStack) {
                    Activity activity = reference.get();
                    if (activity == null) continue;
                    activity.finish();
                }
                // The list is cleared after the loop, because clearing it inside the for-each
                // would throw ConcurrentModificationException.
                activityStack.clear();
            }
            // 结束虚拟机退出应用
            System.exit(0);
            // 杀掉当前进程
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
