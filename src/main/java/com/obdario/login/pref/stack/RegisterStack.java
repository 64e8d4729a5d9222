/*
 * Keeps the pages opened during registration in one process-wide list of weak references, so they
 * can be closed together or by class. The singleton is created lazily with double-checked locking
 * on a volatile field, and each method locks the instance, so adding, finishing and clearing never
 * interleave.
 */
package com.obdario.login.pref.stack;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 注册流程的页面栈：注册过程中打开的页面登记在这里，注册走完（或换到别的流程）时一起关掉。
 */
public class RegisterStack {

    public static class ActivityStackManager {

        private static volatile ActivityStackManager instance;

        /** 只持有弱引用，页面被系统回收后自动不在栈里 */
        private final List<WeakReference<Activity>> activities = new ArrayList<>();

        public static ActivityStackManager getInstance() {
            if (instance == null) {
                synchronized (ActivityStackManager.class) {
                    if (instance == null) {
                        instance = new ActivityStackManager();
                    }
                }
            }
            return instance;
        }

        /** 登记一个注册页面；不是 Activity 的 context 不登记 */
        public synchronized void addActivity(Context context) {
            if (context instanceof Activity) {
                activities.add(new WeakReference<>((Activity) context));
            }
        }

        /** 关掉栈里某一类的页面 */
        public synchronized void finishActivity(Class<?> activityClass) {
            Iterator<WeakReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next().get();
                // Cleared references are dropped during this scan; clearStack is the only other
                // place where entries leave the list.
                if (activity == null) {
                    iterator.remove();
                } else if (activity.getClass().equals(activityClass)) {
                    iterator.remove();
                    // A page that is already finishing is removed but not finished a second time.
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        }

        /** 关掉栈里所有页面并清空 */
        public synchronized void clearStack() {
            for (WeakReference<Activity> reference : activities) {
                Activity activity = reference.get();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            // The list is emptied even of entries whose page was already finishing or collected.
            activities.clear();
        }
    }
}
