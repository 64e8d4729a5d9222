/*
 * Sends a gender change to the server and returns the parsed reply as a ChangeGenderBean. It
 * returns null when the request fails, the status is not 200 or the body is empty. The callback
 * given to the constructor is handed to the BaseAsyncTask superclass.
 */
package com.obdario.view.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.control.util.StringUtil2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import app.log.AppUtils;

import org.json.JSONException;

/**
 * <pre>
 *     desc   : 更改性别
 * </pre>
 */
public class ChangeGenderAsyncTask extends BaseAsyncTask {

    /**
     * Set once by the constructor and passed unchanged to ApiRequests.changeGender.
     */
    private String gender;

    public ChangeGenderAsyncTask(String gender, AsyncTaskCallback<ChangeGenderBean> callback) {
        super(callback);
        this.gender = gender;
    }

    @Override
    protected Object doInBackground(Object[] data) throws JSONException {
        String json = null;
        HttpNet.HttpResult oh = ApiRequests.changeGender(gender);
        if (oh.success && oh.code == 200) {
            json = oh.body;
        }
        ChangeGenderBean dataBean = null;
        if (!StringUtil2.isEmpty(json)) {
            dataBean = AppUtils.parseJsonObject(json, ChangeGenderBean.class);
        }
        return dataBean;
    }

    public static class ChangeGenderBean extends BaseBean {

    }
}
