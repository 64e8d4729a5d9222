/*
 * Callback contract for the history detail screen. It receives one detail entity, a detail list
 * with an optional error message, the whole history response and the result of deleting a story
 * comment.
 */
package com.rensavio.obdario.history.presenter

import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.rensavio.obdario.history.api.data.LoveHistoryResult
import com.rensavio.obdario.history.api.data.StoryCommentDeleteResult
import com.rensavio.obdario.history.model.LoveHistoryDetailEntity

/**
 * Unlike the other history views, the type argument here is the nullable HistoryView?.
 */
interface LoveHistoryDetailView : BaseView2<HistoryView?> {
    /**
     * 加载到数据
     */
    fun onLoveHistoryDetailLoaded(entity: LoveHistoryDetailEntity)

    /**
     * 加载到数据
     */
    fun onDetailListLoaded(entity: List<LoveHistoryDetailEntity>, errMsg: String?)
    /**
     * Gets the whole response, and it may be null, so implementations must check it.
     */
    fun onLoveHistoryLoaded(loveHistoryResult: LoveHistoryResult?)

    /**
     * 删除故事评论
     * @param storyCommentDeleteResult result
     */
    fun onStoryCommentDeleted(storyCommentDeleteResult: StoryCommentDeleteResult?)
}
