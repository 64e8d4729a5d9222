/*
 * When run, copies praiseView's window coordinates into the view's locationOnScreen array.
 */
package com.obdario.dynamic.view;

class LocationRunnable implements Runnable {

   final AccostAlbumView view;

   LocationRunnable(AccostAlbumView view) {
      this.view = view;
   }

   @Override
   public void run() {
      this.view.praiseView.getLocationInWindow(this.view.locationOnScreen);
   }
}
