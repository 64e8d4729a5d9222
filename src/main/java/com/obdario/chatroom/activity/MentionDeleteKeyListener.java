/*
 * Makes the delete key remove a whole @mention at once. On key down it records the key code on the
 * activity. When the text from the last @ up to the cursor equals a stored mention, it deletes
 * that span and drops the entry from atUserMap. Key up resets the stored code to -1.
 */
package com.obdario.chatroom.activity;

import android.view.KeyEvent;
import android.view.View;

import app.log.AppUtils;

import com.obdario.control.tools.AppLogs;

import java.util.Map;

class MentionDeleteKeyListener implements View.OnKeyListener {

    final ChatRoomChatActivity activity;

    MentionDeleteKeyListener(ChatRoomChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        AppLogs.logWarn(AppUtils.buildStringBuilderWithParts("keyCode==", keyCode, "==KeyEvent==").append(event.getAction()).toString());
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL)) {
            activity.keyCode = keyCode;

            String content = activity.inputEditText.getText().toString();
            if (content.length() <= 0) {
                // Empty input returns false so the default delete handling runs.
                return false;
            }
            if (null != activity.atUserMap && activity.atUserMap.size() > 0) {
                for (Map.Entry entry : activity.atUserMap.entrySet()) {
                    String key = entry.getKey().toString();
                    String at  = entry.getValue().toString();
                    content = content.substring(0, ChatRoomChatActivity.getEditCursorIndex(activity, activity.inputEditText));
                    int index = content.lastIndexOf("@");
                    if (index != -1) {
                        String aimStr = content.substring(index);
                        // Example: with hi @Ann before the cursor and a stored value of @Ann, the
                        // four characters @Ann are deleted.
                        if (aimStr.equals(at)) {
                            activity.inputEditText.getText().delete(ChatRoomChatActivity.getEditCursorIndex(activity, activity.inputEditText) - aimStr.length(), ChatRoomChatActivity.getEditCursorIndex(activity, activity.inputEditText));
                            activity.atUserMap.remove(key);
                            // Returning true consumes the key, so the default handling does not
                            // delete one more character. Leaving right after remove means the map
                            // is not changed while the loop still iterates it.
                            return true;
                        }
                    }
                }
            }
        } else if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_DEL)) {
            activity.keyCode = -1;
        }
        return false;
    }
}
