/*
 * Picker callback for the income verification screen: shows the chosen option's text in the
 * activity's option field, then has the activity re-evaluate whether submitting is allowed.
 */
package com.obdario.me.view.activity;

import android.view.View;

import com.obdario.pickerview.pick2.OptionsPickerView;

import java.util.ArrayList;

class IncomeOptionPickCallback implements OptionsPickerView.OnOptionsSelectListener {
    final ArrayList options;
    final IncomeVerifyActivity activity;

    IncomeOptionPickCallback(IncomeVerifyActivity incomeVerifyActivity, ArrayList arrayList) {
        this.activity = incomeVerifyActivity;
        this.options = arrayList;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // Only the first picker column is used; an index at or past the list size leaves the text
        // unchanged, but the submit state is still refreshed.
        if (options1 < this.options.size()) {
            this.activity.tvOption.setText((CharSequence) this.options.get(options1));
        }
        this.activity.updateSubmitState();
    }
}
