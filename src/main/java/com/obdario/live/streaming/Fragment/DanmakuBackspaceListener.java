package com.obdario.live.streaming.Fragment;

import android.view.KeyEvent;
import android.view.View;

import com.obdario.common.util.StringUtils2;

class DanmakuBackspaceListener implements View.OnKeyListener {
    final ContentFragment fragment;

    DanmakuBackspaceListener(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    // Deletes a whole "@name" mention when backspace is pressed right after it
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of KEYCODE_DEL is handled, so each press is handled once and key-up is
        // ignored. Empty input falls through to default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
            String inputStr = this.fragment.inputEdit.getText().toString();
            if (inputStr.length() <= 0) {
                return false;
            }
            for (int i = 0; i < this.fragment.atUserList.size(); i++) {
                String name = this.fragment.atUserList.get(i);
                inputStr = inputStr.substring(0, this.fragment.countInputLength(this.fragment.inputEdit));
                // The text from the last "@" must equal the stored name exactly, so stored names
                // include the leading "@".
                int index = inputStr.lastIndexOf("@");
                if (index != -1) {
                    String atStr = inputStr.substring(index);
                    if (StringUtils2.isNotNullOrEmpty(atStr) && atStr.equals(name)) {
                        // Removes the whole mention and its list entry together, keeping
                        // atUserList in step with the text. Returning true stops the default
                        // one-character delete.
                        this.fragment.inputEdit.getText().delete(this.fragment.countInputLength(this.fragment.inputEdit) - atStr.length(), this.fragment.countInputLength(this.fragment.inputEdit));
                        this.fragment.atUserList.remove(i);
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
