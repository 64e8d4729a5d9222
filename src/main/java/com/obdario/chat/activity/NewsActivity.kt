/*
 * Shows one conversation with a peer id that is 9005 unless the 'userid' extra overrides it,
 * paging stored ChatMessage rows from ChatMessageDao into the shared messages list that
 * ChatMessageNewsAdapter renders. onCreate resolves the peer's display name from the local user
 * store, or starts NearbyUserInfoTask when none is found. It then loads the newest page and
 * scrolls to its end. The list's refresh callback prepends older pages while the first message id
 * is above lastReadId. Incoming messages from the peer are appended and reported as read, and
 * onResume clears unread state. The DAOs exist only when a login user id is present, so every
 * database step is skipped otherwise.
 */
package com.obdario.chat.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.TextView
import app.log.AppUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder
import com.google.android.gms.internal.AppHelper
import com.seldalia.jinzuan.R
import com.obdario.cache.db.UserDao
import com.obdario.callback.ParamsCallback
import com.obdario.chat.adapter.ChatMessageNewsAdapter
import com.obdario.chat.dao.ChatMessageDao
import com.obdario.chat.dao.RecentMessageDao
import com.obdario.chat.entity.ChatMessage
import com.obdario.chat.floating.ChatMessageUtil
import com.obdario.chat.view.MsgListView
import com.obdario.common.util.CommonUtils2
import com.obdario.common.util.DensityUtil
import com.obdario.common.util.StringUtils2
import com.obdario.control.init.ApplicationBase
import com.obdario.nearby.asynctask.NearbyUserInfoTask
import com.obdario.nearby.view.UserInfoDetailActivity
import com.obdario.broadcast.action.BroadcastActions
import com.obdario.user.model.UserInfo
import com.weihua.tools.SharePreferenceHelp
import kotlinx.android.synthetic.main.activity_news.*

