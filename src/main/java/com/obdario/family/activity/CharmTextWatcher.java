/*
 * Copies the charm field's text into the activity's savedBean after each edit. Empty text becomes
 * -1, and digits become their integer value.
 */
package com.obdario.family.activity;

import android.text.Editable;

import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.common.util.SimpleTextWatcher;

class CharmTextWatcher extends SimpleTextWatcher{
    final ApplyLimit4FamilyActivity activity;
    CharmTextWatcher(ApplyLimit4FamilyActivity activity){
        this.activity=activity;
    }
    @Override
    public void afterTextChanged(Editable s) {
        Logger.debug("ApplyLimit4FamilyActivity", "et_num_charm==" + s.length());
        // No option has been tapped yet, so there is nothing to update.
        if(activity.savedBean==null)
            return;
        try {
            // Example: clearing the field stores -1, the same marker the item listener skips when
            // it fills the field.
            activity.savedBean.setCharmValue(s.length() > 0 ? Integer.parseInt(s.toString()):-1);
        }catch (NumberFormatException e){
            // 输入无法解析时保留原值
        }
    }

}
