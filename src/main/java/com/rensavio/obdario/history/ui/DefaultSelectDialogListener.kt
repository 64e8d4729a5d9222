/*
 * Handles the answer from the default-sync dialog: it saves the answer for the current user, then
 * commits the story with the same value, "1" for ok and "0" for anything else.
 */
package com.rensavio.obdario.history.ui

import android.widget.CheckBox
import com.rensavio.obdario.commonlibrary.font.UserManager as MSConfig
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum
import com.rensavio.obdario.history.R

internal class DefaultSelectDialogListener(val activity: LoveHistoryPublishActivity) : CustomDialog.DialogEventListener {

    override fun EventActivated(pick: DialogEnum.DialogPick?, dialog: CustomDialog?, more: Any?, `object`: Any?) {
        if (DialogEnum.DialogPick.ok == pick) {
            // The key ends in the user id, so user 42 gets KEY_LOVE_STORY_DEFAULT_SELECT_42, and
            // the flag is stored before commitStory runs.
            PreferenceHelper.getInstance().putString("KEY_LOVE_STORY_DEFAULT_SELECT_" + MSConfig.getInstance().userId, "1")
            activity.commitStory("1")
            val cbSync = activity.findViewById<CheckBox>(R.id.cb_sync)
            cbSync!!.isChecked = true
        } else {
            // Any other pick, null included, stores "0" and leaves cb_sync unchanged.
            PreferenceHelper.getInstance().putString("KEY_LOVE_STORY_DEFAULT_SELECT_" + MSConfig.getInstance().userId, "0")
            activity.commitStory("0")
        }
    }
}
