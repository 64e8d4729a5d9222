/*
 * Moves the school selector's root layout vertically in response to keyboard callbacks by
 * rewriting the top margin of its FrameLayout params. Showing the keyboard resets the margin to
 * zero, and hiding it may set a negative margin worked out from the reported height and the
 * children's current positions. The root must sit inside a FrameLayout, or the casts fail.
 */
package com.obdario.login.view.kt

import android.widget.FrameLayout
import com.obdario.common.util.DensityUtil
import com.obdario.control.init.ApplicationBase
import com.obdario.live.keyboard.KeyboardHeightProvider
import kotlinx.android.synthetic.main.view_school_selector.view.*

class SchoolKeyboardListener(private val selectorView: SchoolSelectorView) :
    KeyboardHeightProvider.KeyboardListener {

    override fun onKeyboardShown(height: Int) {

        (selectorView.cl_school_root.layoutParams as FrameLayout.LayoutParams).apply {
            topMargin = 0
        }.also {
            // Reassigning the params is what makes the view apply the changed margin.
            selectorView.cl_school_root.layoutParams = it
        }

    }

    override fun onKeyboardHidden(height: Int) {
        val rootBottom = selectorView.cl_school_root.bottom
        val bgBottom = selectorView.view_bg.bottom
        val selectBottom = selectorView.cl_school_select.top
        // st is the free space, root bottom minus the select area's top and the background's
        // bottom; for example root 1800, select top 600 and background 900 give 300.
        val st = rootBottom - (selectBottom + bgBottom)
        // Shift the root up by the part of the given height that the free space below can't absorb
        val res = height - st
        // With height 800 and st 300, res is 500, so the margin becomes -(500 + 88dp in pixels);
        // when res is zero or less the margin is left as it is.
        if (res > 0) {
            (selectorView.cl_school_root.layoutParams as FrameLayout.LayoutParams).apply {
                topMargin = -(res + DensityUtil.dip2px(ApplicationBase.appContext, 88f))
            }.also {
                selectorView.cl_school_root.layoutParams = it
            }
        }
    }
}
