/*
 * Opens SetHelpActivity when clicked, passing the help page URL from the shared cde bean as the
 * "url" extra.
 */
package com.obdario.me.view.activity.kt

import android.content.Intent
import android.view.View
import com.rensavio.android.sdk.helper.CommonUtils
import com.obdario.control.init.ApplicationBase
import com.obdario.view.activity.SetHelpActivity

internal class HelpClickListener(private val activity: android.app.Activity) : View.OnClickListener {
    override fun onClick(view: View) {
        //求助
        val intent = Intent(activity, SetHelpActivity::class.java)
        // The bean is read on each click, so the URL reflects its current value rather than one
        // captured when the listener was built.
        val cdeBean = ApplicationBase.getCdeBean()
        intent.putExtra("url", CommonUtils.emptyIfNull(cdeBean.title_h5_url))
        activity.startActivity(intent)
    }
}
