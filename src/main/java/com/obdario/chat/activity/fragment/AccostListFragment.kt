/*
 * Shows a paged list of accost messages for the list type passed in the fragment arguments.
 * Loading starts from reload() when the view is created and continues through loadMore() on each
 * pull-up. The presenter answers either with showRecentMessages(), which fills the messages list
 * the adapter also displays, or with onNetResult() on failure, and both clear the loading flag and
 * end the pull-up animation. A main-thread event marks one user's row as read in place, and
 * tapping a row opens the chat screen through openChat().
 */
package com.obdario.chat.activity.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.android.sdk.utils.log.Logger
import com.rensavio.obdario.commonlibrary.event.EventMarker
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.seldalia.jinzuan.R
import com.obdario.chat.activity.NewChatActivity
import com.obdario.chat.adapter.RecentMessageNewAdapter
import com.obdario.chat.entity.RecentMessage
import com.obdario.chat.gift.ChatBaseView
import com.obdario.chat.gift.ChatPresenter
import com.obdario.chat.gift.RecentMessageView
import com.obdario.chat.model.bean.AccostListBean
import com.obdario.chat.utils.ChatMessageHelper
import com.obdario.common.entity.PLEmptybean
import com.obdario.nearby.view.fragment.BaseLazyFragment
import kotlinx.android.synthetic.main.fragment_accost_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 搭讪列表 Fragment — 展示搭讪消息列表，支持上拉加载更多和空状态。
 */
@EventMarker
class AccostListFragment : BaseLazyFragment(), RecentMessageView {

