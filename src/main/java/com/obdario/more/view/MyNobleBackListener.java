/*
 * Back-button handler that closes the noble screen by finishing the activity passed in.
 */
package com.obdario.more.view;

import android.view.View;

class MyNobleBackListener implements View.OnClickListener {
    final MyNobleActivity activity;

    MyNobleBackListener(MyNobleActivity myNobleActivity) {
        this.activity = myNobleActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
