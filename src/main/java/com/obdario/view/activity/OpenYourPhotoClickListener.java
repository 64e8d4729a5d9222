/*
 * Click handler on the auth photo screen that opens SetYourPhotoActivity through the activity's
 * startMyActivity helper, whatever view was tapped.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;

class OpenYourPhotoClickListener implements View.OnClickListener {
    final ShowAuthPhotoActivity activity;

    OpenYourPhotoClickListener(ShowAuthPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startMyActivity(new Intent(this.activity, SetYourPhotoActivity.class));
    }
}
