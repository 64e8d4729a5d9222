/*
 * When run, decides whether MainTabActivity must show the agreement dialog. If the stored flag
 * asks for the dialog, it is shown: accepting dismisses it and restarts services, and declining
 * calls back into the activity to show it again. Otherwise the agreement is recorded as shown,
 * both in preferences and in the app-wide flag, and services restart at once.
 */
package com.obdario.view.activity;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.common.dialog.AgreementDialog;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;

class MainTabAgreementRunnable implements Runnable {
   final MainTabActivity activity;

   MainTabAgreementRunnable(MainTabActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // The default is false, so a missing key takes the direct-acceptance branch.
      boolean showInMain = PreferenceHelper.getInstance().getBoolean("common_KEY_SHOW_AGREEMENT_DIALOG_IN_MAIN", false);
      if (showInMain) {
         final AgreementDialog dialog = new AgreementDialog(this.activity, 2);
         dialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onAgreementDialogClick(boolean agreed) {
               if (agreed) {
                  dialog.dismiss();
                  ApplicationBase.restartServices();
               } else {
                  // Declining does not dismiss this dialog; the activity's showAgreementDialog
                  // decides what happens next.
                  MainTabAgreementRunnable.this.activity.showAgreementDialog();
               }

            }
         });
         dialog.show();
      } else {
         // The persisted flag and the in-memory flag are both set before restartServices runs.
         PrefsStore.saveBoolean("agreement_dialog_show", true);
         ApplicationBase.agreementShown = true;
         ApplicationBase.restartServices();
         CommonUtils.reportHint("");
      }
   }
}
