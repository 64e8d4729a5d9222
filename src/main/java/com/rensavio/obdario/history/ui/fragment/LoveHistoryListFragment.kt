/*
 * Pages the stories of one type from the presenter into a staggered two-column grid and opens a
 * story's detail screen on a tap. The visibility callback and the scroll listener both go through
 * loadPage, whose loading and finished flags allow one request at a time and stop requests after
 * an empty page. Results arrive in onPosterListLoaded and errors in onNetResult, and each list
 * result is also broadcast as an event.
 */
package com.rensavio.obdario.history.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.obdario.common.action.DeepLinkHandler
import com.obdario.view.pager.BasePagerFragment
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.event.EventPublisher
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.model.LoveHistoryEventEntity
import com.rensavio.obdario.history.model.LoveHistoryPosterEntity
import com.rensavio.obdario.history.presenter.HistoryCallback
import com.rensavio.obdario.history.presenter.HistoryView
import com.rensavio.obdario.history.presenter.LoveHistoryPosterView
import com.rensavio.obdario.history.presenter.LoveHistoryPresenter
import com.rensavio.obdario.history.ui.LoveHistoryDetailActivity
import com.rensavio.obdario.history.ui.adapter.BlogPosterListAdapter

/**
 * One tab of the love story wall: the stories of the type given as KEY_TYPE in a two-column
 * grid, loaded a page at a time when the tab is first shown and when the grid is scrolled to its
 * end. A tap on a story opens it; a tap on a story's certificate badge opens the badge's link.
 */
class LoveHistoryListFragment : BasePagerFragment(), LoveHistoryPosterView {
    /**
     * Stored only by setPresenter; loadPage sends no request while it is null.
     */
    private var presenter: LoveHistoryPresenter? = null
    private val posters: MutableList<LoveHistoryPosterEntity> = ArrayList()
    private var adapter: BlogPosterListAdapter? = null
    private var type: String = ""
    /**
     * The next page index to request. It starts at 0 and advances only after a page that is not
     * empty.
     */
    private var page = 0
    /**
     * loading is true from a request until its result or error arrives; finished is true once a
     * page has come back empty.
     */
    private var loading = false
    private var finished = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Missing arguments or a missing key give an empty type.
        type = arguments?.getString("KEY_TYPE") ?: ""
        LoveHistoryPresenter(this)
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        val listAdapter = BlogPosterListAdapter(R.layout.love_item_poster, posters)
        listAdapter.itemClick = object : HistoryCallback<String> {
            override fun onItemClick(data: String) {
                // Badge taps with an empty link are ignored.
                if (data.isNotEmpty()) {
                    DeepLinkHandler.handleUrl(data, activity)
                }
            }
        }
        // Positions outside posters are ignored. The story goes to the detail screen both as its
        // id and as the whole model.
        listAdapter.setOnItemClickListener { _, _, position ->
            val poster = posters.getOrNull(position) ?: return@setOnItemClickListener
            val intent = Intent(activity, LoveHistoryDetailActivity::class.java)
            intent.putExtra("KEY_ID", poster.id)
            intent.putExtra("KEY_MODEL", poster)
            startActivity(intent)
        }
        recyclerView.adapter = listAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                // This fires only on a downward scroll once the grid cannot scroll further down.
                // Repeats while a request is running are dropped by loadPage.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadPage()
                }
            }
        })
        adapter = listAdapter
        return recyclerView
    }

    override fun onVisibilityChanged(firstLoad: Boolean, visible: Boolean) {
        // Loads only while the tab is still empty. A finished tab with no stories sends nothing
        // more.
        if (visible && posters.isEmpty()) {
            loadPage()
        }
    }

    private fun loadPage() {
        if (loading || finished) {
            return
        }
        loading = true
        presenter?.loadHistoryList(type, page, PAGE_SIZE, null)
    }

    override fun setPresenter(presenter: HistoryView?) {
        this.presenter = presenter as LoveHistoryPresenter?
    }

    override fun onPosterListLoaded(entity: List<LoveHistoryPosterEntity?>?, errMsg: String?) {
        loading = false
        // A null list, or one holding only nulls, counts as empty and ends paging for this tab.
        val loaded = entity?.filterNotNull() ?: emptyList()
        if (loaded.isEmpty()) {
            finished = true
        } else {
            // Example: after pages 0 and 1 each bring 20 stories, page is 2 and posters holds 40.
            page++
            posters.addAll(loaded)
            adapter?.notifyDataSetChanged()
        }
        // The wall enables its publish button once a list has loaded (EVENT_CODE_0032).
        val event = LoveHistoryEventEntity()
        event.type = type
        // A copy, so pages added to posters later do not change the list already sent. The event
        // goes out even when the page was empty.
        event.data = ArrayList(posters)
        EventPublisher.getInstance().sendEvent(EventMessage("EVENT_CODE_0032", event))
    }

    override fun onNetResult(netError: NetError?) {
        // Only the flag is cleared and page stays the same, so the next scroll to the end asks for
        // the same page again.
        loading = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.detach()
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
