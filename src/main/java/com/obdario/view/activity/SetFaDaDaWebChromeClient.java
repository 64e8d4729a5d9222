/*
 * Copies each non-blank page title reported by the WebView into SetFaDaDaActivity's title bar,
 * then passes the title on to the base chrome client.
 */
package com.obdario.view.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.obdario.control.util.StringUtil2;
import com.obdario.web.BaseWebChromeClient;

class SetFaDaDaWebChromeClient extends BaseWebChromeClient {
   final SetFaDaDaActivity activity;

   SetFaDaDaWebChromeClient(SetFaDaDaActivity activity, Activity hostActivity) {
      super(hostActivity);
      this.activity = activity;
   }

   @Override
   public void onReceivedTitle(WebView view, String title) {
      // A blank title keeps the previous text, so a page without a title does not clear the bar.
      if (!StringUtil2.isBlank(title)) {
         this.activity.titleView.getTitleTv().setText(title);
      }

      super.onReceivedTitle(view, title);
   }
}
