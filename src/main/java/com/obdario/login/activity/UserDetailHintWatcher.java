package com.obdario.login.activity;

import android.text.Editable;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.SimpleTextWatcher;

/**
 * The line under the invite code field is purple while the field holds text, grey while it is empty.
 */
class UserDetailHintWatcher extends SimpleTextWatcher {
    final UserDetailActivity activity;

    UserDetailHintWatcher(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean filled = editable != null && editable.length() > 0;
        activity.lineFour.setBackgroundColor(activity.getResources().getColor(filled ? R.color.purple13 : R.color.color_b3b3b3));
    }
}
