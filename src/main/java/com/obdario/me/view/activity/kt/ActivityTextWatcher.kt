/*
 * Re-runs VActivity2's submit-button update after every edit to the watched text.
 */
package com.obdario.me.view.activity.kt

import android.text.Editable
import com.obdario.common.util.SimpleTextWatcher

class ActivityTextWatcher(private val activity: VActivity2) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable) {
        activity.updateSubmitButton()
    }
}
