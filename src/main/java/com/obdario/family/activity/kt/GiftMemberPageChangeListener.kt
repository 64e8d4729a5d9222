/*
 * Keyboard listener that sets the activity's selectionMode to 0 when the keyboard shows and stores
 * the reported height in it when the keyboard hides.
 */
package com.obdario.family.activity.kt

import com.obdario.live.keyboard.KeyboardHeightProvider

class GiftMemberPageChangeListener(private val activity: GiftMemberListListActivity) : KeyboardHeightProvider.KeyboardListener {
    override fun onKeyboardShown(height: Int) {
        activity.selectionMode = 0
    }

    override fun onKeyboardHidden(height: Int) {
        activity.selectionMode = height
    }
}
