package com.rensavio.obdario.history.api.data

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean
import com.rensavio.obdario.commonlibrary.bean.ShareBean
import com.rensavio.obdario.history.model.LoveHistoryPosterEntity

/**
 * Reply of a love story's detail request: the story and how to share it.
 */
class LoveHistoryDetailResult : BaseObjectDataBean<LoveHistoryPosterEntity>() {
    var share: ShareBean? = null
}
