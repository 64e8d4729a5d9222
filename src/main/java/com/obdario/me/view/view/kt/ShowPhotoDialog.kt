/*
 * Dialog that shows an example image above optional tip text and is dismissed by a tap on its
 * content or outside it. The views are looked up in init, so setImage works before show().
 */
package com.obdario.me.view.view.kt

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.seldalia.jinzuan.R

/**
 * 认证示例图弹框：示例图片下面是说明文字，点任意处关闭
 */
class ShowPhotoDialog(context: Context) : Dialog(context) {

    private val imageView: ImageView
    private val tipsView: TextView

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_show_photo)
        imageView = findViewById<ImageView>(R.id.iv_show_photo)!!
        tipsView = findViewById<TextView>(R.id.tv_show_photo_tips)!!
        // A tap anywhere on the content closes the dialog; touches outside close it through
        // setCanceledOnTouchOutside.
        findViewById<View>(R.id.ll_show_photo)!!.setOnClickListener { dismiss() }
        setCanceledOnTouchOutside(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transparent window background and full width leave the layout itself as what
        // appears; this runs when the dialog is first created.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** 示例图片与说明文字；说明为空时不显示 */
    fun setImage(@DrawableRes resId: Int, tips: String?) {
        imageView.setImageResource(resId)
        tipsView.text = tips ?: ""
        tipsView.visibility = if (tips.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
