/*
 * Dialog callback that acts only when the OK choice is picked, calling the fragment's banUser with
 * the value captured at construction and an empty second argument; any other pick does nothing.
 */
package com.obdario.family.fragment;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

class AtMeClearConfirmListener implements CustomDialog.DialogEventListener {
    final FamilyAtMeMessageFragment fragment;
    final String value;

    AtMeClearConfirmListener(FamilyAtMeMessageFragment fragment, String value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick pick, CustomDialog parentDialog, Object r, Object r2) {
        if (DialogEnum.DialogPick.ok.equals(pick)) {
           fragment.banUser(value, "");
        }
    }
}
