package com.rensavio.obdario.commonlibrary.asynctask;

/**
 * A request task, see {@link BaseAsyncTask}; the tasks built on it name it CallbackTask.
 */
public abstract class CallbackTask<Params, Progress, Result> extends BaseAsyncTask<Params, Progress, Result> {

    public CallbackTask(AsyncTaskCallback<? super Result> callback) {
        super(callback);
    }
}
