package com.obdario.me.model.request.kt

import com.obdario.me.model.bean.kt.PicUrlData

import java.io.Serializable

/**
 * @Package     com.obdario.me.model.request.kt
 * @Description: 收入认证 请求
 */
class AuthIncomeRequest : Serializable {

    var type: String? = null// 公司类型

    /**
     * Held as a string, so no numeric range is enforced here.
     */
    var salary: String? = null// 工资

    var pic: List<PicUrlData>? = null
}
