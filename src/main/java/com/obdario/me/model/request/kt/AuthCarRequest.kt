package com.obdario.me.model.request.kt

import com.obdario.me.model.bean.kt.PicUrlData

import java.io.Serializable

/**
 * @Package     com.obdario.me.model.request.kt
 * @Description: 车产认证
 */
class AuthCarRequest : Serializable {

    var brand: String? = null// 品牌

    var model: String? = null// 型号

    var logo: String? = null// 商标

    /**
     * Serializing this request needs PicUrlData and the list's runtime type to be Serializable.
     */
    var pic: List<PicUrlData>? = null
}
