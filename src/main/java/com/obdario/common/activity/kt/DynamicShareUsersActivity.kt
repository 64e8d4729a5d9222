/*
 * Screen for picking one recent chat contact to share a blog post with. onCreate reads the user
 * id, blog id and content from the intent and fills the list from RecentMsgFragment's cached
 * messages, or else from the DAO. It then preselects the entry matching the passed user id. The
 * binder holds the single selection: ShareUserItemClickListener toggles it, updateRightButton
 * enables the title's right button only while it is set, and the confirm and left-icon listeners
 * read it when the screen closes.
 */
package com.obdario.common.activity.kt

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.obdario.commonlibrary.font.UserManager
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView
import com.seldalia.jinzuan.R
import com.obdario.R.id
import com.obdario.chat.activity.fragment.RecentMsgFragment
import com.obdario.chat.dao.RecentMessageDao
import com.obdario.chat.entity.RecentMessage
import com.obdario.chat.utils.ChatFunctionUtils
import com.obdario.common.adapter.binder.kt.DynamicMoreShareUsersBinder
import com.obdario.control.init.ApplicationBase
import com.obdario.view.BaseObdaRioActivity

import me.drakeet.multitype.MultiTypeAdapter

import java.util.Collections
import java.util.LinkedList

class DynamicShareUsersActivity:BaseObdaRioActivity(),View.OnClickListener{



    /**
     * Scoped to the logged-in user's id; used only when the fragment has no cached messages.
     */
    private var recentDao: RecentMessageDao? = null
    /**
     * The same list instance is given to MultiTypeAdapter, so clearing and refilling it in
     * onCreate is what the adapter displays.
     */
    private val messages = ArrayList<RecentMessage>()
    private var userId: String = ""
    var blogId: String = ""
        private set
    var content: String = ""
        private set
    /**
     * binder.selectedItem is the one selection shared with the click listeners; null means nothing
     * is chosen.
     */
    val binder = DynamicMoreShareUsersBinder()

    var adapter: MultiTypeAdapter? = null
        private set



    /**
     * Must be called after each change to selectedItem, since nothing else refreshes the button's
     * enabled state and colour.
     */
    fun updateRightButton() {
        if (binder.selectedItem != null) {
            findViewById<NewCommonTitleView>(id.commonTitleView).rightTv.isEnabled = true
            findViewById<NewCommonTitleView>(id.commonTitleView).rightTv.setTextColor(ApplicationBase.instance.resources.getColor(R.color.pl_color_fd5a6d))
        } else{
            findViewById<NewCommonTitleView>(id.commonTitleView).rightTv.isEnabled = false
            findViewById<NewCommonTitleView>(id.commonTitleView).rightTv.setTextColor(ApplicationBase.instance.resources.getColor(R.color.pl_color_999eaa))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_share_users)
        val userManager = UserManager.getInstance()
        recentDao = RecentMessageDao.getInstance(userManager.userId)
        // Missing extras become empty strings; the confirm listener's blank check then rejects an
        // empty blogId.
        userId = intent.getStringExtra("KEY_USERID") ?:""
        content = intent.getStringExtra("KEY_CONTENT") ?:""
        blogId = intent.getStringExtra("KEY_BLOGID") ?:""

        findViewById<NewCommonTitleView>(id.commonTitleView).titleTv.text = "分享给…"
        findViewById<NewCommonTitleView>(id.commonTitleView).leftIv.setOnClickListener(ForwardClickListener(this))
        findViewById<NewCommonTitleView>(id.commonTitleView).rightTv.text = "分享"
        findViewById<NewCommonTitleView>(id.commonTitleView).rightTv.setOnClickListener(ConfirmShareClickListener(this))
        adapter = MultiTypeAdapter(messages)
        binder.setOnItemClickListener(ShareUserItemClickListener(this))
        // The binder has to be registered for RecentMessage before the RecyclerView gets the
        // adapter and binds rows.
        adapter?.register(RecentMessage::class.java, binder)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(id.recyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(id.recyclerView).adapter = adapter

        val fragment = RecentMsgFragment.instance
        var list: LinkedList<RecentMessage>? = null

        // 优先使用 RecentMsgFragment 中已有的消息列表
        if (fragment != null && DisplayUtils.isNotEmpty(fragment.cachedList))
            // Collections.sort below sorts this same list object in place, so the fragment's
            // cached list is reordered as well.
            list = fragment.cachedList
        else {
            list = recentDao?.recentMessageList
        }

        messages.clear()
        list?.let {

            // Uses RecentMessage's natural ordering; lists of zero or one element are left
            // unsorted.
            if (it.size > 1)
                Collections.sort(it)

            ChatFunctionUtils.removeFilteredMessages(it)
            messages.addAll(it)
            // Preselects the first message whose userid equals the passed user id; with no match,
            // selectedItem is not touched.
            for (mes in messages){
                if (userId.equals(mes.userid)){
                    binder.selectedItem = mes
                    break
                }
            }
        }
        adapter?.notifyDataSetChanged()

        // Reflects the preselection, if any, in the title's right button.
        updateRightButton()

    }


    override fun onClick(v: View?) {

    }

}
