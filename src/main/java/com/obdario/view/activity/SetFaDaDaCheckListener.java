/*
 * Retry handler for SetFaDaDaActivity after a failed page load. With no network it only shows a
 * toast; with a network it hides the failure image and text and loads the page again.
 */
package com.obdario.view.activity;

import android.view.View;

import com.obdario.control.util.ToastHelper;
import com.obdario.network.api.NetworkUtil;

class SetFaDaDaCheckListener implements View.OnClickListener {
   final SetFaDaDaActivity activity;

   SetFaDaDaCheckListener(SetFaDaDaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if (!NetworkUtil.isNetworkAvailable()) {
         ToastHelper.getInstance().showToast("");
      } else {
         // The failure views are hidden before loadPage, so they are not left over the reloading
         // page.
         this.activity.loadingFailImage.setVisibility(View.GONE);
         this.activity.loadingFailText.setVisibility(View.GONE);
         this.activity.loadPage();
      }

   }
}
