/*
 * Adapts an xUtils CommonCallback so that String responses are checked for server-sent dialogs and
 * VIP status codes before subclasses receive them through onSuccess2. onSuccess is final: it
 * parses the body, shows at most one global prompt (a common alert first, then a nobility alert,
 * then VIP status handling), and calls onSuccess2 exactly once for each String result. Results of
 * any other type never reach onSuccess2. The error, cancel and finish hooks are empty defaults
 * that subclasses may override.
 */
package com.obdario.common;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton;
import com.rensavio.obdario.commonlibrary.bean.NobilityAlert;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.obdario.common.model.bean.CommonStatus;
import com.obdario.common.util.CommonUtils2;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * <p/>
 * 用于处理json格式返回或状态码返回的callback
 * <p/>
 * 主要用于控制接口层面vip等状态码错误,处理全局弹框,等特殊情况
 */
public abstract class JsonResponseCallback<T> implements Callback.CommonCallback<T> {

    private GsonParser parser = new GsonParser();

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public final void onSuccess(T result) {
        if (result instanceof String) {
            String body = (String) result;

            // A body that does not parse as a JSON object is passed on unchanged.
            JSONObject json = CommonUtils.parseJsonObject(body, false);

            if (null != json) {
                // optInt yields 0 when errno is absent, so such responses reach the VIP check with
                // code 0.
                int errno = json.optInt("errno");
                String content = json.optString("content");
                NobilityAlert nobilityAlert = null;
                JinzuanCommonDialogButton commonDialog = null;

                if (json.has("common_alert")) {
                    String dialog = json.optString("common_alert");
                    commonDialog = parser.parse(dialog, JinzuanCommonDialogButton.class);
                }
                if (json.has("nobility_alert")) {
                    String dialog = json.optString("nobility_alert");
                    if (CommonUtils.isNotBlank(dialog)) {
                        nobilityAlert = parser.parse(dialog, NobilityAlert.class);
                    }
                }
                // When both alerts are present, both are parsed, but only the common alert is
                // shown.
                if (commonDialog != null) {
                    CommonUtils2.showJinzuanDialog(commonDialog);
                    onSuccess2(body);
                } else if (nobilityAlert != null) {
                    CommonUtils2.showNobilityAlert(nobilityAlert);
                    onSuccess2(body);
                } else if (CommonUtils2.isVipStatusCode(errno)) {

                    // A missing target_userid becomes an empty string.
                    String targetUserId = json.has("target_userid")? json.optString("target_userid"):"";

                    CommonUtils2.handleCommonStatus(CommonStatus.create(errno)
                            .setMessage(content).setToUserId
                                    (CommonUtils.emptyIfNull(targetUserId)));

                    String rewritten;
                    try {
                        // Clearing content after handleCommonStatus has received it means the
                        // subclass sees, for example, {"errno":N,"content":"msg"} as content "";
                        // if rewriting fails, the original body is used instead.
                        json.put("content", "");
                        rewritten = json.toString();
                    } catch (Exception e) {
                        rewritten = body;
                    }
                    onSuccess2(rewritten);
                } else {
                    //处理其他公共字段
                    onSuccess2(body);
                }
            } else {
                //不需要转json 正常回调
                onSuccess2(body);
            }
        }
    }

    public abstract void onSuccess2(String result);
}
