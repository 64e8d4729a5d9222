/*
 * Submits a lost-password request built from four string arguments and returns the parsed reply as
 * a LostPwdBean via the inherited gson. The arguments come through the data array rather than the
 * constructor, so the caller passes them as the task's run arguments.
 */
package com.obdario.view.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.event.ActivityEvent;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.io.Serializable;

import org.json.JSONException;

public class LostPwdAsyncTask extends BaseGsonTask {

    public LostPwdAsyncTask(AscTaskCallback ascTaskCallback) {
        super(ascTaskCallback);
    }

    @Override
    protected Object doInBackground(Object[] data) throws JSONException {
        Object[] datas = data;
        // Fewer than four entries returns null with no request; each of the first four must be a
        // String or the cast throws ClassCastException, and any further entries are ignored.
        if (data.length > 3) {
            String firstArg = (String) datas[0];
            String secondArg = (String) datas[1];
            String thirdArg = (String) datas[2];
            String fourthArg = (String) datas[3];
            String json = "";
            ActivityEvent activityEvent = new ActivityEvent(Boolean.valueOf(false));
            HttpNet.HttpResult oh = ApiRequests.lostPassword(firstArg, secondArg, thirdArg, fourthArg);
            if (oh.success && oh.code == 200) {
                HttpNet.ParsedResult parse = HttpNet.ParsedResult.parse(oh.body, 0);
                activityEvent.setValue(parse.message);
                if (parse.errno == 0) {
                    activityEvent.setValue(parse.message);
                    activityEvent.setFlag(Boolean.valueOf(true));
                } else {
                    activityEvent.setValue(parse.message);
                }
            } else {
                activityEvent.setValue(oh.body);
            }
            // The body is parsed whatever the status, so an error reply that carries a body may
            // still produce a bean for the caller to inspect.
            json = oh.body;
            LostPwdBean dataBean = null;
            if (!StringUtils2.isNullOrEmpty(json)) {
                dataBean = gson.fromJson(json, LostPwdBean.class);
            }
            return dataBean;
        }
        return null;
    }

    /**
     * The body is empty and calls no super, so the superclass's onPreExecute does not run.
     */
    @Override
    protected void onPreExecute() {
    }

    public static class LostPwdBean extends BaseBean implements Serializable {

    }
}
