/*
 * Share-text input filter: trims text entered into an empty field and rejects any edit that would
 * exceed the dialog's maximum length.
 */
package com.obdario.common.dialog;

import android.text.InputFilter;
import android.text.Spanned;

/** 输入长度限制 */
class InputLengthFilter implements InputFilter {

  final PlDynamicShareDialog dialog;

  InputLengthFilter(PlDynamicShareDialog plDynamicShareDialog) {
    this.dialog = plDynamicShareDialog;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    if (dest.length() <= 0) {
      source = source.toString().trim();
    }

    int inputTxtLen = source.length();
    // The new length is source plus existing text minus the replaced range. With a maximum of 100,
    // 98 existing characters and a 5-character paste, 103 is over the limit, so the whole paste is
    // dropped rather than cut.
    if (inputTxtLen + dest.length() - (dend - dstart) > dialog.maxTextLength) {
      source = "";
    }
    return source;
  }

}
