package com.rensavio.obdario.commonlibrary.asynctask;

/**
 * A request task, see {@link BaseAsyncTask}; the tasks built on it name it CallbackAsyncTask.
 */
public abstract class CallbackAsyncTask<Params, Progress, Result> extends BaseAsyncTask<Params, Progress, Result> {

    public CallbackAsyncTask(AsyncTaskCallback<? super Result> callback) {
        super(callback);
    }
}
