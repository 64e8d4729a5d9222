package com.obdario.me.view.activity

import android.text.Editable
import com.obdario.common.util.SimpleTextWatcher

/**
 * Re-colours the submit button after every edit of the self-introduction, so it follows the text
 * length and whether the text differs from the one loaded.
 */
class AboutMeTextWatcher(private val activity: AboutMeEditActivity) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        activity.updateSubmitColor()
    }
}
