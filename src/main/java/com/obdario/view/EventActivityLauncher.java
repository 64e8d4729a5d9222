/*
 * Starts Container_Activity for an event page and passes the tag's name in the "EventChildTag"
 * extra so that activity can pick the page to show. One method starts it directly and the other
 * starts it for a result.
 */
package com.obdario.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class EventActivityLauncher {
    public static void startContainerActivity(ViewEventTag tag, Context context, Intent intent) {
        // A missing context makes the call do nothing; a null intent is replaced, otherwise the
        // caller's intent is changed in place.
        if (context == null) {
            return;
        }
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("EventChildTag", tag.toString());
        Class<Container_Activity> activityClass;
        try {
            // 所有事件页面均由 Container_Activity 承载
            tag.ordinal();
            activityClass = Container_Activity.class;
        } catch (Exception e) {
            e.printStackTrace();
            activityClass = null;
        }
        intent.setClass(context, activityClass);
        context.startActivity(intent);
    }

    /**
     * The activity gets requestCode back with the result; a null activity skips the launch.
     */
    public static void startContainerActivityForResult(ViewEventTag tag, Intent intent, Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("EventChildTag", tag.toString());
        Class<Container_Activity> activityClass;
        try {
            // 所有事件页面均由 Container_Activity 承载
            tag.ordinal();
            activityClass = Container_Activity.class;
        } catch (Exception e) {
            e.printStackTrace();
            activityClass = null;
        }
        intent.setClass(activity, activityClass);
        activity.startActivityForResult(intent, requestCode);
    }
}
