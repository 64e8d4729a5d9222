/*
 * Reacts to each edit of the detail page's input field. Blank text hides the send view, and text
 * holding emoji codes is replaced by its converted form. Any other text shows the send view and
 * stores in the activity's pendingPosition how far it runs past 140 characters, as a negative
 * number.
 */
package com.rensavio.obdario.history.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.obdario.commonlibrary.utils.EmojiTextUtils
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager

/**
 * TextWatcher for the input of LoveHistoryDetailActivity: converts emoji text,
 * shows or hides the send view and passes to the activity how far the text
 * exceeds 140 characters.
 */
class TextLimitWatcher internal constructor(private val activity: LoveHistoryDetailActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Blankness is judged on the trimmed text, so spaces alone hide the send view. The length
        // check below counts the untrimmed text.
        val text = s?.toString()?.trim()?.toString()
        if (CommonUtils.isBlank(text)) {
            activity.sendView!!.visibility = View.GONE
        } else {
            if (RensaVioEmojiManager.getInstance().containsEmojiText(text)) {
                val emojiText: CharSequence? = RensaVioEmojiManager.getInstance().textToEmoji(text)
                //表情转换
                activity.inputEdit!!.setText(emojiText)
                // setText runs this watcher again with the converted text. Returning here stops
                // this pass from acting on the replaced content, and the cursor is placed at the
                // end.
                activity.inputEdit!!.setSelection(emojiText!!.length)
                return
            }
            //如果没有表情就是普通输入框
            EmojiTextUtils.setEmojiTextSize(activity.inputEdit, 0f)
            if (s != null && s.length > 0) {
                val size = s.length
                activity.sendView!!.visibility = View.VISIBLE
                // 150 characters gives -10; exactly 140 gives 0.
                if (size > 140) {
                    activity.pendingPosition = 140 - size
                } else {
                    activity.pendingPosition = 0
                }
            } else {
                activity.sendView!!.visibility = View.GONE
            }
        }
    }
}
