/*
 * Serializable holder of one nullable picture url, null by default.
 */
package com.obdario.me.model.bean.kt

import java.io.Serializable

/**
 * 认证提交的一张图片：本地路径，上传到阿里云后换成网络地址，以 {"url": ...} 发给服务端
 */
class PicUrlData : Serializable {
    var url: String? = null
}
