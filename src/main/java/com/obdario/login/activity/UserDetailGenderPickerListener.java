/*
 * Receives the picker's chosen row index and calls the activity's male or female selector when
 * that row's text matches.
 */
package com.obdario.login.activity;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.List;

/**
 * The gender picker of the profile page: "男" or "女" as picked becomes the page's gender.
 */
class UserDetailGenderPickerListener implements OptionsPickerView.OnOptionsSelectListener {
    final UserDetailActivity activity;
    final int position;
    final List<String> options;

    UserDetailGenderPickerListener(UserDetailActivity activity, int position, List<String> options) {
        this.activity = activity;
        this.position = position;
        this.options = options;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // A null list or an index outside it is ignored, so a bad row never throws.
        if (options == null || options1 < 0 || options1 >= options.size()) {
            return;
        }
        // Rows other than "男" and "女" change nothing.
        if ("男".equals(options.get(options1))) {
            activity.selectMale();
        } else if ("女".equals(options.get(options1))) {
            activity.selectFemale();
        }
    }
}
