/*
 * Shows the debug_activity_main layout with no setup beyond the standard onCreate.
 */
package com.rensavio.obdario.history.debug

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.rensavio.obdario.history.R

class DebugActivityMainActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debug_activity_main)
    }


}
