/*
 * After the button area lays out, sets the button background's height to the area's measured
 * height plus 50dp, then lets the activity adjust the button height.
 */
package com.obdario.pay.activity.kt

import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.obdario.R
import com.obdario.common.util.DensityUtil

/**
 * 按钮区域布局完成后，按其高度调整按钮背景的高度，只执行一次
 */
class MemberBuyLayoutListener(private val activity: MemberBuyActivity) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val params = activity.findViewById<View>(R.id.button_bg_view).layoutParams as ConstraintLayout.LayoutParams
        val height = activity.findViewById<View>(R.id.button_view).measuredHeight
        // For example, a measured height of 300px at density 3 gives 300 + 150 = 450px.
        params.height = height + DensityUtil.dpToPx(activity, 50f)
        activity.findViewById<View>(R.id.button_bg_view).layoutParams = params
        activity.adjustButtonHeight()
        // The listener is removed from button_view's observer, so it has to have been registered
        // there.
        activity.findViewById<View>(R.id.button_view).viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