    /**
     * Built in onViewCreated over the same messages list, so changes to that list appear after a
     * notify call.
     */
    private var adapter: RecentMessageNewAdapter? = null
    /**
     * Filled only through setPresenter(); the loads expect a ChatPresenter or null here, and null
     * simply skips the request.
     */
    private var presenter: ChatBaseView? = null
    /**
     * True from the moment a request is sent until either result callback runs; while set,
     * reload() and loadMore() return at once, so only one request is in flight.
     */
    private var loading = false
    private val messages: MutableList<RecentMessage> = mutableListOf()
    /**
     * Page last requested: loadMore() raises it before asking, showRecentMessages() replaces it
     * with the page the presenter reports, and a failed request steps it back.
     */
    private var page = 1
    /**
     * Read from the arguments in onCreate; when missing, an empty string is sent to the presenter.
     */
    private var listType: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            listType = it.getString("KEY_ACCOST_LIST_TYPE")
        }
        // No reference is kept from this call; the presenter field is set only when setPresenter()
        // is invoked, and reload() needs it set to send anything.
        ChatPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_accost_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Kept hidden until a result shows the list is empty.
        commonEmptyView.visibility = View.GONE
        commonEmptyView.setEmptyImgResId(R.drawable.icon_new_visitor_empty)

        // Only pull-up paging is wired; the first page comes from reload(), never from a
        // pull-down.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnLoadMoreListener(LoadMoreListener(this))

        adapter = RecentMessageNewAdapter(messages, context)
        adapter?.setOnItemClickListener(ItemClickListener(this))
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        reload()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun reload() {
        if (loading) {
            return
        }
        loading = true
        // Restarting at page 1 makes showRecentMessages() clear the old rows when the answer
        // arrives.
        page = 1
        (presenter as ChatPresenter?)?.loadAccostList(listType ?: "", page)
    }

    override fun onLazyLoadVisible() {
    }

    override fun onLazyLoadInvisible() {
    }

    override fun setPresenter(presenter: ChatBaseView?) {
        this.presenter = presenter
    }

    override fun onNetResult(error: NetError?) {
        refreshLayout?.finishLoadMore()
        loading = false
        if (error != null) {
            // A failed loadMore must not move the base page forward.
            if (page > 1) {
                page--
            }
            handleErrorAction(error)
        }
        // The error may still carry the page's empty-state description; it is applied only while
        // the view exists, because updateEmptyView touches the synthetic views.
        val resultObj = error?.data
        if (resultObj is AccostListBean && view != null) {
            updateEmptyView(resultObj.default_page)
        }
    }

    override fun showRecentMessages(emptybean: PLEmptybean?, list: List<RecentMessage>?, currentPage: Int, isShowEmpty: Boolean) {
        refreshLayout?.finishLoadMore()
        loading = false

        // An empty-state answer leaves the list, the page and the empty view untouched; only the
        // loading flag and the pull-up animation are reset.
        if (isShowEmpty) {
            return
        }
        // Taking the presenter's page keeps the counter in step; page 1 replaces the list and
        // later pages append, e.g. page 2 with 20 rows after 20 existing rows gives 40.
        page = currentPage
        if (page == 1) {
            messages.clear()
        }
        if (list != null) {
            messages.addAll(list)
        }
        adapter?.notifyDataSetChanged()
        if (view != null) {
            updateEmptyView(emptybean)
        }
    }

    /**
     * Passes the empty-state description on, then shows the empty view only when no messages are
     * held.
     */
    private fun updateEmptyView(emptybean: PLEmptybean?) {
        commonEmptyView.setPlEmptybean(emptybean)
        if (DisplayUtils.isEmpty(messages)) {
            commonEmptyView.visibility = View.VISIBLE
        } else {
            commonEmptyView.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(message: EventMessage<Any>?) {
        super.onMessageEvent(message)
        when (message?.key) {
            "chat_EVENT_CODE_018" -> {
                // 更新已读状态
                if (!ChatMessageHelper.isAccostMsgReadEnabled()) {
                    return
                }
                // The value must be a non-blank user id string; any other type is ignored.
                val userid = message.value
                if (userid is String) {
                    if (CommonUtils.isBlank(userid)) {
                        return
                    }
                    if (DisplayUtils.isEmpty(messages)) {
                        return
                    }
                    // Only the first row of that user whose state is outside the excluded values
                    // counts: e.g. a matching row in state 2 becomes 3 and only that row is
                    // redrawn, while a row already at 3 ends the search with no redraw.
                    for (i in messages.indices) {
                        if (CommonUtils.emptyIfNull(userid) == messages[i].userid
                                && messages[i].state != 0
                                && messages[i].state != 1
                                && messages[i].state != 4
                                && messages[i].state != 22
                                && messages[i].state != 23) {
                            // 3 为已读状态
                            if (messages[i].state == 3) {
                                Logger.log(TAG, "已读:已经是已读，不需要更新")
                                break
                            }
                            Logger.log(TAG, "已读:不是已读，需要更新")
                            messages[i].state = 3
                            if (adapter != null) {
                                // A failed partial refresh is logged and swallowed, so the new
                                // state stays in the list and shows on the next full refresh.
                                try {
                                    adapter!!.notifyItemChanged(i)
                                    Logger.log(TAG, "已读:真正更新列表ui")
                                } catch (e: Exception) {
                                    Logger.log("消息列表", " 异常：" + e.localizedMessage)
                                }

                            }
                            break
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released with the fragment itself, not with its view.
        presenter?.detach()
    }

    fun loadMore() {
        if (loading) {
            return
        }
        loading = true
        // Raised before the request; onNetResult() lowers it again on failure, e.g. a failed page
        // 3 leaves page at 2.
        page++
        (presenter as ChatPresenter?)?.loadAccostList(listType ?: "", page)
    }

    fun openChat(
        userid: String,
        friendShowName: String,
        distance: String
    ) {
        // Does nothing once the fragment is detached from its activity.
        val context = activity ?: return
        val intent = Intent()
        intent.setClass(context, NewChatActivity::class.java)
        intent.putExtra("userid", userid)
        intent.putExtra("friendShowName", friendShowName)
        intent.putExtra("distance", distance)
        context.startActivity(intent)
    }
}
