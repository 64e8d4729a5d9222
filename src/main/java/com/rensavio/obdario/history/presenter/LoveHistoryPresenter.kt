/*
 * Mediates between history screens and the module service: each constructor binds one kind of
 * view, hands this presenter to it through setPresenter, then calls start to fetch the service
 * object. Load methods give the service an anonymous IMLoginListener. On success, the listener
 * casts the untyped result to the expected result class and forwards it to one or more view
 * fields; on failure, it forwards the NetError. Views are nullable and called through ?., so
 * results aimed at an unbound view are dropped, and after detach every such callback does nothing.
 */
package com.rensavio.obdario.history.presenter

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.TextView
import app.log.AppUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean
import com.rensavio.obdario.commonlibrary.bean.PhotoBean
import com.rensavio.obdario.commonlibrary.font.PathConstant
import com.rensavio.obdario.commonlibrary.font.UserManager
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice
import com.rensavio.obdario.commonlibrary.service.callback.IMLoginListener
import com.rensavio.obdario.history.api.data.LoveHistoryCommentListResult
import com.rensavio.obdario.history.api.data.LoveHistoryCommitBody
import com.rensavio.obdario.history.api.data.LoveHistoryCommitBodyUpData
import com.rensavio.obdario.history.api.data.LoveHistoryDetailResult
import com.rensavio.obdario.history.api.data.LoveHistoryInitResult
import com.rensavio.obdario.history.api.data.LoveHistoryResult
import com.rensavio.obdario.history.api.data.StoryCommentDeleteResult
import com.rensavio.obdario.history.model.LoveHistoryDetailEntity

/**
 * 描述：
 * 历史模块 业务处理
 */
class LoveHistoryPresenter : HistoryView {
    /**
     * Set only by start; every service-backed method uses ?., so before start those calls do
     * nothing and return null or a default PhotoBean.
     */
    private var obdarioService: IObdarioModuleSeivice? = null
    /**
     * Of the view fields, a view constructor sets exactly one; the private setters mean views are
     * bound only by constructors and cleared only by detach.
     */
    var detailView: LoveHistoryDetailView? = null
        private set
    var listView: LoveHistoryPosterView? = null
        private set
    var initView: LoveHistoryInitView? = null
        private set

    var commitView: LoveHistoryInitListener? = null
        private set
    var userView: UserInfoView? = null
        private set
    private var shareView: HistoryEmptyView? = null

    /**
     * Binds no view and never calls start, so obdarioService stays null until start is called by
     * the owner.
     */
    constructor()

    /**
     * Each view constructor stores the view before calling setPresenter and calls start last, so a
     * view that calls presenter methods from inside setPresenter still finds obdarioService null.
     */
    constructor(viewDetail: LoveHistoryDetailView) {
        detailView = viewDetail
        detailView?.setPresenter(this)
        start()
    }

    constructor(viewFragment: LoveHistoryPosterView) {
        listView = viewFragment
        listView?.setPresenter(this)
        start()
    }

    constructor(viewShareHappiness: HistoryEmptyView) {
        shareView = viewShareHappiness
        shareView?.setPresenter(this)
        start()
    }

    constructor(viewShareHappiness2: UserInfoView) {
        userView = viewShareHappiness2
        userView?.setPresenter(this)
        start()
    }

    /**
     * This and the next constructor take nullable views; passing null binds nothing, but start
     * still runs.
     */
    constructor(viewInit: LoveHistoryInitView?) {
        initView = viewInit
        initView?.setPresenter(this)
        start()
    }

    constructor(viewCommit: LoveHistoryInitListener?) {
        commitView = viewCommit
        commitView?.setPresenter(this)
        start()
    }

    override fun start() {
        // The cast is to a non-null type, so a null lookup result or an object of another type
        // throws here and the constructor fails.
        obdarioService = AppUtils.navigateToObject("/app/ObdarioModuleServiceImple") as IObdarioModuleSeivice
    }

    /**
     * Only views are cleared; the service reference stays, so release can still be called and late
     * callbacks reach no view.
     */
    override fun detach() {
        shareView = null
        userView = null
        initView = null
        commitView = null
        detailView = null
        listView = null
    }

    fun release() {
        obdarioService?.clearExpress()
    }

