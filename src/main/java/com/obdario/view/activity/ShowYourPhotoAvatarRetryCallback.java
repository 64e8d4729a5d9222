/*
 * Avatar example listener whose confirm action reopens the picture selector in
 * ShowYourPhotoActivity so the user can pick another photo; cancel does nothing.
 */
package com.obdario.view.activity;

import com.obdario.view.custom.AvatarExampleView;

class ShowYourPhotoAvatarRetryCallback implements AvatarExampleView.OnAvatarExampleListener {
   final ShowYourPhotoActivity activity;

   ShowYourPhotoAvatarRetryCallback(ShowYourPhotoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void cancel() {
   }

   @Override
   public void onConfirm() {
      this.activity.openPictureSelector();
   }
}
