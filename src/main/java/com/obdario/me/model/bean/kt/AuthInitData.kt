/*
 * Holds text values, string lists and a list of VerifySelectBean entries in one Serializable
 * object with no behavior of its own. Every field starts null except company_is_select, which
 * starts as "1", so readers must null-check every other field before use.
 */
package com.obdario.me.model.bean.kt

import com.obdario.me.model.bean.VerifySelectBean

import java.io.Serializable
import java.util.ArrayList

class AuthInitData : Serializable {
    var title: String? = null

    var image_small: String? = null

    /**
     * Unlike image_small, this is a list of strings, and it may be null or empty.
     */
    var image_big: ArrayList<String>? = null

    var image_copy: String? = null

    var title_copy: String? = null

    var date_copy: String? = null

    var salary_placeholder: String? = null

    var salary_list: ArrayList<String>? = null

    var select_salary: String? = null

    var default_province: String? = null

    var default_city: String? = null

    var car_placeholder: String? = null

    var select_list: ArrayList<String>? = null

    var floorage_placeholder: String? = null

    var house_type_placeholder: String? = null

    var default_select: String? = null

    /**
     * Serializing this object also serializes these elements, so VerifySelectBean must be
     * Serializable or writing fails with NotSerializableException.
     */
    var select_type_list: ArrayList<VerifySelectBean>? = null

    var button_text: String? = null

    var bottom_text: String? = null

    var bottom_content: String? = null

    var name_copy: String? = null

    var user_copy: String? = null

    var name_placeholder: String? = null

    var copy: String? = null

    var abbr_placeholder: String? = null

    var block_colleagues: String? = null

    var block_colleagues_text: String? = null

    var form_list: ArrayList<String>? = null

    var is_show_education_info: String? = null

    /**
     * 用于控制重新提交，是否展示上一次的选择数据,1 显示，0 不显示
     */
    var company_is_select: String = "1"

    /**
     * 用于控制重新提交，是否展示上一次的选择数据,1 显示，0 不显示
     */
    var block_colleagues_select: String? = null

    var content_copy: String? = null

    var upload_copy: String? = null

    var verifycode_default_desc: String? = null
}
