package com.obdario.me.model.request.kt

import com.obdario.me.model.bean.kt.PicUrlData

import java.io.Serializable

/**
 * @Package     com.obdario.me.model.request.kt
 * @Description: 教育程度认证
 */
class AuthEduRequest : Serializable {

    /**
     * The two code fields are independent; nothing here keeps them exclusive.
     */
    var verifycode: String? = null// 验证码  国内用

    var verifycodeHK: String? = null// 验证码
    /**
     * 国外教育用   最高学历
     */
    var education: String? = null

    /**
     * 国外教育用   毕业学校
     */
    var graduate_school: String? = null

    /**
     * 表单    枚举：入学表单  毕业表单 身份认证表单
     */
    var form: String? = null

    var type: String? = null// 类型

    /**
     * PicUrlData and the list's runtime type must be Serializable.
     */
    var pic: List<PicUrlData>? = null
}
