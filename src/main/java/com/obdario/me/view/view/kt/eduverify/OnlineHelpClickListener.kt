/*
 * Opens SetHelpActivity from the online view's context and passes the shared help URL under the
 * "url" extra; the clicked view is ignored.
 */
package com.obdario.me.view.view.kt.eduverify

import android.content.Intent
import android.view.View
import com.rensavio.obdario.commonlibrary.font.PathConstant
import com.obdario.view.activity.SetHelpActivity

internal class OnlineHelpClickListener(private val onlineView: EduOnlineVerifyView) : View.OnClickListener {
    override fun onClick(view: View?) {
        val intent = Intent(onlineView.context, SetHelpActivity::class.java)
        intent.putExtra("url", PathConstant.ShareConfig.helpUrl)
        onlineView.context.startActivity(intent)
    }
}
