package com.obdario.login.activity;

import android.text.Editable;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.SimpleTextWatcher;

/**
 * The line under the nickname field is purple while the field holds text, grey while it is empty.
 */
class UserDetailBackgroundWatcher extends SimpleTextWatcher {
    final UserDetailActivity activity;

    UserDetailBackgroundWatcher(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean filled = editable != null && editable.length() > 0;
        activity.lineOne.setBackgroundColor(activity.getResources().getColor(filled ? R.color.purple13 : R.color.color_b3b3b3));
    }
}
