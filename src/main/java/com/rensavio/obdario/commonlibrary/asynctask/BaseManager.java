package com.rensavio.obdario.commonlibrary.asynctask;

/**
 * A request task, see {@link BaseAsyncTask}; the tasks built on it name it BaseManager.
 */
public abstract class BaseManager<Params, Progress, Result> extends BaseAsyncTask<Params, Progress, Result> {

    public BaseManager(AsyncTaskCallback<? super Result> callback) {
        super(callback);
    }
}
