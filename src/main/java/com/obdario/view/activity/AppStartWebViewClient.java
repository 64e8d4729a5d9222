/*
 * Hosts an HTML splash or ad page for AppStartPager in a WebView and moves the loaded view into
 * the activity's ad container once the page finishes. Finishing also shows the close button,
 * schedules auto-close and marks the activity idle. Load errors are reported against the current
 * ad id, SSL errors cancel the load, and http(s) navigation goes through the deep-link handler
 * only for a logged-in user.
 */
package com.obdario.view.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.obdario.common.action.DeepLinkHandler;

class AppStartWebViewClient extends WebViewClient {
   final AppStartPager activity;

   AppStartWebViewClient(AppStartPager activity) {
      this.activity = activity;
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      WebView htmlView = this.activity.htmlView;
      // A view can have only one parent, so the WebView is detached from any earlier parent before
      // it is added to the container; the cast assumes that parent is a RelativeLayout.
      if (htmlView != null && htmlView.getParent() != null) {
         RelativeLayout parent = (RelativeLayout)this.activity.htmlView.getParent();
         parent.removeView(this.activity.htmlView);
      }

      this.activity.adContainer.removeAllViews();
      this.activity.adContainer.addView(this.activity.htmlView, params);
      this.activity.closeButton.setVisibility(View.VISIBLE);
      this.activity.scheduleAutoClose();
      this.activity.onIdle();
   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
   }

   @Override
   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      this.activity.adReporter.reportLoadError(this.activity.adId);
   }

   @Override
   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      handler.cancel();
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Returning false for non-web schemes leaves the WebView to load them itself.
      if (!url.startsWith("http://") && !url.startsWith("https://")) {
         return false;
      } else {
         // For http or https, a logged-in user with credentials gets whatever DeepLinkHandler
         // returns; otherwise true blocks the navigation.
         return this.activity.hasLoginCredentials() && this.activity.isLoggedIn() ? DeepLinkHandler.handleUrl(url, this.activity) : true;
      }
   }
}
