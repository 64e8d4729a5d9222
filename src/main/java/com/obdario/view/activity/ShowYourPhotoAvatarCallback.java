/*
 * Avatar example listener whose confirm action starts the auth photo upload in
 * ShowYourPhotoActivity; cancel does nothing.
 */
package com.obdario.view.activity;

import com.obdario.view.custom.AvatarExampleView;

class ShowYourPhotoAvatarCallback implements AvatarExampleView.OnAvatarExampleListener {
   final ShowYourPhotoActivity activity;

   ShowYourPhotoAvatarCallback(ShowYourPhotoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void cancel() {
   }

   @Override
   public void onConfirm() {
      this.activity.uploadAuthPhoto();
   }
}
