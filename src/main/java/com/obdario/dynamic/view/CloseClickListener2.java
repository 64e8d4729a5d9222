/*
 * Click handler that closes the MyBlogActivity it was built with.
 */
package com.obdario.dynamic.view;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {

   final MyBlogActivity activity;

   CloseClickListener2(MyBlogActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