    /**
     * 故事墙列表
     */
    fun loadHistoryList(type: String, page: Int, pageSize: Int, extra: String?) {
        obdarioService?.loadLoveHistory(type, page, pageSize, extra, object : IMLoginListener<Any?> {
            override fun onSuccess(o: Any?) {
                // The nullable cast lets a null result through, which reaches onPosterListLoaded
                // as two nulls; a result of another class would throw ClassCastException.
                var resultBody: LoveHistoryResult? = o as LoveHistoryResult?
                listView?.onPosterListLoaded(resultBody?.data, resultBody?.timestamp)
            }

            override fun onFailure(error: NetError) {
                listView?.onNetResult(error)
            }
        })
    }

    fun resolvePath(path: String): String? {
        // The thumbnail path of the picture at path, in the thumbnail folder PATH_KEY names.
        return obdarioService?.createThumbnail(
            PathConstant.PATH_KEY,
            path
        )
    }

    /**
     * 发表故事配置项
     */
    fun loadInitData() {
        obdarioService?.initLoveHistory(object : IMLoginListener<Any?> {
            override fun onFailure(error: NetError) {
                initView?.onNetResult(error)
            }

            override fun onSuccess(o: Any?) {
                val resultBody: LoveHistoryInitResult? = o as LoveHistoryInitResult?
                initView?.onLoveHistoryInitLoaded(resultBody?.data)
                // The same init data goes to both the init view and the commit listener, whichever
                // of them is bound.
                commitView?.onHistoryInitReady(resultBody?.data)
            }
        })
    }

    /**
     * 用户信息
     */
    fun loadUserInfo(username: String) {
        obdarioService?.loadUserDetail(username, object : IMLoginListener<Any?> {
            override fun onFailure(error: NetError) {
                userView?.onNetResult(error)
            }

            override fun onSuccess(o: Any?) {
                // A null result is passed on as null rather than treated as a failure.
                val bean = o as MsUserInfoBean?
                userView?.onUserInfoLoaded(bean)
            }
        })
    }

    /**
     * 获取当前用户信息
     */
    fun getCurrentUser(): MsUserInfoBean? {
        // Goes through the service, so it returns null before start; getCurrentUserId instead
        // reads UserManager directly and works without start.
        return obdarioService?.getMyUserInfo()
    }

    /**
     * 故事墙详情
     */
    fun loadDetail(storyId: String?) {
        obdarioService?.loadLoveHistoryDetail(storyId, object : IMLoginListener<Any?> {
            override fun onFailure(error: NetError) {
                detailView?.onNetResult(error)
            }

            override fun onSuccess(o: Any?) {
                val result = o as LoveHistoryDetailResult?
                detailView?.onLoveHistoryDetailLoaded(LoveHistoryDetailEntity().apply {
                    // itemTypes 1 marks the single header entry with story data and share info;
                    // comment rows from loadCommentList use 2, so the detail list can tell them
                    // apart.
                    itemTypes = 1
                    entity = result?.data
                    shareBean = result?.share
                })
            }
        })
    }

    fun getCurrentUserId(): String? {
        return UserManager.getInstance().userId
    }

    /**
     * 删除故事评论
     */
    fun deleteStoryComment(commentId: String?) {
        obdarioService?.deleteStoryComment(
            commentId, object : IMLoginListener<Any?> {
                override fun onFailure(error: NetError) {
                    detailView?.onNetResult(error)
                }

                override fun onSuccess(o: Any?) {
                    val result = o as StoryCommentDeleteResult?
                    if (CommonUtils.isNotEmpty(result)) {
                        detailView?.onStoryCommentDeleted(result)
                    }
                }
            })
    }

    fun report(userId: String, postId: String, commentId: String) {
        // No listener is passed, so the outcome of the report never reaches a view.
        obdarioService?.reportLoveHistoryComment(userId, postId, commentId)
    }

    /******************************************************************************************************
     *              屏幕自适应获取图片宽高
     */
    fun getPhotoSize(width: Int, height: Int): PhotoBean {
        val resultBean = PhotoBean()
        // Index 0 of the returned array is taken as width and index 1 as height; if the service is
        // unset or returns null, the bean keeps its default sizes.
        obdarioService?.getPicSize(width, height)?.apply {
            resultBean.width = this[0]
            resultBean.height = this[1]
        }
        return resultBean
    }

    fun getLocalImageSize(local: String): PhotoBean {
        var start = System.currentTimeMillis()
        var resultBean = PhotoBean()

        // A blank path skips decoding and returns the bean with its default sizes.
        if (CommonUtils.isNotBlank(local)) {
            val options = BitmapFactory.Options()
            // With inJustDecodeBounds set, decodeFile reads only the image header and allocates no
            // pixels; if the file cannot be decoded, outWidth and outHeight are -1.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(local, options)
            resultBean.width = options.outWidth
            resultBean.height = options.outHeight
        }
        return resultBean
    }

