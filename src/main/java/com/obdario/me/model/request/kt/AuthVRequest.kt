/*
 * Groups video details, an optional Bitmap and picture data in one object whose pic list is
 * mutable.
 */
package com.obdario.me.model.request.kt

import android.graphics.Bitmap

import com.obdario.me.model.bean.kt.PicUrlData

import java.io.Serializable

/**
 * @Package     com.obdario.me.model.request.kt
 * @Description: 视频认证
 */
class AuthVRequest : Serializable {

    var title: String? = null//视频封面标题

    var id: String? = null//唯一标识

    var type: String? = null//视频类型

    var video: String = ""//本地视频路径

    var bitmap: Bitmap? = null//本地图片

    var pic: MutableList<PicUrlData>? = null

    /**
     * These four video numbers all start at 0 until a caller sets them.
     */
    var videoWidth = 0

    var videoHeight = 0

    var videoBitrate = 0

    var videoRotation = 0
}
