/*
 * Reports device identity to the server once per install. postInitDataOnce checks an in-memory
 * static flag and a persisted "had_init_post_data" flag, then starts a task that calls
 * reportActive with a signed set of fields. Only a parsed BaseBean whose isOk is true sets the
 * persisted flag. A failed report can therefore be retried on a later call, after onPostExecute
 * clears the static flag.
 */
package com.obdario.common.asynctask;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.control.config.AppInfo;
import com.obdario.control.init.PrefsStore;
import com.obdario.network.api.ApiRequests;
import com.obdario.control.device.DeviceInfo;
import com.obdario.network.api.HttpNet;
import com.weihua.http.MyCrpty;

import org.json.JSONException;

/**
 * 首次启动时上报设备信息，上报成功后不再重复上报。
 */
public class InitPostDataAsyncTask extends AsyncTask {

    /**
     * Set once a post has been considered. If the persisted flag is already true, no task starts
     * and this flag stays true, so every later call in the process returns at once.
     */
    private static boolean initPosted;
    
    /**
     * Field initializers run in declaration order, so requestSign reads the five values already
     * set above it. It is an MD5 of an MD5 of their concatenation plus a key.
     */
    private String appChannel = AppInfo.getChannel(),
            deviceId = DeviceInfo.getDeviceId(),
            androidId = com.google.android.gms.internal.AppHelper.getAndroidId(),
            platform = "Android",
            appVersion = AppInfo.getVersion(),
            requestSign = MyCrpty.MD5(MyCrpty.MD5(appChannel + deviceId + androidId + platform + appVersion) + "SERVER_KEY_PLACEHOLDER");

    public static void postInitDataOnce() {
        if (initPosted) {
            return;
        }

        // Set before the preference check so that two quick calls cannot both start a task.
        initPosted = true;
        boolean had_init_post_data = PrefsStore.getBoolean("had_init_post_data", false);
        if (!had_init_post_data) {
            new InitPostDataAsyncTask().execute(new Void[0]);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        Void[] voids = (Void[]) params;
        HttpNet.HttpResult result = ApiRequests.reportActive(appVersion, appChannel, androidId, deviceId, platform, requestSign);

        String jsonData = null;
        if (result.success && result.code == 200) {
            jsonData = result.body;
        }
        
        // 返回数据
        if (CommonUtils.isNotBlank(jsonData)) {
            BaseBean resultBean = AppUtils.parseJsonObject(jsonData, BaseBean.class);
            if (resultBean != null && resultBean.isOk()) {
            	// Only a confirmed OK response makes later launches skip the report.
            	PrefsStore.saveBoolean("had_init_post_data", true);
            }
        }
        
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Reset after every run, success or not. A retry after a failed report is then possible,
        // and after a success the persisted flag blocks it.
        initPosted = false;
    }
}
