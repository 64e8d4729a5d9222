/*
 * Opens a red button's URL from the activity by passing the URL and the activity to
 * DeepLinkHandler.handleUrl when the button is clicked.
 */
package com.obdario.common.activity;

import android.text.TextUtils;
import android.view.View;

import com.obdario.common.action.DeepLinkHandler;
import com.obdario.live.entity.RedButtonBean;

class RedButtonClickListener implements View.OnClickListener {
   final SystemRedPacketShowActyivity activity;
   final RedButtonBean bean;

   RedButtonClickListener(SystemRedPacketShowActyivity activity, RedButtonBean bean) {
      this.activity = activity;
      this.bean = bean;
   }

   public void onClick(View view) {
      // The URL is read at click time, so a null or empty value at that moment makes the click do
      // nothing.
      if (!TextUtils.isEmpty(this.bean.getUrl())) {
         DeepLinkHandler.handleUrl(this.bean.getUrl(), this.activity);
      }

   }
}
