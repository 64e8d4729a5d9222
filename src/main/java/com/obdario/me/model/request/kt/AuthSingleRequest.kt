/*
 * Carries a type, a sign_task_id and picture data as one Serializable object; every field starts
 * null.
 */
package com.obdario.me.model.request.kt

import com.obdario.me.model.bean.kt.PicUrlData

import java.io.Serializable

/**
 * @Package     com.obdario.me.model.request.kt
 * @Description: 身份认证
 */
class AuthSingleRequest : Serializable {

    var type: String? = null// 认证类型

    var sign_task_id: String? = null// 签名

    var pic: List<PicUrlData>? = null
}
