/*
 * Closes the V verification screen when the back icon in its title bar is tapped.
 */
package com.obdario.me.view.activity.kt

import android.view.View

/**
 * V标认证页标题栏的返回
 */
internal class LeftIconClickListener(private val activity: VActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
