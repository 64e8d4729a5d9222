/*
 * Hides the view_mask overlay while the soft keyboard is shown and shows it again when the
 * keyboard hides; the reported height is ignored in both cases.
 */
package com.obdario.me.view.activity.kt

import android.view.View
import com.obdario.R
import com.obdario.live.keyboard.KeyboardHeightProvider

/**
 * 用于监听键盘显示和影藏时控制透明蒙板的内容
 */
class MaskVisibilityListener(private val activity: VActivity2) : KeyboardHeightProvider.KeyboardListener {
    override fun onKeyboardShown(height: Int) {
        // The mask is looked up on every event rather than cached, so the listener keeps only the
        // activity.
        val viewMask = activity.findViewById<View>(R.id.view_mask)
        viewMask.visibility = View.GONE
    }

    override fun onKeyboardHidden(height: Int) {
        val viewMask = activity.findViewById<View>(R.id.view_mask)
        viewMask.visibility = View.VISIBLE
    }
}
