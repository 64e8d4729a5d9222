/*
 * Builds a form row by inflating a layout of title, content, unit, edit field and arrow views. It
 * reads a title and an arrow flag from XML attributes and applies them once, when the view is
 * constructed. Callers then reach the child views through the public nullable fields.
 */
package com.obdario.me.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.seldalia.jinzuan.R
import com.obdario.R.styleable
import com.obdario.common.util.StringUtils2

class VerifyItemView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_verify_item_select, this)
        // Reads indices 1 and 0 of this styleable array; a missing boolean falls back to true, so
        // the arrow shows by default.
        val typedArray = context.obtainStyledAttributes(attrs, styleable.HouseVerifyItemSelect)
        // 标题内容 title content
        this.title = typedArray.getString(1)
        this.showNext = typedArray.getBoolean(0, true)
        // Recycled only after both values are copied into fields.
        typedArray.recycle()
        tv_title = findViewById(R.id.tv_title) //view
        // Title text is applied only here; later assignments to title do not refresh tv_title.
        tv_title?.setText(StringUtils2.emptyToDefault(title))
        tv_content = findViewById(R.id.tv_content) //view
        tv_m2 = findViewById(R.id.tv_m2) //view
        et_content = findViewById(R.id.et_content) //view
        iv_next = findViewById(R.id.iv_next) //view
        if (showNext){
            iv_next?.visibility = View.VISIBLE
        }else{
            // GONE also frees the arrow's layout space.
            iv_next?.visibility = View.GONE
        }
    }

    var tv_title: TextView? = null
    var tv_content: TextView? = null
    var tv_m2: TextView? = null
    var et_content: EditText? = null
    var iv_next: ImageView? = null
    var title: String? = ""
    var showNext = true
}
