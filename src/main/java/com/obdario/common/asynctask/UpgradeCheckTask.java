/*
 * Checks the server for an app upgrade on a background thread and copies the reply's data fields
 * into Upgrade's static fields. When upgrade is 1, it shows the update prompt through MoreUtil. It
 * then shows a toast when Upgrade.update is 0, sends a broadcast when it is 1 or 2, and publishes
 * an event. A failed request only shows a network-error toast. The task returns null and has no
 * callback, so its effects are the static state, the toast, the prompt and the event.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.asynctask.SimpleCallbackTask;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.obdario.common.util.StringUtils2;
import com.obdario.more.entity.Upgrade;
import com.obdario.more.util.MoreUtil;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新检查task
 *
 */
public class UpgradeCheckTask extends SimpleCallbackTask<String, Void, Object> {
    public UpgradeCheckTask() {
        super(null);
    }

    @Override
    protected Object doInBackground(String... params) throws JSONException {
        HttpNet.HttpResult httpResult = ApiRequests.checkUpgrade();
        String response = httpResult.success && httpResult.code == 200 ? httpResult.body : null;
        // On this path no Upgrade field is touched and no event is sent.
        if (CommonUtils.isBlank(response)) {
            ToastUtils.show("网络异常，请检测网络");
        } else {
            // This equals response here, because the blank check above has already passed.
            String result = httpResult.body;
            if (!StringUtils2.isNullOrEmpty(result)) {
                JSONObject inf;
                try {
                    inf = new JSONObject(result);
                    // A missing errno, or an errno other than 0, resets update to 0, as does a
                    // reply without "data".
                    if (inf.has("errno") && inf.getInt("errno") == 0) {
                        if (inf.has("data")) {
                            JSONObject jo = inf.getJSONObject("data");
                            // Each field is copied only when its key is present, so absent keys
                            // keep the values left by an earlier check.
                            if (jo.has("upgrade")) {
                                Upgrade.update = jo.getInt("upgrade");
                            }
                            if (jo.has("description")) {
                                Upgrade.update_desc = jo.getString("description");
                            }
                            if (jo.has("download")) {
                                Upgrade.downurl = jo.getString("download");
                            }
                            if (jo.has("title")) {
                                Upgrade.title = jo.getString("title");
                            }
                            if (jo.has("version")) {
                                Upgrade.version = jo.getString("version");
                            }
                            // This is checked after the copy, so a reply with upgrade 1 triggers
                            // the prompt at once; for a reply without "upgrade", the value from
                            // before decides.
                            if (Upgrade.update == 1) {
                                MoreUtil moreUtil = new MoreUtil();
                                moreUtil.showUpdate(true);
                            }
                        } else {
                            Upgrade.update = 0;
                        }
                    } else {
                        Upgrade.update = 0;
                    }
                } catch (JSONException e) {
                    // After a parse error, the update value left from before decides the toast and
                    // broadcast below.
                    e.printStackTrace();
                }
            }

            // A value other than 0, 1 or 2 gets neither the toast nor the broadcast, but the event
            // below is still sent.
            if (Upgrade.update == 0) {
                ToastUtils.show("当前已是最新版本");
            } else if (Upgrade.update == 1 || Upgrade.update == 2) {
                CommonUtils.sendEventBroadcast();
            }
            // This is sent on every path where the request succeeded, whatever the reply
            // contained.
            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0062", true));
        }
        return null;
    }
}
