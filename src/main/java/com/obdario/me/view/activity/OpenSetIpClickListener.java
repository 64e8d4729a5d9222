/*
 * Opens the IP settings screen from the Me screen, starting SetIpActivity with an explicit Intent
 * on each click.
 */
package com.obdario.me.view.activity;

import android.content.Intent;
import android.view.View;

import com.obdario.more.view.SetIpActivity;

class OpenSetIpClickListener implements View.OnClickListener {
    final MeActivity activity;

    OpenSetIpClickListener(MeActivity meActivity) {
        this.activity = meActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, SetIpActivity.class);
        this.activity.startActivity(intent);
    }
}
