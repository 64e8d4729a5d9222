/*
 * Internal option listener for CenterOptionDialog that forwards a chosen option to the dialog's
 * own listener, if one is set, and then always dismisses the dialog.
 */
package com.obdario.common.dialog;

class OptionSelectListener implements CenterOptionDialog.OnOptionSelectListener {

  final CenterOptionDialog dialog;

  OptionSelectListener(CenterOptionDialog centerOptionDialog) {
    this.dialog = centerOptionDialog;
  }

  @Override
  public void onOptionSelect(CenterOptionDialog.Option option) {
    if (dialog.onOptionSelectListener != null) {
      dialog.onOptionSelectListener.onOptionSelect(option);
    }
    dialog.dismiss();
  }

}
