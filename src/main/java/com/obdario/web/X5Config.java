/*
 * Persists which web engine to use and sets up the X5 environment through QbSdk only once, tracked
 * by the static x5InitPending flag.
 */
package com.obdario.web;

import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class X5Config {
    /** True until the X5 environment has been initialised. */
    public static boolean x5InitPending = true;

    /**
     * Writes the same key that RensaVioWebView.loadWebModelFromPrefs reads; "1" selects X5.
     */
    public static void saveWebModel(String model) {
        PreferenceHelper.getInstance().putString("web_KEY_TYPE_WEB", model);
    }

    /**
     * True only when the stored value parses to 1; the default "0" gives false.
     */
    public static boolean loadWebModel() {
        String webType = PreferenceHelper.getInstance().getStringOr("web_KEY_TYPE_WEB", "0");
        return StringUtils2.parseIntSafe(webType) == 1;
    }


    public static void initX5() {
        if (!x5InitPending) {
            return;
        }
        // The loader options are passed to QbSdk before the environment starts.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        //初始化X5环境
        QbSdk.initX5Environment(ApplicationBase.instance, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isSuccess) {
                Logger.log("x5内核", "onViewInitFinished：" + isSuccess);
            }

            @Override
            public void onCoreInitFinished() {
            }
        });

        // Cleared as soon as initX5Environment returns, not in the callback, so a failed view init
        // is not retried.
        x5InitPending = false;
    }


}
