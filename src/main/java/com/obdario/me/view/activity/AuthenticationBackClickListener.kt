/*
 * Any click closes the authentication center screen via finish.
 */
package com.obdario.me.view.activity

import android.view.View

class AuthenticationBackClickListener(private val activity: AuthenticationCenterActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
