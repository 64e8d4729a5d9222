/*
 * Relays a FinishCallback's completion to the AccostAlbumView it holds, which then hides its
 * heart.
 */
package com.obdario.dynamic.view;

import com.obdario.accost.FinishCallback;

class AccostAlbumFinishListener implements FinishCallback {

   final AccostAlbumView view;

   AccostAlbumFinishListener(AccostAlbumView view) {
      this.view = view;
   }

   @Override
   public void onFinish() {
      this.view.hideHeart();
   }
}
