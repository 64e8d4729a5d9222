/*
 * Listener that records an event and stores the checkbox state under the same per-user "no tips"
 * key that BlogGuideDialog reads, as "1" for checked and "0" for unchecked.
 */
package com.obdario.common.dialog

import android.widget.CompoundButton
import com.rensavio.obdario.commonlibrary.font.UserManager as MSConfig
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper
import com.obdario.control.tools.EventTracker

internal object NoTipsCheckListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Logged on every state change, in both directions.
        EventTracker.onEvent("DT_news_pop2_Refuse")
        val save = if (isChecked) "1" else "0"
        PreferenceHelper.getInstance().putString("common_key_show_blog_message_notips_type2_" + MSConfig.getInstance().userId, save)
    }
}
