package com.obdario.me.model.request.kt

import com.obdario.me.model.bean.kt.PicUrlData

import java.io.Serializable

/**
 * @Package     com.obdario.me.model.request.kt
 * @Description: 房产认证
 */
class AuthHouseRequest : Serializable {

    var province: String? = null// 省

    var city: String? = null// 市

    var community: String? = null// 小区

    /**
     * Held as a string, so no numeric range is enforced here.
     */
    var floorage: String? = null// 面积

    var house_type: String? = null// 房屋类型

    /**
     * PicUrlData must be Serializable for this request to serialize.
     */
    var pic: List<PicUrlData>? = null
}
