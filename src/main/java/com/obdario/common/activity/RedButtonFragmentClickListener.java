/*
 * Forwards a red button's URL to the fragment's urlHandler when the button is clicked.
 */
package com.obdario.common.activity;

import android.text.TextUtils;
import android.view.View;

import com.obdario.live.entity.RedButtonBean;

class RedButtonFragmentClickListener implements View.OnClickListener {
   final SystemRedPacketShowFragment fragment;
   final RedButtonBean bean;

   RedButtonFragmentClickListener(SystemRedPacketShowFragment fragment, RedButtonBean bean) {
      this.fragment = fragment;
      this.bean = bean;
   }

   public void onClick(View view) {
      // Both checks run at click time, so clicks made while the URL is empty or no handler is set
      // are dropped.
      if (!TextUtils.isEmpty(this.bean.getUrl()) && this.fragment.urlHandler != null) {
         this.fragment.urlHandler.openUrl(this.bean.getUrl());
      }

   }
}
