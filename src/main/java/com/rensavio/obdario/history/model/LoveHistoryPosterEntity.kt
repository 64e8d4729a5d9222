/*
 * A serializable story record: author, target user, media, counters and review state. It travels
 * inside LoveHistoryEventEntity lists and in LoveHistoryDetailEntity.entity.
 */
package com.rensavio.obdario.history.model

import com.rensavio.obdario.commonlibrary.bean.PhotoBean

import java.io.Serializable

class LoveHistoryPosterEntity : Serializable {

    companion object {
        private const val serialVersionUID: Long = -3552033890347679924

        /**
         * in_audit holds one of these string codes.
         */
        const val AUDIT_Y = "0"
        const val AUDIT_N = "1"
    }

    var id: String? = null
    var userid: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var subtitle: String? = null
    var status_corner: String? = null
    var cert_tag: String? = null
    var cert_corner: String? = null

    /**
     * The dimensions default to the string "0" rather than null, so they can be parsed without a
     * null check.
     */
    var height: String = "0"
    var width: String = "0"

    var praises: String = "0"  // 点赞数
    var comments: String? = null  // 评论数
    var reward: String? = null
    var description: String? = null  //文字内容
    var video_url: String? = null   //视频地址
    var pic: String? = null
    var annex: String? = null
    /**
     * A new instance starts with AUDIT_N until its data is set.
     */
    var in_audit: String = AUDIT_N   //审核状态

    var story_status: String? = null

    /**
     * Starts as an empty mutable list, so it is non-null unless reassigned.
     */
    var pictures: MutableList<PhotoBean> = mutableListOf()

    var to_userid: String? = null

    var to_user_nickname: String? = null

    var to_user_avatar: String? = null

    var is_fail: String? = null   //是否审核失败

    var update_tag: String? = null

    var video_time: String? = null  //视频时间
}
