/*
 * Serves two kinds of view from one presenter: a ShareInitView gets share setup data, and an
 * InviteResultView gets pages of friend invite results. Each load method runs a CallbackAsyncTask
 * whose doInBackground calls an ApiRequests endpoint and parses the body. Its callback then
 * forwards the parsed data field to the matching view. loadInviteResult also tracks the offset in
 * flight so that a repeated request is dropped.
 */
package com.obdario.me.contract

import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
import com.rensavio.obdario.commonlibrary.asynctask.CallbackAsyncTask
import com.rensavio.obdario.commonlibrary.mvp.BaseView2
import com.obdario.me.model.bean.FriendsInviteResultBean
import com.obdario.me.model.bean.ShareInitBean
import com.obdario.common.util.CommonUtils
import com.obdario.network.api.ApiRequests

class InvitePresenterImpl(view: BaseView2<InvitePresenter>) : InvitePresenter {

    private var getShareView: ShareInitView? = null
    private var inviteView: InviteResultView? = null
    /**
     * Offset of the loadInviteResult call in flight, or -1 when none is. It starts at -1, so a
     * first call with any other offset goes through.
     */
    private var lastOffset = -1

    /**
     * Running tasks are not cancelled; they still finish, but their callbacks find null views and
     * do nothing.
     */
    override fun detach() {
        getShareView = null
        inviteView = null
    }

    fun loadInviteResult(type: String, offset: Int, limit: Int) {
        // Skip a repeated request for the same offset
        if (lastOffset == offset) {
            return
        }
        lastOffset = offset
        object : CallbackAsyncTask<String, Int, FriendsInviteResultBean>(object : AsyncTaskCallback<Any?> {
            override fun doAfterAscTaskError(error: NetError) {
                // Reset only if no newer call replaced lastOffset. For example, with requests for
                // 0 and then 20, when 0 fails lastOffset stays 20, so 20 still counts as in
                // flight.
                if (lastOffset == offset) lastOffset = -1
                inviteView?.onNetResult(error)
            }

            override fun doAfterAscTaskSuccess(o: Any?) {
                if (lastOffset == offset) lastOffset = -1
                // The callback is typed Any?, so o is cast back to the bean type the task returns.
                val result = (o as FriendsInviteResultBean?)
                inviteView?.showInviteResult(result?.data)
            }
        }) {
            // params is unused; type, offset and limit come from the enclosing call. The result is
            // null unless the call succeeded with code 200 and a non-blank body that parses.
            override fun doInBackground(vararg params: String?): FriendsInviteResultBean? {
                var result: FriendsInviteResultBean? = null
                val apiResult = ApiRequests.getShareList(type, offset, limit)
                val text = apiResult.body
                if (apiResult.success && apiResult.code == 200) {
                    if (!text.isNullOrBlank()) {
                        result = CommonUtils.fromJsonOrNull(text, FriendsInviteResultBean::class.java)
                    }
                }
                return result
            }
        }.execute()
    }

    fun loadShareInit() {
        // Unlike loadInviteResult, overlapping calls here are not suppressed.
        object : CallbackAsyncTask<String, Int, ShareInitBean>(object : AsyncTaskCallback<Any?> {
            override fun doAfterAscTaskError(error: NetError) {
                getShareView?.onNetResult(error)
            }

            override fun doAfterAscTaskSuccess(o: Any?) {
                val result = (o as ShareInitBean?)
                getShareView?.showShareInit(result?.data)
            }
        }) {
            // Same rule as in loadInviteResult: null unless the call succeeded with code 200 and a
            // non-blank body that parses.
            override fun doInBackground(vararg params: String?): ShareInitBean? {
                var result: ShareInitBean? = null
                val apiResult = ApiRequests.ShareInitApi()
                val text = apiResult.body
                if (apiResult.success && apiResult.code == 200) {
                    if (!text.isNullOrBlank()) {
                        result = CommonUtils.fromJsonOrNull(text, ShareInitBean::class.java)
                    }
                }
                return result
            }
        }.execute()
    }

    /**
     * Runs after the property initializers above, so the view stored here is not reset to null by
     * them.
     */
    init {
        // A view implementing both interfaces is kept only as getShareView, and inviteView stays
        // null for it. A view implementing neither is still registered but receives no results.
        if (view is ShareInitView) {
            this.getShareView = view
        } else if (view is InviteResultView) {
            this.inviteView = view
        }
        view.setPresenter(this)
    }
}
