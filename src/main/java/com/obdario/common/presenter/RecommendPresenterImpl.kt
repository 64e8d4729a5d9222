/*
 * Loads one page of recommendation entries and hands it to the view. loadRecommendList passes the
 * page index, page size and function type straight to SmRecmdListTask. Its callback sends errors
 * to onNetResult and the cast bean, which may be null, to showRecommendList.
 */
package com.obdario.common.presenter

import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
import com.obdario.common.asynctask.SmRecmdListTask
import com.obdario.common.entity.SmRecmdListBean

/**
 * 推荐位逻辑
 */
@SuppressWarnings(value = ["deprecation"])
class RecommendPresenterImpl(view: RecommendView?) : RecommendPresenter {

    private var view: RecommendView? = view

    init {
        view?.setPresenter(this)
    }

    fun loadRecommendList(pageIndex: Int, pageSize: Int, functionType: String) {
        SmRecmdListTask(pageIndex, pageSize, functionType, object : AsyncTaskCallback<Any?> {
            override fun doAfterAscTaskError(errorItem: NetError) {
                view?.onNetResult(errorItem)
            }

            override fun doAfterAscTaskSuccess(o: Any?) {
                val bean = o as SmRecmdListBean?
                view?.showRecommendList(bean)
            }

        }).executeTask()
    }

    /**
     * After detach, late results are dropped, because both callbacks call through the now-null
     * view.
     */
    override fun detach() {
        view = null
    }

}
