/*
 * Shows a paged list of one type, mylike or likeme, read from the KEY_TYPE argument. onCreate
 * builds a HeartListPresenterImpl without keeping it; the presenter field is filled only through
 * setPresenter. onCreateView wires the adapter, the empty view and the refresh and load-more
 * listeners, then asks that presenter for the first page. Results arrive in showHeartList, which
 * refills the shared dataList and moves page; the listener classes read and write page and type
 * directly. Accost actions go through AccostCallback to an optional one-time tips dialog, then a
 * coin check, before SendGiftIntentService and AccostResultTask are started.
 */
package com.obdario.me.view.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log.AppUtils
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.event.EventMarker
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.font.UserManager as MSConfig
import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment
import com.seldalia.jinzuan.R
import com.obdario.chat.asynctask.SendGiftIntentService
import com.obdario.chat.entity.Gift
import com.obdario.common.asynctask.AccostResultTask
import com.obdario.common.rxbus.EventBus
import com.obdario.common.model.bean.EventMsg
import com.obdario.common.util.CommonUtils2
import com.obdario.common.util.StringUtils2
import com.obdario.control.init.ApplicationBase
import com.obdario.control.init.PrefsStore
import com.obdario.live.entity.AccostInfo
import com.obdario.live.view.ChatTipsFragmentDialog
import com.obdario.me.contract.HeartListPresenter
import com.obdario.me.contract.HeartListPresenterImpl
import com.obdario.me.contract.HeartListView
import com.obdario.me.model.bean.HeartListDataBean
import com.obdario.me.view.adapter.HeartListDataAdapter
import com.obdario.user.model.UserInfo
import com.obdario.view.activity.MainTabActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EventMarker
class HeartListFragment : BaseCommonFragment(), HeartListView {
    /**
     * onCreateView and the listener classes cast this to HeartListPresenterImpl to call
     * loadHeartList. onDestroy detaches and nulls it, so later listener calls do nothing.
     */
    internal var presenter: HeartListPresenter? = null
    private var adapter: HeartListDataAdapter? = null
    /**
     * showHeartList edits this list and then calls notifyDataSetChanged to redraw the rows.
     */
    private var dataList: MutableList<HeartListDataBean.DataBean>? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var emptyView: View? = null
    /**
     * Offset passed to loadHeartList. At 0, showHeartList clears dataList before adding rows.
     */
    internal var page = 0
    internal var type = "mylike"//mylike 我搭过的 likeme 搭我的


    /**
     * Posts EventMsg 1000 under MainTabActivity's class name before starting that activity.
     */
    internal fun tipsClick() {
        EventBus.getDefault().post(MainTabActivity::class.java.name, EventMsg(1000, null))
        startActivity(Intent(activity, MainTabActivity::class.java))
    }

