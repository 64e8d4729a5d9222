/*
 * Process-wide singleton that repeatedly notifies registered observers with the value 0 on the
 * main looper, at an interval read from preferences with a default of 6000 ms. Each register call
 * adds the observer and starts a new self-rescheduling TimeCheckTask; each unregister call removes
 * that observer and cancels every task. Both lists and the interval are plain fields shared by all
 * callers and tasks.
 */
package com.rensavio.im.receiver;

import android.os.Handler;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.avchat.IMManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

public class TimeCheckManager {

    private List<Observer<Integer>> observers = new ArrayList<>(1);
    private List<TimeCheckTask> timeCheckTasks = new ArrayList<>();
    /**
     * One interval shared by every task; each new TimeCheckTask overwrites it from preferences,
     * and running tasks use the latest value on their next re-post.
     */
    private long timeoutMillis = 6000;

    /**
     * Created when the holder class loads on the first getInstance call, bound to the looper of
     * IMManager's context.
     */
    private Handler mainHandler = new Handler(IMManager.getContext().getMainLooper());


    /**
     * Holder idiom: the JVM creates the instance once, lazily, when InstanceHolder is first used.
     */
    private static class InstanceHolder {
        public final static TimeCheckManager instance = new TimeCheckManager();
    }

    public static TimeCheckManager getInstance() {
        return InstanceHolder.instance;
    }

    private <T> void notifyObservers(List<Observer<T>> observers, T parameter) {
        if (observers == null || observers.isEmpty()) {
            return;
        }

        // Iterates over a copy so an observer that registers or unregisters inside onEvent does
        // not disturb the loop.
        List<Observer<T>> copies = new ArrayList<>(observers.size());
        copies.addAll(observers);
        for (Observer<T> observer : copies) {
            observer.onEvent(parameter);
        }
    }

    private class TimeCheckTask implements Runnable {

        TimeCheckTask() {

            // A stored value such as "3000" sets 3000 ms; text that fails Long.parseLong is
            // ignored and the previous interval stays.
            String time = PreferenceHelper.getInstance().getStringOr("im_KEY_TALK_REFRESH_TIME", "6000");
            try {
                timeoutMillis = Long.parseLong(time);
            } catch (NumberFormatException e) {
            }
        }

        @Override
        public void run() {

            Logger.log("AVChatTimeCheckObserver", "notify api 调用 ");
            // With no observers this returns early, but the task still re-posts itself below, so
            // it repeats until removeCallbacks cancels it.
            notifyObservers(observers, 0);
            //间隔通知
            mainHandler.postDelayed(this, timeoutMillis);
        }
    }

    /**
     * 定时检查请求
     * <p>
     * 注册时开始定时通知，注销时移除全部定时任务
     *
     * @param observer 接收通知的观察者
     * @param register true 注册，false 注销
     */
    public void observeTimeCheck(Observer<Integer> observer, boolean register) {
        Logger.log("AVChatTimeCheckObserver", "observeTimeCheckNotification->" + observer + "#" + register);
        // A null observer changes no list, yet register still starts a task. A duplicate add is
        // kept, so that observer is notified twice per tick; remove drops one occurrence.
        if (observers != null && observer != null) {
            if (register) {
                observers.add(observer);
            } else {
                observers.remove(observer);
            }
        }

        // Every registration adds another task, so two registrations give two notifications per
        // interval; any unregistration cancels all tasks, even while other observers remain.
        if (register) {

            TimeCheckTask timeCheckTask = new TimeCheckTask();
            timeCheckTasks.add(timeCheckTask);
            // The first run waits for the interval the task's constructor has just read.
            mainHandler.postDelayed(timeCheckTask, timeoutMillis);
        } else {

            Logger.log("AVChatTimeCheckObserver", "remove all timecheck");
            if (DisplayUtils.isNotEmpty(timeCheckTasks)) {
                for (TimeCheckTask task: timeCheckTasks) {
                    mainHandler.removeCallbacks(task);
                }
            }
            // Cleared only after every task's callbacks are removed, so no posted task stays
            // untracked.
            timeCheckTasks.clear();
        }
    }

}
