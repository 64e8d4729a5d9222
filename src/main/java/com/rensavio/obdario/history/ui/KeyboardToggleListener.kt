/*
 * Switches the detail page between the soft keyboard and the expression view when the button's
 * checked state changes. Checking hides the keyboard and shows the expression view; unchecking
 * does the reverse.
 */
package com.rensavio.obdario.history.ui

import android.view.View
import android.widget.CompoundButton
import app.log.AppUtils
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.event.EventPublisher

/**
 * CompoundButton listener that toggles between the input method and the
 * expression (emoji) view on LoveHistoryDetailActivity.
 */
internal class KeyboardToggleListener(
        private val activity: LoveHistoryDetailActivity
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            activity.hideInputMethod(activity, activity.inputEdit)
            activity.expressView!!.visibility = View.VISIBLE
            // The event is published only when switching to the expression view. Switching back to
            // the keyboard publishes nothing.
            EventPublisher.getInstance().sendEvent(EventMessage<Any>("EVENT_CODE_0078"))

        } else {
            activity.showInputMethod(activity, activity.inputEdit)
            activity.expressView!!.visibility = View.GONE
        }
    }
}
