package com.rensavio.obdario.history.api.data

import com.rensavio.obdario.commonlibrary.bean.BaseBean

/**
 * Reply of the deletion of a comment of a love story.
 */
class StoryCommentDeleteResult : BaseBean()
