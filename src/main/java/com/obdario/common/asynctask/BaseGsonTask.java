/*
 * Base for tasks that parse with Gson and report to an AscTaskCallback. onPostExecute forwards
 * only non-null results that are BaseBean instances; any other result is dropped without a call.
 */
package com.obdario.common.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.Gson;
import com.obdario.callback.AscTaskCallback;

public abstract class BaseGsonTask<Params, Progress,Result> extends AsyncTask<Params, Progress, Result> {

    protected AscTaskCallback callback = null;
    protected Gson gson = null;
    public BaseGsonTask( AscTaskCallback callback) {
        // Each task builds its own Gson instance.
        this.gson = new Gson();
        this.callback = callback;
    }
    @Override
    protected void onPostExecute(Result result) {
        // Checking instanceof already rules out null; the explicit null test adds nothing.
        if(callback != null && result != null && result instanceof BaseBean) {
            callback.doAfterAscTask((BaseBean)result);
        }
    }


}
