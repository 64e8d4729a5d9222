package com.rensavio.obdario.commonlibrary.asynctask;

/**
 * A request task, see {@link BaseAsyncTask}, with a hook for its cancellation.
 */
public abstract class CommonAsyncTask<Params, Progress, Result> extends BaseAsyncTask<Params, Progress, Result> {

    public CommonAsyncTask(AsyncTaskCallback<? super Result> callback) {
        super(callback);
    }

    @Override
    protected void onCancelled() {
        onTaskCancelled();
    }

    /** Runs on the main thread when the task was cancelled. */
    protected void onTaskCancelled() {
    }
}
