/*
 * Shares the story on click only while iv_right_lottie is VISIBLE; when the view is INVISIBLE or
 * GONE, the click does nothing.
 */
package com.rensavio.obdario.history.ui

import android.view.View
import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView
import com.rensavio.obdario.history.R

internal class LottieVisibleClickListener(val activity: LoveHistoryDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.findViewById<LottieImageView>(R.id.iv_right_lottie)!!.visibility == View.VISIBLE) {
            activity.shareStory()
        }
    }
}
