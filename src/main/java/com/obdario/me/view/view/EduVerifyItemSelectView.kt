/*
 * A selectable row for the education verification screen. On creation it inflates
 * view_edu_verify_item_select into itself. It then exposes the row's title text and arrow image as
 * public nullable fields, so callers can set their content.
 */
package com.obdario.me.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.seldalia.jinzuan.R

class EduVerifyItemSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,defStyleAttr:Int = 0): FrameLayout(context,attrs,defStyleAttr){
    var tv_item_title:TextView?=null
    var iv_arrow:ImageView?=null
    init{
        // Passing true attaches the inflated layout to this FrameLayout and returns this view, so
        // the lookups below search its children.
        val view = LayoutInflater.from(context).inflate(R.layout.view_edu_verify_item_select,this,true)
        tv_item_title = view.findViewById(R.id.tv_item_title)
        iv_arrow = view.findViewById(R.id.iv_arrow)
    }
}
