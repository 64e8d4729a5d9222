/*
 * Updates the share dialog's character counter after each edit, showing the current length over
 * the dialog's maximum and switching the counter's color once the limit is reached.
 */
package com.obdario.common.dialog;

import android.text.Editable;

import app.log.AppUtils;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.control.init.ApplicationBase;

/** 输入字数提示，达到上限时变色 */
class CountTextWatcher extends SimpleTextWatcher {

  final PlDynamicShareDialog dialog;

  CountTextWatcher(PlDynamicShareDialog plDynamicShareDialog) {
    this.dialog = plDynamicShareDialog;
  }

  @Override
  public void afterTextChanged(Editable s) {
    dialog.countText.setText(s.length() + "/" + dialog.maxTextLength);
    // With a maximum of 100, a length of 99 keeps the second color resource, while 100 or more
    // switches to the first.
    if (s.length() >= dialog.maxTextLength) {
      AppUtils.setTextColorFromRes(ApplicationBase.instance, R.color.pl_color_fd5a6d, dialog.countText);
    } else {
      AppUtils.setTextColorFromRes(ApplicationBase.instance, R.color.pl_color_bac1cb, dialog.countText);
    }
  }

}
