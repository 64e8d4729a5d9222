package com.rensavio.obdario.commonlibrary.asynctask;

/**
 * A request task, see {@link BaseAsyncTask}; the tasks built on it name it BaseCallbackTask.
 */
public abstract class BaseCallbackTask<Params, Progress, Result> extends BaseAsyncTask<Params, Progress, Result> {

    public BaseCallbackTask(AsyncTaskCallback<? super Result> callback) {
        super(callback);
    }
}
