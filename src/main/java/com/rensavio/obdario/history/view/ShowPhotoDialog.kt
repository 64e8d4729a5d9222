package com.rensavio.obdario.history.view

import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import com.rensavio.obdario.history.R

/**
 * Shows a picture of the story being written (a local file) across the screen; a tap anywhere
 * closes it.
 */
class ShowPhotoDialog(context: Context) : Dialog(context) {

    private val imageView: ImageView

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_show_photo)
        imageView = findViewById<ImageView>(R.id.iv_show_photo)!!
        findViewById<View>(R.id.ll_show_photo)!!.setOnClickListener { dismiss() }
        setCanceledOnTouchOutside(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** The picture at this file path. */
    fun showPhoto(path: String) {
        imageView.setImageBitmap(BitmapFactory.decodeFile(path))
    }
}
