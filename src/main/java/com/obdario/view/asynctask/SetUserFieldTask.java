/*
 * Updates the user's signature text, with an optional audio value, off the main thread and passes
 * the parsed SetUserInfoBean to the callback.
 */
package com.obdario.view.asynctask;

import androidx.annotation.NonNull;

import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 描述：编辑单个字段
 */
public class SetUserFieldTask extends BaseGsonTask {

    public SetUserFieldTask(AscTaskCallback callback) {
        super(callback);
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        // With no arguments no request is sent and the callback gets null.
        if (((String[]) params).length > 0) {
            String signerText = ((String[]) params)[0];
            String signerAudio = "";
            // The audio value is optional and is sent as an empty string when only the text is
            // given.
            if (((String[]) params).length > 1) {
                signerAudio = ((String[]) params)[1];
            }
            HttpNet.HttpResult result = ApiRequests.setSignText(signerText, signerAudio);
            String serverJson = null;
            // Only a successful transport with status 200 supplies JSON; otherwise dto stays null.
            if (result.success && result.code == 200) {
                serverJson = result.body;
            }
            SetUserInfoBean dto = null;
            if(!StringUtils2.isNullOrEmpty(serverJson)){
                dto = gson.fromJson(serverJson, SetUserInfoBean.class);
            }
            return dto;
        } else {
            return null;
        }

    }

    @Override
    protected void onPostExecute(@NonNull Object o) {
        SetUserInfoBean dto = (SetUserInfoBean) o;
        // The callback runs even when dto is null, so it must handle a failed request.
        if( callback != null ){
            callback.doAfterAscTask(dto);
        }
    }
}
