package com.obdario.nearby.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.common.util.StringUtils2;
import com.obdario.nearby.entity.CheckStatusBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * The click check of a user (near_click_check: may this user's profile be opened from the given
 * list), under the name the visitor and interaction lists use; see CheckStatusTask.
 */
public class CheckStatusAsyncTask extends CheckStatusTask {

    public CheckStatusAsyncTask(AsyncTaskCallback<CheckStatusBean> callback, String userId, String comefrom) {
        super(callback, userId, comefrom);
    }

    private boolean nearCheck;
    private String userId;
    private String comefrom;
    private String type;

    /**
     * The near check of a user about to be shown in a list (nearcheck.php, on while the CDE
     * switch nearcheck is "1"): userId, the list it comes from and the check type ("1" for the
     * user after the visible one, "0" after the list was loaded).
     */
    public CheckStatusAsyncTask(AsyncTaskCallback<CheckStatusBean> callback, String userId, String comefrom, String type) {
        super(callback, userId, comefrom);
        this.nearCheck = true;
        this.userId = userId;
        this.comefrom = comefrom;
        this.type = type;
    }

    @Override
    protected Object doInBackground(Object[] objArr) throws JSONException {
        if (!nearCheck) {
            // started as executeTask(): CheckStatusTask takes its values as a String[]
            return super.doInBackground(java.util.Arrays.copyOf(objArr, objArr.length, String[].class));
        }
        HttpNet.HttpResult httpResult = ApiRequests.checkNearby(userId, comefrom, type, null);
        String responseBody = httpResult.success && httpResult.code == 200 ? httpResult.body : null;
        CheckStatusBean checkStatusBean = null;
        if (!StringUtils2.isNullOrEmpty(responseBody)) {
            checkStatusBean = this.signSoundBinder.parseJsonObject(responseBody, CheckStatusBean.class);
        }
        return checkStatusBean;
    }
}
