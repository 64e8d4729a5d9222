/*
 * Loads pages of heart list entries of a given type for a HeartListView, registering itself as
 * that view's presenter at construction. A loading flag lets only one loadHeartList request run at
 * a time. For page 0 it can first push the cached list from CacheDatabase to the view, then runs
 * HeartListTask with a page size of 20. On success the view gets the fresh data and page 0 is
 * written back under the same per-type key, so the next cached display shows the last successful
 * first page.
 */
package com.obdario.me.contract

import com.rensavio.android.data.db.dao.CacheDatabase
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser
import com.google.gson.reflect.TypeToken
import com.obdario.me.asynctask.HeartListTask
import com.obdario.me.model.bean.HeartListDataBean

class HeartListPresenterImpl(viewHeartListFragment: HeartListView) : HeartListPresenter {

    /**
     * Nullable so detach can drop it; every callback reaches it through ?., so results arriving
     * after detach are ignored.
     */
    private var view: HeartListView? = null
    private val gson = GsonParser()
    /**
     * True from the start of loadHeartList until HeartListTask reports success or error; while
     * true, further calls return at once, even for another type or page.
     */
    private var loading: Boolean = false

    init {
        this.view = viewHeartListFragment
        view?.setPresenter(this)
    }

    override fun detach() {
        view = null
    }

    /**
     * A call made while a load is running is dropped, not queued. Only pageIndex 0 is read from or
     * written to the cache.
     */
    fun loadHeartList(type: String, pageIndex: Int, showCache: Boolean) {
        if (loading) {
            return
        }
        loading = true
        // Show the cached first page before the request returns
        if (pageIndex == 0 && showCache) {
            // The key includes type, so each type keeps its own cached first page, e.g. type "1"
            // uses KEY_GET_HEART_LIST_1.
            val cache = CacheDatabase.instance().getString("KEY_GET_HEART_LIST_$type")
            val result = gson.parseType(cache, object : TypeToken<List<HeartListDataBean.DataBean>>() {}.type)
            // Only a list result is shown; the cast to MutableList is unchecked.
            if (result is List<*>) {
                view?.showHeartList(result as MutableList<HeartListDataBean.DataBean>, true)
            }
        }
        HeartListTask(object : AsyncTaskCallback<HeartListDataBean> {
            override fun doAfterAscTaskError(e: NetError) {
                // The flag is cleared before notifying the view, so the view can start another
                // load from inside its error handler.
                setLoading(false)
                view?.onNetResult(e)
            }

            override fun doAfterAscTaskSuccess(o: HeartListDataBean?) {
                val heartListResultBean = o
                // Cleared before showHeartList for the same reason as on error: the view may
                // request the next page right away.
                setLoading(false)
                view?.showHeartList(heartListResultBean?.data, false)
                // Only page 0 is stored, because the key has no page index and later pages would
                // overwrite the first page's cache.
                if (pageIndex == 0) {
                    CacheDatabase.instance().putString("KEY_GET_HEART_LIST_$type",
                            gson.toJson(heartListResultBean?.data))
                }
            }

        }, type, 20.toString(), pageIndex.toString()).execute()
    }

    /**
     * Called by the task callbacks; setting false from elsewhere reopens loadHeartList while a
     * request is still running.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun getGson(): GsonParser {
        return gson
    }

    fun getView(): HeartListView? {
        return view
    }
}
