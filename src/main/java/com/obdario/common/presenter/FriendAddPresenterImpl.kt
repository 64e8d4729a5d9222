/*
 * Sends a friend request to one user and routes the reply back to the view. A successful reply
 * with a non-null bean goes to showAddFriendResult together with the target user id. Failures go
 * to onNetResult.
 */
package com.obdario.common.presenter

import com.rensavio.android.sdk.net.NetError
import com.obdario.common.asynctask.BaseRequestTask
import com.obdario.common.util.AddFriendView
import com.obdario.nearby.asynctask.AddFriendAsyncTask
import com.obdario.nearby.model.bean.AddFriendResultBean

/**
 * 添加好友
 */
class FriendAddPresenterImpl(view: FriendAddView?) : FriendAddPresenter {

    val view: FriendAddView? = view

    init {
        view?.setPresenter(this)
    }

    fun requestAddFriend(toUserId: String) {
        // A new task runs for each call, and the literal "0" is passed through as its last
        // argument.
        AddFriendAsyncTask(object : BaseRequestTask.ResultCallback<AddFriendResultBean> {
            override fun onSuccess(o: AddFriendResultBean?) {
                val bean = o
                // A null bean on success is dropped, so the view sees neither a result nor an
                // error.
                if (bean != null) {
                    val view = view
                    // The cast below throws ClassCastException if the view does not also implement
                    // AddFriendView.
                    if (view != null) {
                        // 结果交由实现了 AddFriendView 的视图处理
                        (view as AddFriendView).showAddFriendResult(bean, toUserId)
                    }
                }
            }

            override fun onError(item: NetError) {
                view?.onNetResult(item)
            }
        }, toUserId, "0").executeTask()
    }

    /** Nothing to release: the view is told only while requests run. */
    override fun detach() {
    }
}
