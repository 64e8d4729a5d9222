/*
 * Models a certificate page response as a tree of nullable, mutable fields: certificate details
 * with two user profiles, a button, an intro popup with rule entries, share options with their
 * popups, and a share-link button. Every nested class implements Serializable and none is declared
 * inner, so each one carries no hidden reference to an enclosing instance and can be serialized on
 * its own. The root class extends BaseObjectDataBean<Any>, and each class has a no-argument
 * constructor with properties defaulting to null. Only PopupInfoBean and ButtonBean have getters
 * that return an empty string in place of null, and only those two fix their serialVersionUID.
 */
package com.rensavio.obdario.history.api.data

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean
import java.io.Serializable

/**
 * The five root fields are independent and any of them may be null, so a reader null-checks each
 * one before walking into its nested data.
 */
class DivorceCertificateBean : BaseObjectDataBean<Any>() {
    /**
     * 离婚证证件信息
     */
    var cert_info: CertInfoBean? = null

    /**
     * 按钮类型和文案
     */
    var get_cert_button: GetCertButtonBean? = null

    /**
     * 介绍弹框信息
     */
    var introduce: IntroduceBean? = null

    /**
     * 分享按钮
     */
    var share_conf: List<ShareConfBean>? = null

    /**
     * 分享链接按钮
     */
    var share_link_button: ShareLinkButtonBean? = null

    /**
     * from_userinfo and to_userinfo use two separate classes with identical fields, so a change to
     * the shape of one must be repeated in the other.
     */
    class CertInfoBean : Serializable {
        /**
         * 底部Slogan
         */
        var bottom_logo: String? = null

        /**
         * 离婚证颁证日期
         */
        var cert_date: String? = null

        /**
         * 离婚证图标
         */
        var cert_image: String? = null

        /**
         * 证件编号
         */
        var cert_num: String? = null

        /**
         * 离婚证颁证状态
         */
        var cert_status_type: String? = null

        /**
         * 一句话描述
         */
        var cert_text: String? = null

        /**
         * 单身狗信息
         */
        var from_userinfo: FromUserinfoBean? = null

        /**
         * 分享链接
         */
        var share_url: String? = null

        /**
         * 分享链接入口文案
         */
        var share_url_desc: String? = null

        /**
         * 前单大佬信息
         */
        var to_userinfo: ToUserinfoBean? = null

        class FromUserinfoBean : Serializable {
            /**
             * 用户头像
             */
            var avatar: String? = null

            /**
             * 性别
             */
            var gender: String? = null

            /**
             * 昵称
             */
            var nickname: String? = null

            /**
             * 单身天数
             */
            var subtext: String? = null

            /**
             * 帐号ID
             */
            var username: String? = null
        }

        class ToUserinfoBean : Serializable {
            /**
             * 用户头像
             */
            var avatar: String? = null

            /**
             * 性别
             */
            var gender: String? = null

            /**
             * 昵称
             */
            var nickname: String? = null

            /**
             * 单身天数
             */
            var subtext: String? = null

            /**
             * 帐号ID
             */
            var username: String? = null
        }
    }

    class IntroduceBean : Serializable {
        /**
         * 获证邮寄地址
         */
        var img_btn_address: String? = null

        /**
         * 知道了
         */
        var img_btn_ok: String? = null

        /**
         * 继续申请
         */
        var img_btn_submit: String? = null

        var img_frame_header: String? = null

        var img_header: String? = null

        var img_middle: String? = null

        /**
         * Typed as String rather than Boolean, so callers compare its text instead of testing it
         * as a flag.
         */
        var isSubmit: String? = null

        var popup_header: String? = null

        var popup_text: String? = null

        var text_copyright: String? = null
        /**
         * RuleType is declared in the root class, not inside IntroduceBean, so code outside refers
         * to it as DivorceCertificateBean.RuleType.
         */
        var text_rule: List<RuleType>? = null

        var title: String? = null
    }

    class RuleType : Serializable {
        var title: String? = null

        var type: String? = null

        var value: String? = null
    }

    class ShareLinkButtonBean : Serializable {
        /**
         * 元素功能标记
         */
        var tag: String? = null

        var text: String? = null
    }

    /**
     * GetCertButtonBean has the same tag and text shape as ShareLinkButtonBean, but the two are
     * distinct types and cannot be assigned to each other.
     */
    class GetCertButtonBean : Serializable {
        var tag: String? = null

        var text: String? = null
    }

    /**
     * One entry of the share_conf list; popup_info and the other fields may each be null
     * independently.
     */
    class ShareConfBean : Serializable {
        /**
         * 用于客户端设置分享内容
         */
        var copy_text: String? = null
        var img: String? = null
        var popup_info: PopupInfoBean? = null

        var tag: String? = null
        var text: String? = null
        var type: String? = null

        /**
         * 弹框信息
         */
        class PopupInfoBean : Serializable {
            /**
             * 弹框中操作按钮的文案
             */
            var button: List<ButtonBean>? = null

            /**
             * 分享的标题，为空时返回空串
             */
            var title: String? = null
                get() = field ?: ""

            /**
             * 弹框顶部提示文字，为空时返回空串
             */
            var title_sub: String? = null
                get() = field ?: ""

            /**
             * Both getters return an empty string for a stored null, so reads never yield null.
             * Assigning null is still allowed, and the backing field keeps that null when
             * serialized.
             */
            class ButtonBean : Serializable {
                var tag: String? = null
                    get() = field ?: ""

                var text: String? = null
                    get() = field ?: ""

                companion object {
                    /**
                     * A fixed UID keeps previously serialized ButtonBean data readable after
                     * compatible class changes, instead of depending on a UID the JVM computes
                     * from the class shape.
                     */
                    private const val serialVersionUID = -3245015976082501609L
                }
            }

            companion object {
                /**
                 * This UID serves the same purpose for PopupInfoBean. Its title and title_sub
                 * getters never return null, but button can still be null.
                 */
                private const val serialVersionUID = -6433684689401288264L
            }
        }
    }
}
