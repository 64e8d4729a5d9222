/*
 * Saves a family's join settings. The id, status, tuhao level and charm level passed to execute
 * are sent together with the join option and the optional join value fixed at construction. The
 * reply is deserialized with Gson into SetFamilyJoinConfBean, which declares no fields of its own.
 * A failed request, a non-200 code, an empty body or malformed JSON returns null.
 */
package com.obdario.family.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.JsonSyntaxException;
import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class SetFamilyJoinConfAsyncTask extends BaseGsonTask {
    private String joinOption;
    private String joinValue;

    /**
     * With this constructor joinValue (no_check) stays null and is not sent.
     */
    public SetFamilyJoinConfAsyncTask(AscTaskCallback ascTaskCallback, String joinOption) {
        super(ascTaskCallback);
        this.joinOption = joinOption;
    }

    /**
     * Use this constructor to send a join value along with the option.
     */
    public SetFamilyJoinConfAsyncTask(AscTaskCallback ascTaskCallback, String joinOption, String joinValue) {
        super(ascTaskCallback);
        this.joinOption = joinOption;
        this.joinValue = joinValue;
    }

    /**
     * 执行解析
     */
    @Override
    protected Object doInBackground(Object... objects) throws JSONException {
        // Expects a String[] of at least four elements: family id, status, tuhao level and charm
        // level, in that order. A shorter array throws ArrayIndexOutOfBoundsException.
        Object params[] = (String[])objects;
        String query = null;
        String familyId = (String)params[0];
        String status = (String)params[1];
        String tuhaoLevel = (String)params[2];
        String charmLevel = (String)params[3];
        HttpNet.HttpResult result = ApiRequests.setFamilyJoinConf(familyId, status, tuhaoLevel, charmLevel, joinOption, this.joinValue);
        // query is null at this point, so a failed request or a non-200 code yields a null
        // response, and the method returns null.
        String response = result.success && result.code == 200 ? result.body : query;
        SetFamilyJoinConfBean familyDetailBean =  null;
        if (!StringUtils2.isNullOrEmpty(response)) {
            try {
                // A JsonSyntaxException here is caught and discarded, leaving the result null.
                familyDetailBean = gson.fromJson(response, SetFamilyJoinConfBean.class);
            } catch (JsonSyntaxException e) {
            }
        }

        return familyDetailBean;
    }

    @Override
    protected void onPreExecute() {

    }

    public static class SetFamilyJoinConfBean extends BaseBean {

    }
}
