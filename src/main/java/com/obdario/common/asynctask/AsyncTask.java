package com.obdario.common.asynctask;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Array;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's background task: {@link #doInBackground} runs on a worker thread, the other hooks run
 * on the main thread (before, progress, after or cancelled). Unlike the platform's, the background
 * work may throw: the error is logged and the task finishes with a null result.
 */
public abstract class AsyncTask<Params, Progress, Result> {
    private static final String TAG = "AsyncTask";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "AsyncTask #" + count.getAndIncrement());
            thread.setPriority(Thread.NORM_PRIORITY - 1);
            return thread;
        }
    });

    private static Handler mainHandler;

    private final AtomicBoolean started = new AtomicBoolean();
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private final AtomicBoolean finished = new AtomicBoolean();
    private volatile Future<?> future;

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** The background work. */
    @SuppressWarnings("unchecked")
    protected Result doInBackground(Params... params) throws Exception {
        throw new UnsupportedOperationException(getClass().getName() + " has no background work");
    }

    /** On the main thread, before the background work. */
    protected void onPreExecute() {
    }

    /** On the main thread, with the result of the background work. */
    protected void onPostExecute(Result result) {
    }

    @SuppressWarnings("unchecked")
    protected void onProgressUpdate(Progress... values) {
    }

    /** On the main thread, instead of onPostExecute, when the task was cancelled. */
    protected void onCancelled() {
    }

    /** From the background work: hands values to onProgressUpdate on the main thread. */
    @SafeVarargs
    protected final void publishProgress(final Progress... values) {
        if (!isCancelled()) {
            mainHandler().post(() -> onProgressUpdate(values));
        }
    }

    /** Starts the task; a task runs once. */
    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
        return executeOnExecutor(EXECUTOR, params);
    }

    /** Starts the task with its background work on the given executor; a task runs once. */
    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(final Executor executor, final Params... params) {
        if (!started.compareAndSet(false, true)) {
            throw new IllegalStateException("Cannot execute task: the task has already been executed");
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onPreExecute();
            submit(executor, params);
        } else {
            mainHandler().post(() -> {
                onPreExecute();
                submit(executor, params);
            });
        }
        return this;
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeTask(Params... params) {
        return execute(params);
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> start(Params... params) {
        return execute(params);
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> startTask(Params... params) {
        return execute(params);
    }

    /**
     * A task started through a raw type (new SomeTask(this).execute("19")) hands over an Object[];
     * its background step reads the array as its own Params type ((String[]) params), so values of
     * one class are handed over in an array of that class.
     */
    @SuppressWarnings("unchecked")
    private static <P> P[] typedParams(P[] params) {
        if (params == null || params.getClass() != Object[].class) {
            return params;
        }
        Class<?> type = null;
        for (Object param : params) {
            if (param != null) {
                if (type == null) {
                    type = param.getClass();
                } else if (type != param.getClass()) {
                    return params;
                }
            }
        }
        if (type == null) {
            return params;
        }
        Object[] typed = (Object[]) Array.newInstance(type, params.length);
        System.arraycopy(params, 0, typed, 0, params.length);
        return (P[]) typed;
    }

    private void submit(final Executor executor, Params[] rawParams) {
        final Params[] params = typedParams(rawParams);
        FutureTask<Void> task = new FutureTask<>(() -> {
            Result result = null;
            if (!isCancelled()) {
                try {
                    result = doInBackground(params);
                } catch (Throwable e) {
                    Log.w(TAG, getClass().getName() + " failed", e);
                }
            }
            final Result done = result;
            mainHandler().post(() -> finish(done));
            return null;
        });
        future = task;
        executor.execute(task);
    }

    private void finish(Result result) {
        if (!finished.compareAndSet(false, true)) {
            return;
        }
        if (isCancelled()) {
            onCancelled();
        } else {
            onPostExecute(result);
        }
    }

    /** Cancels the task: onPostExecute will not be called. Returns false when it was already cancelled. */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        if (!cancelled.compareAndSet(false, true)) {
            return false;
        }
        Future<?> f = future;
        if (f != null) {
            f.cancel(mayInterruptIfRunning);
            if (f.isCancelled()) {
                // a cancelled future may never report back itself
                mainHandler().post(() -> finish(null));
            }
        }
        return true;
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }
}
