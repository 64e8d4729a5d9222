/*
 * Provides one labelled row of the education forms, made of a title, optional search and
 * down-arrow icons, a text field and a click overlay. Five styled attributes decide which icons
 * show and whether the field can be typed into directly. When it cannot, the field is disabled and
 * loses its key listener, and the overlay takes the taps that setOnClickListener routes to it.
 * getContent and setContent read and write the field's text.
 */
package com.obdario.me.view.view.kt.eduverify

import android.content.Context
import android.text.method.KeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.seldalia.jinzuan.R
import com.obdario.R.styleable

class EduVerifyItemView : FrameLayout {

    var title: String? = ""
    var hint: String? = ""
    var show_icon_search: Boolean? = true
    var show_icon_down: Boolean? = true
    var et_enable: Boolean? = true

    var tv_edu_title: TextView? = null
    var iv_edu_search: ImageView? = null
    var et_edu_content: EditText? = null
    var iv_edu_down: ImageView? = null
    var view_click: View? = null

    /**
     * Click listeners go to the overlay, not to the row itself. They fire only while the overlay
     * is visible, which is when the field is not editable.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        view_click?.setOnClickListener(l)
    }

    constructor(context: Context) : this(context = context, attrs = null)

    constructor(context: Context, attrs: AttributeSet?) : this(context = context, attrs = attrs, defStyleAttr = 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val itemView = LayoutInflater.from(context).inflate(R.layout.edu_verify_item_view, this)
        // Attributes are read by position in eduVerifyItemStyle: 0 is editable (default false), 1
        // is hint, 2 is title, 3 is the down icon and 4 is the search icon (both default true).
        val typedArray = context.obtainStyledAttributes(attrs, styleable.eduVerifyItemStyle)
        show_icon_search = typedArray?.getBoolean(4, true)
        show_icon_down = typedArray?.getBoolean(3, true)
        et_enable = typedArray?.getBoolean(0, false)
        title = typedArray?.getString(2)
        hint = typedArray?.getString(1)
        typedArray?.recycle()
        tv_edu_title = itemView.findViewById(R.id.tv_edu_title)
        iv_edu_search = itemView.findViewById(R.id.iv_edu_search)
        et_edu_content = itemView.findViewById(R.id.et_edu_content)
        iv_edu_down = itemView.findViewById(R.id.iv_edu_down)
        view_click = itemView.findViewById(R.id.view_click)
        // The field's original key listener is saved here before it may be cleared below, so an
        // editable field gets the same listener back.
        keyListener = et_edu_content?.keyListener
        tv_edu_title?.text = title ?: ""
        iv_edu_search?.visibility = if (show_icon_search == true) View.VISIBLE else View.GONE
        iv_edu_down?.visibility = if (show_icon_down == true) View.VISIBLE else View.GONE
        et_edu_content?.hint = hint ?: ""
        et_edu_content?.isEnabled = et_enable ?: false
        et_edu_content?.keyListener = if (et_enable == true) keyListener else null
        view_click?.visibility = if (et_enable == true) View.GONE else View.VISIBLE
    }

    var keyListener: KeyListener? = null

    fun getContent(): String {
        return et_edu_content?.text.toString()
    }

    fun setContent(value: String?) {
        et_edu_content?.setText(value)
    }
}
