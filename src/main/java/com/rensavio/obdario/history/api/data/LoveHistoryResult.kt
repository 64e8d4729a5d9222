/*
 * Response bean whose BaseObjectDataBean payload is a nullable list of nullable poster entities,
 * plus string fields for timestamp, comment id and role tip text, background and color.
 */
package com.rensavio.obdario.history.api.data

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean
import com.rensavio.obdario.history.model.LoveHistoryPosterEntity

class LoveHistoryResult : BaseObjectDataBean<List<LoveHistoryPosterEntity?>?>() {
    /**
     * Only this field defaults to null; the others below default to an empty string.
     */
    var timestamp: String? = null
    var comment_id: String? = ""
    var role_tips: String? = ""
    var role_tips_bg: String? = ""
    var role_tips_color: String? = ""

    companion object {
        private const val serialVersionUID = -2462527546469974986L
    }
}
