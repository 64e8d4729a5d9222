/*
 * Click listener that opens MyNobleActivity over the owning PrivilegeActivity, which stays in the
 * back stack because it is not finished.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.view.View;

class PrivilegeNobleListener implements View.OnClickListener {
    final PrivilegeActivity activity;

    PrivilegeNobleListener(PrivilegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MyNobleActivity.class);
        activity.startActivity(intent);
    }
}
