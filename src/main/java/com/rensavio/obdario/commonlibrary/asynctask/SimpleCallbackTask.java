package com.rensavio.obdario.commonlibrary.asynctask;

/**
 * A request task, see {@link BaseAsyncTask}; the tasks built on it name it SimpleCallbackTask.
 */
public abstract class SimpleCallbackTask<Params, Progress, Result> extends BaseAsyncTask<Params, Progress, Result> {

    public SimpleCallbackTask(AsyncTaskCallback<? super Result> callback) {
        super(callback);
    }
}
