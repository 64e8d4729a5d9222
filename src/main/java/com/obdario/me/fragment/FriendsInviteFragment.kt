/*
 * Lists invite results of one type in a RecyclerView and loads them through the presenter in pages
 * of PAGE_SIZE, using the current row count as the offset. Pages arrive in showInviteResult, which
 * appends them and clears hasMore on a short page. Errors arrive in onNetResult and are shown as a
 * toast. Loading starts on the first lazy show and continues when scrolling stops at the last row.
 */
package com.obdario.me.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.net.NetError
import com.seldalia.jinzuan.R
import com.obdario.me.contract.InvitePresenter
import com.obdario.me.contract.InvitePresenterImpl
import com.obdario.me.contract.InviteResultView
import com.obdario.model.entity.FriendsInviteEarningBean
import com.obdario.me.model.bean.FriendsInviteResultBean
import com.obdario.me.view.adapter.FriendsInviteEarningAdapter
import com.obdario.nearby.view.fragment.BaseLazyFragment

/**
 * One tab of the invite-friends screen: the invited friends ("invite") or the rewards earned
 * ("income"), in the server's rows (date headers, reward rows, friend rows). The list loads when
 * the tab first shows and pages on as it is scrolled to its end.
 */
class FriendsInviteFragment(val type: String = "income") : BaseLazyFragment(), InviteResultView {

    private var presenter: InvitePresenter? = null
    /**
     * Lives as long as the fragment, so the adapter of a rebuilt view shows the rows already
     * loaded.
     */
    private val dataList = ArrayList<FriendsInviteEarningBean>()
    private var adapter: FriendsInviteEarningAdapter? = null

    /** Whether the last page came back full, so that another may follow. */
    private var hasMore = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.fragment_friends_invite, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The new presenter is not kept here; the presenter field is filled only through
        // setPresenter.
        InvitePresenterImpl(this)
        adapter = FriendsInviteEarningAdapter(dataList)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Example: with 20 rows, scrolling stops with row 19 visible, so loadPage(20) asks
                // for the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore
                        && layoutManager.findLastVisibleItemPosition() >= dataList.size - 1) {
                    loadPage(dataList.size)
                }
            }
        })
    }

    /**
     * With a null presenter the nullable cast yields null, and no request is made.
     */
    private fun loadPage(offset: Int) {
        (presenter as InvitePresenterImpl?)?.loadInviteResult(type, offset, PAGE_SIZE)
    }

    override fun showInviteResult(dataBean: FriendsInviteResultBean.DataBean?) {
        val list = dataBean?.list ?: return
        // A page of 20 keeps paging on, while a page of 7 ends it. A null body returns earlier and
        // leaves hasMore as it was.
        hasMore = list.size >= PAGE_SIZE
        dataList.addAll(list)
        adapter?.notifyDataSetChanged()
    }

    override fun setPresenter(presenter: InvitePresenter?) {
        this.presenter = presenter
    }

    override fun onNetResult(netError: NetError?) {
        netError?.let { ToastUtils.show(it.message) }
    }

    override fun onLazyLoadVisible() {
        // Loads only while no rows are held, so showing the tab again keeps the rows without
        // reloading.
        if (dataList.isEmpty()) {
            loadPage(0)
        }
    }

    override fun onLazyLoadInvisible() {
    }

    override fun onDestroyView() {
        presenter?.detach()
        super.onDestroyView()
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
