/*
 * A text span that sends taps to the given HeartListFragment's tipsClick and draws its text
 * without an underline, in the fixed hex colour #877bfd.
 */
package com.obdario.me.view.fragment

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class TipsLinkSpan(private val fragment: HeartListFragment) : ClickableSpan() {

    override fun onClick(view: View) {
        fragment.tipsClick()
    }

    /**
     * Replaces the span's default link look, so no underline is drawn and only the fixed colour
     * marks it.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = Color.parseColor("#877bfd")
    }
}
