/*
 * Text watcher for UserDetailActivity2 that sets lineFourView to purple13 while the watched text
 * is non-empty, and back to color_b3b3b3 when it is empty or null.
 */
package com.obdario.login.activity;

import android.text.Editable;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.SimpleTextWatcher;

class ButtonColorTextWatcher extends SimpleTextWatcher {
    final UserDetailActivity2 activity;

    ButtonColorTextWatcher(UserDetailActivity2 userdetailactivity2) {
        activity = userdetailactivity2;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every edit, so the color follows the text as the user types or clears it.
        if (editable != null && editable.length() > 0)
            activity.lineFourView.setBackgroundColor(activity.getResources().getColor(R.color.purple13));
        else
            activity.lineFourView.setBackgroundColor(activity.getResources().getColor(R.color.color_b3b3b3));
    }
}
