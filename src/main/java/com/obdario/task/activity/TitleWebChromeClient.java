/*
 * Chrome client that copies each page title the web view reports into the activity's title bar.
 */
package com.obdario.task.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obdario.control.util.StringUtil2;

class TitleWebChromeClient extends WebChromeClient {

    final TaskWebViewActivity activity;

    TitleWebChromeClient(TaskWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Empty titles are ignored, so a title set earlier stays shown.
        if(!StringUtil2.isEmpty(title)){
            activity.titleView.getTv_title().setText(title);
        }
    }
}