    /**
     * 当 Fragment 正在创建的时候调用的方法
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to mylike when there are no arguments or no KEY_TYPE.
        type = arguments?.getString("KEY_TYPE") ?: "mylike"
        HeartListPresenterImpl(this)
    }

    /**
     * View被创建的时候会调用的方法
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is built only once. On later calls it is detached from its old parent,
        // because a view cannot be attached to two parents.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_heart_list, container, false)
            dataList = ArrayList()
            adapter = HeartListDataAdapter(dataList, type)
            adapter?.setFastCallBack(AccostCallback(this))
            adapter?.onItemClickListener = HeartListItemClickListener(this)

            // The first load asks for page 0 with isRefresh true, so showHeartList clears the list
            // and leaves page at 0.
            mRootView?.let {
                val recyclerView = it.findViewById<RecyclerView>(R.id.recyclerView)
                recyclerView.adapter = adapter
                recyclerView.layoutManager = LinearLayoutManager(mContext)
                emptyView = View.inflate(mContext, R.layout.layout_empty_heart_list, null)
                val ivTips = emptyView?.findViewById<ImageView>(R.id.iv_tips)
                val tvTips = emptyView?.findViewById<TextView>(R.id.tv_tips)
                // Only likeme gets this text and image; any other type value, mylike included,
                // takes the else branch.
                if (type == "likeme"){
                    val tipsContent = "暂时没有人搭讪你哦~\n主动出击，立即寻找有缘人"
                    val builder = SpannableStringBuilder(tipsContent)
                    // The span starts where 主动出击 begins and covers its four characters, so only
                    // that phrase is clickable. In this text the phrase starts at index 11, giving
                    // the range 11 to 15.
                    builder.setSpan(TipsClickableSpan(this), tipsContent.indexOf("主动出击"), tipsContent.indexOf("主动出击") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvTips?.text = builder
                    ivTips?.setImageResource(R.drawable.empty_dashanwo)
                }else{
                    val tipsContent = "还没有你搭讪过的人哦~\n主动出击，立即寻找有缘人"
                    val builder = SpannableStringBuilder(tipsContent)
                    // Uses TipsLinkSpan instead, over the same phrase. Here the phrase starts at
                    // index 12, giving the range 12 to 16.
                    builder.setSpan(TipsLinkSpan(this), tipsContent.indexOf("主动出击"), tipsContent.indexOf("主动出击") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvTips?.text = builder
                    ivTips?.setImageResource(R.drawable.empty_wodashan)
                }
                // Without LinkMovementMethod, the TextView would not pass taps to the clickable
                // spans.
                tvTips?.movementMethod = LinkMovementMethod.getInstance()
                // BaseQuickAdapter shows this view whenever it has no rows.
                adapter?.setEmptyView(emptyView)
                refreshLayout = it.findViewById(R.id.smartRefreshLayout)
                refreshLayout?.let {
                    it.setOnRefreshListener(HeartListRefreshListener(this))
                    it.setOnLoadMoreListener(HeartListLoadMoreListener(this))
                }
                (presenter as HeartListPresenterImpl?)?.loadHeartList(type, page, true)
            }

        }else{
            (mRootView?.parent as ViewGroup?)?.removeView(mRootView)
        }
        return mRootView

    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter before clearing the field, so callbacks arriving after
        // destruction find no presenter.
        presenter?.detach()
        presenter = null
    }

    /**
     * Only the key me_EVENT_CODE_007 triggers a redraw; other keys get only the base class
     * handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: EventMessage<Any>?) {
        super.onMessageEvent(messageEvent)
        val eventCode = messageEvent?.key
        if (eventCode != null) {
            when (eventCode) {
                "me_EVENT_CODE_007" -> adapter?.notifyDataSetChanged()
                else -> {
                }
            }
        }
    }

    /**
     * Page 0 replaces the list, and any other page appends to it. Both refresh and load-more
     * indicators are finished whichever of them started the request.
     */
    override fun showHeartList(result: MutableList<HeartListDataBean.DataBean>?, isRefresh: Boolean) {
        if (page == 0) {
            dataList?.clear()
        }
        val userDao = AppUtils.loadUserSession(ApplicationBase.instance, "userid")
        result?.let { list ->
            list.forEach {
                dataList?.add(it)
                // Saves a UserInfo built from the row only when clearUser returns false for that
                // userid.
                if (!userDao.clearUser(it.userid)) {
                    val userInfo = UserInfo()
                    userInfo.userid = it.userid
                    userInfo.nickname = it.nickname
                    userInfo.avatar = it.avatar
                    userInfo.age = it.age
                    userInfo.gender = it.gender
                    userInfo.username = it.username
                    userInfo.nobility_level = it.nobility_level
                    userInfo.truenameverify = it.truenameverify
                    userInfo.avatar_verify = it.avatar_verify
                    userDao.saveUser(userInfo)
                }
            }
        }



        // A non-empty result keeps load-more enabled. A null or empty result turns it off and
        // marks that there is no more data.
        if (DisplayUtils.isNotEmpty(result)) {
            if (!isRefresh) {
                // Grows by a fixed 20 whatever the number of rows, and only when isRefresh is
                // false. For example, page 20 and a result of 5 rows gives page 40.
                page += 20
            }
            refreshLayout?.setEnableLoadMore(true)
            refreshLayout?.setNoMoreData(false)
        } else {
            refreshLayout?.setEnableLoadMore(false)
            refreshLayout?.setNoMoreData(true)
        }
        adapter?.notifyDataSetChanged()

        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }

