/*
 * Loads a user's medal list on a background thread and parses it with the inherited gson into
 * MedalListBean. Unlike several sibling tasks it does not check result.success: an HTTP code of
 * 200 with a non-empty body is enough. Any other reply returns null.
 */
package com.obdario.more.asynctask;

import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.asynctask.WeakBaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.more.entity.MedalEntity;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.callback.AscTaskCallback;

import java.util.ArrayList;

import org.json.JSONException;

public class GetMedalListUserAsyncTask extends WeakBaseGsonTask {
    public GetMedalListUserAsyncTask(AscTaskCallback callback) {
        super(callback);
    }

    @Override
    protected Object doInBackground(Object[] p) throws JSONException {
        // Params must be a String array whose first element is the user id to query.
        String id = ((String[]) p)[0];
        HttpNet.HttpResult result = ApiRequests.getUserMedalList(id);
        String body = null;
        // The body is taken only when the code is 200 and StringUtils2 finds it non-empty;
        // otherwise it stays null.
        if (result.code == 200 && !StringUtils2.isEmpty(result.body)) {
            body = result.body;
        }
        MedalListBean bean = null;
        // TextUtils.isEmpty is true for null, so a rejected reply skips parsing and the method
        // returns null.
        if (!TextUtils.isEmpty(body)) {
            bean = gson.fromJson(body, MedalListBean.class);
        }
        return bean;
    }

    /**
     * Gson target for the reply: count, lightup_num and show_lines are kept as strings, and data
     * and nolightup_list hold MedalEntity items from two separate arrays.
     */
    public static class MedalListBean extends BaseBean {

        private String count;
        private String lightup_num;
        private String show_lines;

        private ArrayList<MedalEntity> nolightup_list;

        private ArrayList<MedalEntity> data;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getLightup_num() {
            return lightup_num;
        }

        public void setLightup_num(String lightup_num) {
            this.lightup_num = lightup_num;
        }

        public String getShow_lines() {
            return show_lines;
        }

        public void setShow_lines(String show_lines) {
            this.show_lines = show_lines;
        }

        public ArrayList<MedalEntity> getNolightup_list() {
            return nolightup_list;
        }

        public void setNolightup_list(ArrayList<MedalEntity> nolightup_list) {
            this.nolightup_list = nolightup_list;
        }

        public ArrayList<MedalEntity> getData() {
            return data;
        }

        public void setData(ArrayList<MedalEntity> data) {
            this.data = data;
        }

    }
}
