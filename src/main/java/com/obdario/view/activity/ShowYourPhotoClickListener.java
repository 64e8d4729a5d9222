/*
 * Handles the main button on ShowYourPhotoActivity based on auth status and button label. Status
 * 1001 or a retry label reopens the camera; status 0 closes this screen and every open
 * SetYourPhotoActivity; any other status shows the upload choice.
 */
package com.obdario.view.activity;

import android.view.View;

import com.rensavio.obdario.commonlibrary.utils.ActivityStack;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

class ShowYourPhotoClickListener implements View.OnClickListener {
   final ShowYourPhotoActivity activity;

   ShowYourPhotoClickListener(ShowYourPhotoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // The retry label is checked before the status, so a retry label opens the camera even when
      // the status is 0.
      if (this.activity.authStatus == 1001 || this.activity.getResources().getString(R.string.ms_camera_retry).equals(this.activity.commonButton.getTextView().getText().toString())) {
         boolean showVerifyLine = "1".equals(ApplicationBase.getAfterBean().getShow_avatar_verify_line());
         boolean isMan = UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender());
         ARouter.getInstance().build("/picture/CameraActivity").withBoolean("KEY_DATA", isMan).withBoolean("KEY_BOOLEAN", showVerifyLine).navigation();
      } else if (this.activity.authStatus == 0) {
         // SetYourPhotoActivity instances in the stack are finished too, so closing this screen
         // does not return the user to them.
         ActivityStack.getInstance().finishActivitiesOfClass(SetYourPhotoActivity.class);
         this.activity.finish();
      } else {
         this.activity.showUploadChoice();
      }

   }
}
