/*
 * Click handler that closes SetFaDaDaActivity by finishing it.
 */
package com.obdario.view.activity;

import android.view.View;

class SetFaDaDaCloseListener implements View.OnClickListener {
   final SetFaDaDaActivity activity;

   SetFaDaDaCloseListener(SetFaDaDaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