    internal fun showAccostTips(dataBean: HeartListDataBean.DataBean, accost: AccostInfo) {
        // The flag key adds the current user id, so each account sees the dialog until it confirms
        // once. Cancel neither saves the flag nor sends the accost.
        if (!PrefsStore.getBoolean("popedAccostTips" + MSConfig.getInstance().userId, false)) {
            val dialogFragment = ChatTipsFragmentDialog()
            dialogFragment.setContent(accost.dialog.content)
            dialogFragment.setCallback(object : ChatTipsFragmentDialog.DialogCallback {
                override fun onEnsure(value: String) {
                    dialogFragment.dismiss()
                    PrefsStore.saveBoolean("popedAccostTips" + MSConfig.getInstance().userId, true)
                    sendAccost(accost, dataBean)
                }

                override fun cancel() {

                }
            })

            // The dialog is shown only when both the activity and its fragment manager exist;
            // otherwise nothing is sent.
            activity?.supportFragmentManager?.let {fragmentManager->
                fragmentManager.beginTransaction()?.let {
                    dialogFragment.show(it, "ChatTipsFragmentDialog")
                }

            }
        } else {
            sendAccost(accost, dataBean)
        }
    }

    /**
     * 发送搭讪前请求
     */
    fun sendAccost(accostInfo: AccostInfo, userInfo: HeartListDataBean.DataBean) {
        val gift_id = accostInfo.gift_info.id
        val msg_id = accostInfo.msg_info.id
        // Compares the stored balance with the price of one gift. For example, a balance of 50 and
        // a price of 80 opens the payment list and returns without sending.
        val goldcoin = StringUtils2.parseIntSafe(PrefsStore.getString("goldcoin", "0"))
        val totalPrice = 1 * StringUtils2.parseIntSafe(accostInfo.gift_info.price)
        if (goldcoin < totalPrice) {
            /*** < 总价 跳转购买界面*/
            CommonUtils2.showPaymentList(activity)
            // Redraws the rows even though the accost was not sent.
            adapter?.notifyDataSetChanged()
            return
        }
        /**
         * 用户在搭讪对方前设置的消息内容
         */
        val msg = accostInfo.msg_info.content
        startSendGiftService(msg, accostInfo.gift_info, userInfo, accostInfo.message_tips)
        // The gift service starts in every case, but the result task runs only when the target is
        // not the current user.
        if (ApplicationBase.getUserInfo().userid != userInfo.userid) {
            AccostResultTask(userInfo.userid, gift_id, msg_id, "likelist", AccostResultCallback()).execute()
        }
    }

    /**
     * @param gift        礼物
     */
    fun startSendGiftService(body: String, gift: Gift, userInfo: HeartListDataBean.DataBean, messageTips: UserInfo.MessageTips) {
        // gift_number is fixed at "1", matching the single-gift price checked in sendAccost.
        // Nothing starts when the fragment has no activity.
        activity?.let {
            it.startService(Intent(activity, SendGiftIntentService::class.java).putExtra("gift", gift)
                    .putExtra("userId", userInfo.userid).putExtra("mBlog_id", 0)
                    .putExtra("accostText", body)
                    .putExtra("accostMessageTips", messageTips)
                    .putExtra("gift_number", "1"))
        }
    }

    override fun setPresenter(presenter: HeartListPresenter?) {
        this.presenter = presenter
    }

    /**
     * A failed request still stops both the refresh and the load-more indicators.
     */
    override fun onNetResult(errorInfo: NetError?) {
        handleErrorAction(errorInfo)
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }
}
