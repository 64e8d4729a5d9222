package com.rensavio.obdario.history.api.data

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean
import com.rensavio.obdario.history.model.LoveHistoryCommentEntity

/**
 * Reply of a love story's comment page: the comments and the slogan shown with them.
 */
class LoveHistoryCommentListResult : BaseObjectDataBean<MutableList<LoveHistoryCommentEntity>>() {
    var slogan: String? = null
}
