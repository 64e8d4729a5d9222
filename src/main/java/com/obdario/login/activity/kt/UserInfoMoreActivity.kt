/*
 * Hosts UserInfoMoreActivityFragment in fragment_container, passing on the KEY_TYPE extra with
 * key_merge set to false, and lets the fragment consume back presses before the default handling
 * runs.
 */
package com.obdario.login.activity.kt

import android.os.Bundle
import com.seldalia.jinzuan.R
import com.obdario.login.fragment.kt.UserInfoMoreActivityFragment
import com.obdario.view.BaseObdaRioActivity

/**
 * 填写更多资料页面
 */
class UserInfoMoreActivity : BaseObdaRioActivity(){

    private var fragment: UserInfoMoreActivityFragment? = null
    override fun onBackPressed() {
        // A true result means the fragment handled back itself, so the activity stays open; false
        // or a missing fragment falls through to the default back handling.
        if (fragment?.onBackPressed() == true)
            return
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info_more)
        val type = intent.getStringExtra("KEY_TYPE")
        fragment = UserInfoMoreActivityFragment()
        fragment?.arguments = Bundle().also {
            it.putBoolean("key_merge", false)
            it.putString("KEY_TYPE", type)
        }
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment!!)
                .commit()
    }
}
