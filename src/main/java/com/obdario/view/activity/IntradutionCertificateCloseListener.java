/*
 * Click handler that closes IntradutionCertificateActivity by finishing it, for use on a close or
 * back control.
 */
package com.obdario.view.activity;

import android.view.View;

class IntradutionCertificateCloseListener implements View.OnClickListener {
   final IntradutionCertificateActivity activity;

   IntradutionCertificateCloseListener(IntradutionCertificateActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
