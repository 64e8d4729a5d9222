/*
 * Sends a blog permission update and ignores its outcome. The constructor registers the presenter
 * with the view but keeps no reference to it. Each updateBlogAuth call starts a new
 * SetBlogAuthTask. The task's callback does nothing visible on success or on error, so the view is
 * never told of the result.
 */
package com.obdario.common.presenter

import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
import com.obdario.common.asynctask.SetBlogAuthTask
import com.obdario.common.entity.SetBlogAuthBean

/**
 * 动态权限设置
 */
class BlogAuthPresenterImpl(view: BlogAuthView?) : BlogAuthPresenter {


    init {
        view?.setPresenter(this)
    }

    fun updateBlogAuth(remind_id: String, status: String) {
        SetBlogAuthTask(remind_id, status, BlogAuthCallback()).executeTask()
    }

    class BlogAuthCallback : AsyncTaskCallback<Any?> {
        override fun doAfterAscTaskSuccess(o: Any?) {
            // 设置结果不做处理
            val bean = o as SetBlogAuthBean?
        }

        override fun doAfterAscTaskError(errorItem: NetError?) {
        }

    }

    override fun detach() {

    }

}
