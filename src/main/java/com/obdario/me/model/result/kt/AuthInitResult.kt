/*
 * BaseBean subclass with one nullable data property, null by default.
 */
package com.obdario.me.model.result.kt

import com.rensavio.obdario.commonlibrary.bean.BaseBean
import com.obdario.me.model.bean.kt.AuthInitData

/**
 * 各项认证（车、房、学历、收入、工作、单身）页面的初始配置
 */
class AuthInitResult : BaseBean() {
    var data: AuthInitData? = null
}
