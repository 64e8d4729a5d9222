/*
 * Text watcher for LoginEnterPasswordActivity that shows clearEnsureImage and colors
 * bottomEnsureView purple13 while the watched text is present. When the text is empty or null it
 * hides the image with GONE, so it takes no space, and resets the color to color_b3b3b3.
 */
package com.obdario.login.activity;

import android.text.Editable;
import android.view.View;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.SimpleTextWatcher;

class ClearButtonTextWatcher extends SimpleTextWatcher {
    final LoginEnterPasswordActivity activity;

    ClearButtonTextWatcher(LoginEnterPasswordActivity loginenterpasswordactivity) {
        activity = loginenterpasswordactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable != null && editable.length() > 0) {
            activity.clearEnsureImage.setVisibility(View.VISIBLE);
            activity.bottomEnsureView.setBackgroundColor(activity.getResources().getColor(R.color.purple13));
        } else {
            activity.clearEnsureImage.setVisibility(View.GONE);
            activity.bottomEnsureView.setBackgroundColor(activity.getResources().getColor(R.color.color_b3b3b3));
        }
    }
}
