package com.rensavio.obdario.commonlibrary.asynctask;

import com.rensavio.android.sdk.utils.log.Logger;

import org.json.JSONException;

/**
 * Work that runs in the background and hands its result to the main thread, on the platform's
 * task thread pool. The background step is {@link #doInBackground} (or {@link #a(Object[])}),
 * the result step {@link #onPostExecute} (or {@link #a(Object)}). A JSONException from the
 * background step is logged and the result step gets null.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    private final Worker worker = new Worker();

    private final class Worker extends android.os.AsyncTask<Params, Progress, Object> {

        @Override
        protected void onPreExecute() {
            AsyncTask.this.onPreExecute();
        }

        @SafeVarargs
        @Override
        protected final Object doInBackground(Params... params) {
            try {
                return AsyncTask.this.doInBackground(params);
            } catch (JSONException e) {
                Logger.error(AsyncTask.this.getClass().getSimpleName(), "JSONException: " + e.getMessage());
                return null;
            }
        }

        @SafeVarargs
        @Override
        protected final void onProgressUpdate(Progress... values) {
            AsyncTask.this.onProgressUpdate(values);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Object result) {
            AsyncTask.this.onPostExecute((Result) result);
        }

        @Override
        protected void onCancelled(Object result) {
            AsyncTask.this.onCancelled();
        }

        @SafeVarargs
        final void publish(Progress... values) {
            publishProgress(values);
        }
    }

    /** Runs before the background step, on the main thread. */
    protected void onPreExecute() {
    }

    /** The background step; by default {@link #a(Object[])}. */
    protected Object doInBackground(Params... params) throws JSONException {
        return a(params);
    }

    /** The background step of the tasks that name it a. */
    protected Result a(Params... params) throws JSONException {
        throw new IllegalStateException(getClass().getName() + " defines no background step");
    }

    /** The result step, on the main thread; by default {@link #a(Object)}. */
    protected void onPostExecute(Result result) {
        a(result);
    }

    /** The result step of the tasks that name it a. */
    protected void a(Result result) {
    }

    /** Runs on the main thread instead of the result step when the task was cancelled. */
    protected void onCancelled() {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    /** Hands values to {@link #onProgressUpdate} on the main thread. */
    protected final void publishProgress(Progress... values) {
        worker.publish(values);
    }

    /** Starts the task. A task runs once. */
    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        worker.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, params);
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

    /** Cancels the task; its result step is then not run. */
    public boolean cancel() {
        return worker.cancel(true);
    }

    public boolean isCancelled() {
        return worker.isCancelled();
    }
}
