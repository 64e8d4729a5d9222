/*
 * Copies the title reported by the help page's WebView into the fragment's titleView.
 */
package com.obdario.common.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obdario.control.util.StringUtil2;

class SetHelpWebChromeClient extends WebChromeClient {

    final SetHelpFragment fragment;

    SetHelpWebChromeClient(SetHelpFragment setHelpFragment) {
        this.fragment = setHelpFragment;
    }

    @Override // android.webkit.WebChromeClient
    public void onReceivedTitle(WebView webView, String receivedTitle) {
        super.onReceivedTitle(webView, receivedTitle);
        // Titles that StringUtil2.isEmpty rejects leave the current titleView text untouched.
        if (StringUtil2.isEmpty(receivedTitle)) {
            return;
        }
        this.fragment.titleView.setText(receivedTitle);
    }
}
