package com.rensavio.obdario.history.api.data

import com.rensavio.obdario.commonlibrary.bean.BaseBean

/**
 * Reply of the deletion of a comment of a love story: the id of the deleted comment.
 */
class StoryCommentDeleteResult : BaseBean() {
    var comment_id: String? = ""
}
