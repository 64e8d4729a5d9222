/*
 * Exercises the app's AsyncTask through anonymous subclasses. It covers the order of onPreExecute,
 * doInBackground and onPostExecute and the threads they run on, a null result when the work
 * throws, and onCancelled replacing onPostExecute after cancel. It also expects an
 * IllegalStateException on a second execute. The finish helper bridges the real worker thread and
 * Robolectric's main looper.
 */
package com.obdario.common.asynctask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AsyncTaskTest {

    /** Waits for the worker, then runs what it posted to the main thread. */
    private static void finish(CountDownLatch worked) throws InterruptedException {
        assertTrue(worked.await(5, TimeUnit.SECONDS));
        // Fifty rounds of a 10 ms sleep and a main-looper idle, about half a second, give the
        // worker time to post its result and let it run on the main thread.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void hooksRunInOrderWithWorkOffTheMainThread() throws Exception {
        final List<String> steps = new ArrayList<>();
        final CountDownLatch worked = new CountDownLatch(1);
        // The test thread is Robolectric's main thread, so comparing against it tells the
        // main-thread hooks apart from the worker's work.
        final Thread main = Thread.currentThread();
        AsyncTask task = new AsyncTask() {
            @Override
            protected void onPreExecute() {
                steps.add("before");
            }

            @Override
            protected Object doInBackground(Object... params) {
                steps.add(Thread.currentThread() == main ? "work on main" : "work " + params[0]);
                worked.countDown();
                return "result";
            }

            @Override
            protected void onPostExecute(Object result) {
                // A post hook run off the main thread appends " off main", which makes the string
                // comparison below fail.
                steps.add("after " + result + (Thread.currentThread() == main ? "" : " off main"));
            }
        };
        task.start("p");
        finish(worked);
        assertEquals("[before, work p, after result]", steps.toString());
    }

    @Test
    public void failingWorkEndsWithNullResult() throws Exception {
        // The sentinel tells apart a post hook that received null from one that was never called.
        final Object[] got = {"unset"};
        final CountDownLatch worked = new CountDownLatch(1);
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) throws Exception {
                worked.countDown();
                throw new org.json.JSONException("bad json");
            }

            @Override
            protected void onPostExecute(String result) {
                got[0] = result;
            }
        }.executeTask();
        finish(worked);
        assertNull(got[0]);
    }

    @Test
    public void cancelledTaskGetsOnCancelledNotTheResult() throws Exception {
        final List<String> calls = new ArrayList<>();
        final CountDownLatch release = new CountDownLatch(1);
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) throws Exception {
                release.await(5, TimeUnit.SECONDS);
                return "done";
            }

            @Override
            protected void onPostExecute(String result) {
                calls.add("post");
            }

            @Override
            protected void onCancelled() {
                calls.add("cancelled");
            }
        };
        task.execute();
        // The first cancel succeeds, and the second returns false because the task is already
        // cancelled.
        assertTrue(task.cancel(false));
        assertFalse(task.cancel(false));
        release.countDown();
        // the work may or may not have started; either way only onCancelled comes, once
        finish(new CountDownLatch(0));
        assertEquals("[cancelled]", calls.toString());
    }

    @Test(expected = IllegalStateException.class)
    public void aTaskRunsOnce() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        };
        task.execute();
        // The second execute on the same instance is expected to throw.
        task.execute();
    }
}
