/*
 * Saves the checked state of a compound button under the preference key
 * userbase_show_avatar_example on every toggle, and ignores the constructor argument.
 */
package com.obdario.view.custom;

import android.widget.CompoundButton;

import com.obdario.control.init.PrefsStore;

/**
 * 头像示例开关监听
 */
class AvatarExampleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    AvatarExampleCheckedListener(AvatarExampleView avatarExampleView){}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsStore.saveBoolean("userbase_show_avatar_example", isChecked);
    }
}