class NewsActivity : ChatBaseActivity(), View.OnClickListener, ParamsCallback {
    private var userInfo: UserInfo? = null
    private var msgDao: ChatMessageDao? = null
    private var recentDao: RecentMessageDao? = null
    private var adapter: ChatMessageNewsAdapter? = null
    // Peer id used for every query and message filter; only a non-blank 'userid' extra replaces
    // it.
    private var userId = "9005"
    private var friendName = ""
    // Smallest stored message id for this peer, or -1 without a DAO; older pages are requested
    // only while the first shown message id is above it.
    private var lastReadId = -1
    private val messages: MutableList<ChatMessage> = ArrayList()

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)
        val userIdExtra = intent.getStringExtra("userid") ?: ""
        if (CommonUtils.isNotBlank(userIdExtra)) {
            userId = userIdExtra
        }
        friendName = intent.getStringExtra("friendShowName") ?: ""

        if (CommonUtils.isNotBlank(userId)) {
            // Looks up the peer only when a 'userid' config bean exists; a nickname wins over a
            // username, and if both are blank the 'friendShowName' extra stays as the title.
            userInfo = if (AppUtils.loadConfigBean(ApplicationBase.instance, "userid") == null) null else AppUtils.loadUserField(ApplicationBase.instance, "userid", userId)
            if (userInfo != null) {
                if (CommonUtils.isNotBlank(userInfo?.nickname)) {
                    friendName = userInfo?.nickname ?: ""
                } else if (CommonUtils.isNotBlank(userInfo?.username)) {
                    friendName = userInfo?.username ?: ""
                }
            }
            if (userInfo == null) {
                val latLng = ApplicationBase.getLatLng()
                val taskInfo = NearbyUserInfoTask(this, 3)
                // getLatLng is read with index 1 passed first and index 0 second; onResult handles
                // result code 3, the same value this task is created with.
                taskInfo.executeTask(userId, latLng.get(1).toString(), latLng.get(0).toString())
            }
        }
        if (!StringUtils2.isNullOrEmpty(loginUserId)) {
            msgDao = ChatMessageDao.getInstance(loginUserId)
            recentDao = RecentMessageDao.getInstance(loginUserId)
            // Without a DAO lastReadId stays -1, so any positive message id lets the refresh
            // callback page further.
            lastReadId = if (msgDao != null) (msgDao!!.getMinId(this.userId, userId)) else -1
        }

        findViewById<View>(R.id.ll_title).setOnClickListener(this)
        (findViewById<View>(R.id.tv_title) as TextView).text = friendName
        lv_message_list.divider = null
        lv_message_list.isAnimationCacheEnabled = false
        lv_message_list.isDrawingCacheEnabled = false
        lv_message_list.cacheColorHint = 0
        // A blank 16dp footer keeps space under the last message.
        val footView = View(this)
        val lp = AbsListView.LayoutParams(
            AbsListView.LayoutParams.FILL_PARENT,
            DensityUtil.dip2px(this, 16f)
        )
        footView.layoutParams = lp
        lv_message_list.addFooterView(footView)

        lv_message_list.setOnListViewListener(object : MsgListView.MsgListRefreshListener {
            override fun onRefresh() {
                if (messages.size == 0) return
                if (messages[0]._ID > lastReadId) {
                    // messages.size and 10 are passed as the page arguments, matching the initial
                    // call's 0 and 10, so each refresh asks for the page after what is already
                    // shown.
                    val moreMsgs = msgDao?.getMessagePage(userId, userId, messages.size, 10)
                    if (moreMsgs != null) {
                        messages.addAll(0, moreMsgs)
                        // The old first row now sits after the new rows. With one header and 10
                        // prepended messages it is at position 11, and setSelectionFromTop puts it
                        // back at the pixel top offset it had, so the view does not jump.
                        val position = lv_message_list.headerViewsCount + moreMsgs.size
                        var index = 0
                        if (lv_message_list.childCount > 0) {
                            val firstView = lv_message_list.getChildAt(0)
                            if (firstView != null) {
                                index = firstView.top
                            }
                        }
                        // notifyDataSetChanged runs before setSelectionFromTop so that the list
                        // knows about the new rows when the position is applied.
                        adapter?.notifyDataSetChanged()
                        lv_message_list.setSelectionFromTop(position, index)
                    }
                }
            }
        })

        adapter = ChatMessageNewsAdapter(this, messages)
        lv_message_list.adapter = adapter
        val chats = msgDao?.getMessagePage(this.userId, userId, 0, 10)
        if (chats != null) {
            messages.clear()
            messages.addAll(chats)
            adapter?.notifyDataSetChanged()
            if (chats.size > 1) {
                // Posted so the selection applies after the list has laid out the rows; the scroll
                // to the end is skipped when at most one message was loaded.
                lv_message_list.post {
                    lv_message_list.setSelection(messages.size - 1)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Both DAOs exist only with a login user id. In that case the peer's messages are expired,
        // its unread count is set to 0, the recent conversation is updated, and
        // ACTION_REFRESH_UNREAD is broadcast.
        if (recentDao != null && msgDao != null) {
            msgDao?.expireMessagesFrom(userId)
            recentDao?.updateNewNum(userId, 0)
            AppHelper.updateRecentConversation(userId, 4, 0)
            sendBroadcast(Intent(BroadcastActions.ACTION_REFRESH_UNREAD))
        }
    }

    override fun onReceiveMessage(msg: ChatMessage) {
        // Messages from any other sender are ignored here.
        if (userId != msg.getFromUserid()) return
        // Sends a 'ReadMsg' for the received message back to the peer, then sets state 6 on both
        // the object and the stored row before the message is shown.
        ChatMessageUtil.sendMessage("ReadMsg", ChatMessageUtil.toReadMsgJson(msg, loginUserId), userId)
        msg.state = 6
        getChatDao().updateState(msg.msgID, 6)
        messages.add(msg)
        adapter?.notifyDataSetChanged()
        lv_message_list.post {
            lv_message_list.setSelection(messages.size - 1)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_title -> {
                var intent = Intent(this, UserInfoDetailActivity::class.java)
                intent.putExtra("comefrom", "xms_9005")
                intent.putExtra("userid", userId)
                startActivity(intent)
            }
            R.id.left_button -> finish()
            R.id.right_image -> {
                // Only one menu item, id 7, is added, and the listener acts on that id alone.
                val dialogBeans = ArrayList<ListDialogBinder.ListDialogBean>(2)
                dialogBeans.add(ListDialogBinder.ListDialogBean(7, "清空聊天记录"))
                val ListDialog = ListDialog(this)
                ListDialog.setCanceledOnTouchOutside(true)
                ListDialog.setItems(dialogBeans)
                ListDialog.setItemClickListener(ClearHistoryItemListener(this, ListDialog))
                ListDialog.show()
            }
        }
    }

    override fun onResult(resultCode: Int, data: Map<String, Any>?) {
        if (resultCode == 3) {
            // Only result code 3 is handled. The returned user is broadcast, saved in the UserDao
            // of the stored 'userid' preference, and its nickname becomes the title.
            val newUserInfo = data?.get("userInfo") as UserInfo?
            if (newUserInfo != null) {
                CommonUtils.sendUserInfoBroadcast(this, newUserInfo)
                AppUtils.logPrefValue(ApplicationBase.instance, "userid", StringBuilder().append("=insertUserInfo="), 5, "DevTag")
                UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).saveUser(newUserInfo)
                friendName = newUserInfo.nickname
                findViewById<TextView>(R.id.tv_title).text = friendName
            }
        }
    }

    fun clearChatHistory() {
        if (msgDao != null) CommonUtils2.clearChatHistory(msgDao!!, userId)
        recentDao?.deleteByUserId(userId)
        messages.clear()
        adapter?.notifyDataSetChanged()
        // Read after deleteByUserId, so the conversation is updated only if a recent record for
        // the peer still exists.
        var recentMsg = recentDao?.getRecentMessageByUserId(userId)
        if (recentMsg != null) {
            AppHelper.updateRecentConversation(recentMsg)
        }
    }

    private class ClearHistoryItemListener(private val activity: NewsActivity, private val dialog: com.rensavio.obdario.commonlibrary.view.dialog.ListDialog) : BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> {
        override fun OnItemClick(view: View?, data: ListDialogBinder.ListDialogBean?) {
            // Clears the history and closes the dialog only for menu id 7; any other id leaves the
            // dialog open.
            if (data?.menuId == 7) {
                activity.clearChatHistory()
                dialog.dismiss()
            }
        }
    }
}
