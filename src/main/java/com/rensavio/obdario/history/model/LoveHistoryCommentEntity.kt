package com.rensavio.obdario.history.model

/**
 * 相恋故事回复内容对象
 */
class LoveHistoryCommentEntity {

    /**
     * 后台返回回复id
     */
    var id: String? = null

    /**
     * 所属故事id
     */
    var story_id: String? = null

    /**
     * 后台返回该条评论下回复所属id
     */
    var userid: String? = null

    /**
     * 后台返回该条评论下回复所属昵称
     */
    var nickname: String? = null

    /**
     *  A评论B回复内容
     */
    var content: String? = null

    /**
     *  发表时间
     */
    var dateline: String? = null

    /**
     *  性别
     */
    var gender: String? = null

    /**
     *  如果是回复，则回复B的id
     */
    var replyto_userid: String? = null

    /**
     *  如果是回复，则回复B的昵称
     */
    var replyto_nickname: String? = null

    /**
     * 头像
     */
    var avatar: String? = null
    /**
     * 发布用户的身份
     */
    var role_tips: String? = null
    /**
     * 发布用户身份标签的背景
     */
    var role_tips_bg: String? = null
    /**
     * 标签文字颜色
     */
    var role_tips_color: String? = null

    /**
     * 故事所属的用户id
     */
    var story_userid: String? = null
}
