/*
 * Inflates a description label, a range label and a ProgressSeekBar into this FrameLayout and
 * exposes them as public fields for the owner to fill.
 */
package com.obdario.login.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.rensavio.obdario.commonlibrary.view.ProgressSeekBar
import com.seldalia.jinzuan.R

class InfoMoreAttrView : FrameLayout {

    var tv_desc: TextView? = null
    var tv_range: TextView? = null
    var progressSeekBar: ProgressSeekBar? = null

    /**
     * The overloads let the view be built from code or from an XML layout.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_info_more_attr, this)
        tv_desc = findViewById<TextView>(R.id.tv_desc)
        tv_range = findViewById<TextView>(R.id.tv_range)
        progressSeekBar = findViewById<ProgressSeekBar>(R.id.progressSeekBar)
    }

    /**
     * Does nothing if the layout has no progressSeekBar.
     */
    fun setIncludeStateBar(include: Boolean) {
        progressSeekBar?.setIncludeStateBar(include)
    }
}
