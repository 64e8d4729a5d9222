/*
 * Serializable configuration for the story publishing flow, holding texts, tab items and limits.
 * HappinessProgressBinder forwards it whole as the init config extra to the publish screen. Every
 * field is a nullable string or list except dialog_content.
 */
package com.rensavio.obdario.history.model

import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem

import java.io.Serializable

class LoveHistoryInitEntity : Serializable {
    companion object {
        /**
         * 表示一个类实现了serializable接口后为了保证反序列化后内容保持一致，对于同一个类的不同对象值来说，
         * 就需要一个唯一的，一成不变的标识符序列化的字段，方便Java虚拟机在类加载的阶段根据UID验证类是否
         * 可以被顺利加载，对于UID，不明确指定的话则由虚拟机根据类的成员函数自行生成。倘若显示指定UID，
         * 则也可以在对象改变后避免反序列化失败。
         * 不显式指定UID字段时，修改类内容时序列化与反序列化时校验不一致，导致反序列化失败
         */
        private const val serialVersionUID: Long = 3519910487916015010
    }

    var title: String? = null
    var slogan: String? = null

    var hot: String? = null

    //底部title
    var select_bottom_title: String? = null

    //底部url
    var pic: String? = null

    //底部描述
    var select_bottom_desc: MutableList<String> ? = null

    //底部tips
    var next_bottom_tips: String? = null

    var tab: MutableList<CustomTabItem>? = null

    //占位文字
    var default_text: String? = null
    //默认同步选择
    var default_tick_sync: String? = null

    /**
     * Flags and limits are kept as strings, so callers must parse them. Each is null when absent.
     */
    var show_sync: String? = null  //是否显示同步
    var text_min: String? = null  //文字最少字数
    var text_max: String? = null // 文字最大字数
    var photo_min: String? = null
    var video_time_min: String? = null
    var video_time_max: String? = null

    var bottom_slogan: String? = null
    /**
     * Starts as an empty string rather than null, unlike its neighbours.
     */
    var dialog_content = ""
    var push_bottom_slogan: String? = null
    var push_slogan: String? = null
    var push_toast: String? = null


}
