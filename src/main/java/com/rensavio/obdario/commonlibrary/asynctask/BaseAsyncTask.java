package com.rensavio.obdario.commonlibrary.asynctask;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;

import org.json.JSONException;

/**
 * A request task: its background step asks the server (through ApiRequests, whose host is a
 * setting) and parses the reply; the result goes to the callback on the main thread.
 *
 * <p>A null result is a failure and goes to {@link AsyncTaskCallback#doAfterAscTaskError} with
 * the task's error; a {@link BaseBean} whose errno is not 0 goes there too, with errno and
 * content as code and message. Any other result goes to
 * {@link AsyncTaskCallback#doAfterAscTaskSuccess}.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /** Code and message of a request that brought no reply. */
    public static final int NO_REPLY_CODE = 404;
    public static final String NO_REPLY_MESSAGE = "网络异常，请检查网络";

    protected AsyncTaskCallback<? super Result> callback;

    /** The reply parser; the subclasses read it under these names. */
    protected final GsonParser jsonParser = new GsonParser();
    protected final GsonParser signSoundBinder = jsonParser;
    protected final GsonParser gsonParser = jsonParser;
    protected final GsonParser gson = jsonParser;

    /** The error handed to the callback; the subclasses fill it under these names. */
    protected final NetError taskError = new NetError();
    protected final NetError baseInfoBinder = taskError;
    protected final NetError netError = taskError;

    /** The log tag: the task's class name. */
    protected final String tag = getClass().getSimpleName();
    protected final String TAG = tag;
    protected final String logTag = tag;

    public BaseAsyncTask(AsyncTaskCallback<? super Result> callback) {
        this.callback = callback;
    }

    /** The background step: by default {@link #runInBackground}. */
    @Override
    protected Object doInBackground(Params... params) throws JSONException {
        return runInBackground(params);
    }

    /** The background step of the tasks that name it so: by default {@link #runTask}. */
    protected Result runInBackground(Params... params) throws JSONException {
        return runTask(params);
    }

    /** The background step of the tasks that name it so. */
    protected Result runTask(Params... params) {
        throw new IllegalStateException(getClass().getName() + " defines no background step");
    }

    @Override
    protected void onPostExecute(Result result) {
        onResult(result);
    }

    /** Hands the result to the callback, see the class comment. */
    protected void onResult(Result result) {
        if (callback == null) {
            return;
        }
        if (result == null) {
            if (taskError.getCode() == 0 && taskError.getMessage() == null) {
                taskError.setErrno(NO_REPLY_CODE);
                taskError.setContent(NO_REPLY_MESSAGE);
            }
            callback.doAfterAscTaskError(taskError);
        } else if (result instanceof BaseBean && ((BaseBean) result).getErrno() != 0) {
            taskError.handle((BaseBean) result);
            callback.doAfterAscTaskError(taskError);
        } else {
            callback.doAfterAscTaskSuccess(result);
        }
    }
}
