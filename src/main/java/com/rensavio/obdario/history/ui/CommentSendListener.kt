/*
 * Sends the typed comment through the activity's presenter after trimming it and turning emoji
 * back into text, skipping blank content and any tap made while a send is flagged as running.
 */
package com.rensavio.obdario.history.ui

import android.view.View
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager
import com.rensavio.obdario.history.presenter.LoveHistoryPresenter

internal class CommentSendListener(val activity: LoveHistoryDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val etContent = activity.inputEdit
        // inputEdit must be set before the first click, or the !! throws.
        val content = etContent!!.text.toString().trim()
        if (CommonUtils.isBlank(content)) {
            return
        }

        if (activity.sending) {
            return
        }

        // Raised before the presenter call, so repeated taps while sending stays true return early
        // instead of posting the comment twice.
        activity.sending = true

        //表情文字回转
        val result = RensaVioEmojiManager.getInstance().emojiToText(content)
        val presenter = activity.presenter
        if (presenter != null) {
            (presenter as LoveHistoryPresenter).postComment(activity.poster?.id, result, activity.replyToUserId);
        }
    }
}
