package com.obdario.me.model.request.kt

import com.obdario.me.model.bean.kt.PicUrlData

import java.io.Serializable

/**
 * @Package     com.obdario.me.model.request.kt
 * @Description: 工作认证 请求
 */
class AuthJobRequest : Serializable {

    var type: String? = null// 公司认证类型

    var name: String? = null// 公司信息

    var abbr: String? = null// 公司简称

    /**
     * Has the same name as AuthInitData.block_colleagues_select.
     */
    var block_colleagues_select: String? = null// 锁定同事

    /**
     * PicUrlData must be Serializable for this request to serialize.
     */
    var pic: List<PicUrlData>? = null
}
