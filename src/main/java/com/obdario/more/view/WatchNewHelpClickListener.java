/*
 * Opens the help screen from the watch page and passes the configured watch help url as the "url"
 * extra. When the config value is blank, the extra is left out and the help screen starts without
 * it.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.activity.SetHelpActivity;

// 观察者帮助功能界面事件监听实现
class WatchNewHelpClickListener implements View.OnClickListener {
    final WatchNewActivity activity;

    WatchNewHelpClickListener(WatchNewActivity watchNewActivity) {
        this.activity = watchNewActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(activity, SetHelpActivity.class);
        String watch_help_url = ApplicationBase.getAppConfig().getWatch_help_url();
        if (CommonUtils.isNotBlank(watch_help_url)) {
            intent.putExtra("url", watch_help_url);
        }
        activity.startActivity(intent);
    }
}
