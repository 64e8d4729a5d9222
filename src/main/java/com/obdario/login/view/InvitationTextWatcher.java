package com.obdario.login.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Takes what is typed into the invitation view's hidden edit text: each character goes into the
 * next code slot, then the edit text is emptied again, so it only ever carries new input (and the
 * delete key reaches the key listener on an empty field).
 */
class InvitationTextWatcher implements TextWatcher {

    private final InputInvitationView invitationView;

    InvitationTextWatcher(InputInvitationView invitationView) {
        this.invitationView = invitationView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            return;
        }
        String text = s.toString();
        for (int i = 0; i < text.length(); i++) {
            invitationView.inputCode(String.valueOf(text.charAt(i)));
        }
        invitationView.editText.setText("");
    }
}
