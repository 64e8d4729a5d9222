/*
 * Refreshes the menu configuration, then reports through the callback whether a non-blank
 * "button_tabs" value is stored in PrefsStore. The result is an empty BaseBean as a marker when
 * the value is present and null otherwise. The menu data itself is never returned.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCallbackTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.cache.menu.MenuInfoCache;
import com.obdario.control.init.PrefsStore;

import org.json.JSONException;

/**
 * 刷新菜单配置，并检查本地是否已有 button_tabs 数据
 */
public class MenuInfoTask extends BaseCallbackTask<String, Void, BaseBean> {
    public MenuInfoTask(AsyncTaskCallback asyncTaskCallback) {
        super(asyncTaskCallback);
    }

    @Override
    protected BaseBean doInBackground(String... strings) throws JSONException {
        MenuInfoCache.refreshMenuInfos();
        String menuInfos = PrefsStore.getString("button_tabs", "");
        // The stored value is logged in full before the blank check decides the result.
        Logger.log(0, tag, "", "menuInfos:" + menuInfos);
        return CommonUtils.isNotBlank(menuInfos) ? new BaseBean() : null;
    }
}
