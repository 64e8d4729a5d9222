/*
 * Carries a reason, a profession and picture data as one Serializable request object; all three
 * fields start null.
 */
package com.obdario.me.model.request.kt

import com.obdario.me.model.bean.kt.PicUrlData

import java.io.Serializable

/**
 * @Package     com.obdario.me.model.request.kt
 * @Description: 身份认证
 */
class AuthMatchmakerInfoRequest : Serializable {

    var describe: String? = null// 申请理由

    var profession: String? = null// 职业

    var pic: List<PicUrlData>? = null
}
