/*
 * On click, moves focus to the fragment's items view and then asks the fragment to hide the
 * keyboard for it; any exception from hiding is only printed.
 */
package com.obdario.login.fragment.registercy;

import android.view.View;

class NicknameFocusListener implements View.OnClickListener {
    final RegisterCYAvatarNicknameFragment fragment;

    NicknameFocusListener(RegisterCYAvatarNicknameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.items.requestFocus();
        try {
            this.fragment.hideKeyboard(this.fragment.items, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
