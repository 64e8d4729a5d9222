/*
 * Clears the chosen video and photos from the about-me edit screen. It then hides the video box
 * and shows the photo grid again.
 */
package com.obdario.me.view.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.obdario.commonlibrary.view.CommonRoundFrameLayout
import com.obdario.R

class AboutMeResetMediaClickListener(private val activity: AboutMeEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing happens until the activity has loaded its dataBean.
        activity.dataBean?.let {
            // 设置为空即可
            activity.videoLocalPath = ""
            activity.videoUrl = ""
            activity.coverPath = ""

            activity.imageList?.clear()
            activity.photoAdapter?.notifyDataSetChanged()

            activity.findViewById<CommonRoundFrameLayout>(R.id.video_play_box).visibility = View.GONE
            activity.findViewById<RecyclerView>(R.id.photo_recycler_view).visibility = View.VISIBLE
        }
    }
}
