package com.obdario.me.view.activity.kt

import android.text.Editable
import com.obdario.common.util.SimpleTextWatcher

/**
 * Re-checks the submit button after every edit of the channel description, which it needs filled.
 */
internal class DescribeTextWatcher(private val activity: MatchmakerInfoActivity) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        activity.updateSubmitButton()
    }
}
