/*
 * A Runnable that, when run, opens the soft keyboard for the given input through the host
 * activity.
 */
package com.rensavio.obdario.history.ui

import android.widget.EditText

internal class ShowKeyboardTask(
    private val editText: EditText,
    private val host: LoveHistoryDetailActivity,
    hint: String?
) : Runnable {

    override fun run() {
        host.showInputMethod(host, editText)
    }
}
