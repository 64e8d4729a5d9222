/*
 * One row of a multi-type list. getItemType returns itemTypes, which is 1 unless changed, and the
 * other fields carry share, story, comment or slogan data for that row.
 */
package com.rensavio.obdario.history.model

import com.rensavio.obdario.commonlibrary.bean.ShareBean
import com.chad.library.adapter.base.entity.MultiItemEntity

class LoveHistoryDetailEntity : MultiItemEntity {

    /**
     * 分享对象
     */
    var shareBean: ShareBean? = null

    /**
     * 内容对象
     */
    var entity: LoveHistoryPosterEntity? = null
    /**
     * ui类型
     */
    var itemTypes: Int = 1

    var commentEntity: LoveHistoryCommentEntity? = null

    var commentList: MutableList<LoveHistoryCommentEntity>? = null

    var slogan: String? = null


    override fun getItemType(): Int = itemTypes
}
