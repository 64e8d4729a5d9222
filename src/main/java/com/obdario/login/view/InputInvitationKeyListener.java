/*
 * Makes the delete key remove characters from an InputInvitationView. On a key-down of delete with
 * a positive count, it calls deleteCode and consumes the event.
 */
package com.obdario.login.view;

import android.view.KeyEvent;
import android.view.View;

class InputInvitationKeyListener implements View.OnKeyListener {
    final InputInvitationView invitationView;

    InputInvitationKeyListener(InputInvitationView invitationView) {
        this.invitationView = invitationView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so one press deletes once; with a count of zero or any
        // other key, returning false lets the default handling run.
        if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (invitationView.count > 0) {
                invitationView.deleteCode();
                return true;
            }
        }
        return false;
    }
}
