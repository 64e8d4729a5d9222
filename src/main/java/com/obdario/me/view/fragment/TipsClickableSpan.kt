/*
 * A text span that sends taps to the given HeartListFragment's tipsClick and draws its text
 * without an underline, in the fixed hex colour #877bfd.
 */
package com.obdario.me.view.fragment

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class TipsClickableSpan(private val fragment: HeartListFragment) : ClickableSpan() {

    override fun onClick(view: View) {
        fragment.tipsClick()
    }

    /**
     * Overrides the default link styling, so the span is set apart only by colour, not by an
     * underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = Color.parseColor("#877bfd")
    }
}