    /**
     * 故事墙发表
     */
    fun commitStory(body: LoveHistoryCommitBody) {
        // The fields of body are passed by position, so their order must match the parameter order
        // of publishDynamic.
        obdarioService?.publishDynamic(
            body.video_url,
            body.video_time,
            body.width,
            body.height,
            body.urlList,
            body.story_status,
            body.description, body.rotation, body.bitrate, body.picture, body.to_userid, body.sync,
            body.comeFrom,
            CommitCallback()
        )
    }

    private class CommitCallback internal constructor() : IMLoginListener<Any?> {
        override fun onSuccess(o: Any?) {
            val result = o as LoveHistoryResult?
        }

        override fun onFailure(error: NetError) {
        }
    }

    /**
     * 故事墙更新
     */

    fun updateStory(body: LoveHistoryCommitBodyUpData) {
        // Same argument order as commitStory, with the story id placed first.
        obdarioService?.publishDynamicWithUrl(
            body.id,
            body.video_url,
            body.video_time,
            body.width,
            body.height,
            body.urlList,
            body.story_status,
            body.description,
            body.rotation,
            body.bitrate,
            body.picture,
            body.to_userid,
            body.sync,
            body.comeFrom,
            CommitUpdateCallback()
        )
    }

    private class CommitUpdateCallback internal constructor() : IMLoginListener<Any?> {
        override fun onSuccess(o: Any?) {
            val result = o as LoveHistoryResult?
        }

        override fun onFailure(error: NetError) {
        }
    }
    /**
     * 故事墙评论列表
     */
    fun loadCommentList(storyId: String?, page: Int, pageSize: Int) {
        obdarioService?.loadLoveHistoryComments(
            storyId,
            page,
            pageSize,
            object : IMLoginListener<Any?> {
                override fun onSuccess(o: Any?) {
                    val resultBody: LoveHistoryCommentListResult? =
                        o as LoveHistoryCommentListResult?
                    val bodyList: MutableList<LoveHistoryDetailEntity> = mutableListOf()
                    // slogan is read before the emptiness check, so it is null when the result is
                    // null. For example, three comments with slogan s yield three itemTypes 2
                    // entries each holding s.
                    val slogan = resultBody?.slogan
                    if (CommonUtils.isNotEmpty(resultBody)) {
                        // isNotEmpty has just ruled out a null result, which is what the non-null
                        // assertion relies on.
                        resultBody!!.data.forEach {
                            bodyList.add(LoveHistoryDetailEntity().apply {
                                itemTypes = 2
                                commentEntity = it
                                this.slogan = slogan
                            })
                        }
                    }
                    // The list is delivered even when empty, so the view is called on every
                    // successful response.
                    detailView?.onDetailListLoaded(bodyList, slogan)
                }

                override fun onFailure(error: NetError) {
                    detailView?.onNetResult(error)
                }
            }
        )
    }

    /**
     * 发表评论
     */
    fun postComment(infoId: String?, content: String, reply_id: String?) {
        // A null reply_id is sent as an empty string, so the service always receives a non-null
        // reply id.
        obdarioService?.commentLoveHistory(infoId, content, reply_id ?: "", object : IMLoginListener<Any?> {
            override fun onFailure(error: NetError) {
                detailView?.onNetResult(error)
            }

            override fun onSuccess(o: Any?) {
                val result = o as LoveHistoryResult?
                detailView?.onLoveHistoryLoaded(result)
            }
        })
    }

    /**
     * 播放视频
     */
    fun openVideoPlayer(videoUrl: String, cover: String) {
        // The video URL and cover are handed to the page opened at this route.
        obdarioService?.openPage(
            "/app/PLVideoTextureViewActivity",
            videoUrl,
            cover
        )
    }

    /**
     * 跳转到路由地址
     */
    fun openRoute(tag: String, context: Context) {
        // Resolves tag through the service's deep-link handling, using context to start whatever
        // it opens.
        obdarioService?.handleDeepLink(tag, context)
    }

    fun bindTextView(str1: String?, textView: TextView?, str2: String?) {
        obdarioService?.displayExpress(str1, textView, str2)
    }

    /**
     * 打开内嵌页面
     */
    fun showDialog(context: Context, titl: String, content: String) {
        // Only forwards to the service; with the service unset, no dialog appears.
        obdarioService?.showFinishDialog(context, titl, content)
    }

}
