/*
 * Click handler that asks SetFaDaDaActivity to show its popup through callShowPop.
 */
package com.obdario.view.activity;

import android.view.View;

class SetFaDaDaActionListener implements View.OnClickListener {
   final SetFaDaDaActivity activity;

   SetFaDaDaActionListener(SetFaDaDaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.callShowPop();
   }
}
