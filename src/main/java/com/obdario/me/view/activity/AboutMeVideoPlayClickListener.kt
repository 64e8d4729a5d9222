/*
 * Opens the video player for the about-me video and passes its cover. The player starts with
 * autoplay and a delete option.
 */
package com.obdario.me.view.activity

import android.content.Intent
import android.view.View
import com.obdario.common.activity.CommonVideoPlayActivity

class AboutMeVideoPlayClickListener(private val activity: AboutMeEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val videoUrl = activity.videoUrl
        // Only a null url skips the launch.
        if (videoUrl != null){
            val intent = Intent(activity, CommonVideoPlayActivity::class.java)
            intent.putExtra("videoUrl", videoUrl)
            intent.putExtra("videoCoverUrl", activity.coverPath)
            intent.putExtra("autoPlay", true)
            intent.putExtra("showDelete", true)
            intent.putExtra("showAccost", false)
            // The player's result comes back to the activity under request code 2000.
            activity.startActivityForResult(intent, 2000)
        }
    }
}
