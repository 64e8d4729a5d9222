/*
 * Inflates a title, a background view, a content label, an icon and an edit field into this
 * FrameLayout and exposes each one as a public field. It sets no text or listeners, so the owner
 * fills and wires them.
 */
package com.obdario.login.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.seldalia.jinzuan.R

class InfoMoreAttrView2 : FrameLayout {
    var tv_title: TextView? = null
    var view_bg: View? = null
    var tv_content: TextView? = null
    var iv_icon: ImageView? = null
    var et_content: EditText? = null

    /**
     * Each field stays null if its id is missing from the inflated layout.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_info_more_attr2, this)
        tv_title = findViewById<TextView>(R.id.tv_title)
        view_bg = findViewById<View>(R.id.view_bg)
        tv_content = findViewById<TextView>(R.id.tv_content)
        iv_icon = findViewById<ImageView>(R.id.iv_icon)
        et_content = findViewById<EditText>(R.id.et_content)
    }
}
