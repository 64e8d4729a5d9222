/*
 * Text watcher for UserDetailActivity2 that colors the activity's lineOneView purple13 while the
 * watched field holds any text, and color_b3b3b3 when the text is empty.
 */
package com.obdario.login.activity;

import android.content.res.Resources;
import android.text.Editable;
import android.view.View;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.SimpleTextWatcher;

class BackgroundColorTextWatcher extends SimpleTextWatcher {
    final UserDetailActivity2 activity;

    BackgroundColorTextWatcher(UserDetailActivity2 userdetailactivity2) {
        activity = userdetailactivity2;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean flag;
        // A null Editable is treated the same as empty text.
        if (editable != null && editable.length() > 0) {
            flag = true;
        } else {
            flag = false;
        }
        View view = activity.lineOneView;
        Resources resources;
        // Both branches read the same Resources; only the color chosen below depends on flag.
        if (flag)
            resources = activity.getResources();
        else
            resources = activity.getResources();
        if (flag)
            view.setBackgroundColor(resources.getColor(R.color.purple13));
        else
            view.setBackgroundColor(resources.getColor(R.color.color_b3b3b3));
    }
}
