package com.obdario.common.adapter.binder.kt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.seldalia.jinzuan.R
import com.obdario.R.id.cl_root
import com.obdario.R.id.iv_avatar
import com.obdario.R.id.iv_check
import com.obdario.R.id.iv_vip
import com.obdario.R.id.tv_name
import com.obdario.chat.entity.RecentMessage
import com.obdario.common.util.CommonUtils2
import com.obdario.userlogin.UserInfoCache

/**
 * 动态更多 页面 分享多个用户
 */
class DynamicMoreShareUsersBinder : BaseItemBinder<RecentMessage, DynamicMoreShareUsersBinder.ViewHolder>(), View.OnClickListener {

    private val userBiz = UserInfoCache()
    /**
     * Single selection. Each bound row is compared with == against this, so RecentMessage equality
     * decides which row gets the check mark. Null means no row is checked.
     */
    var selectedItem: RecentMessage? = null
        // a JVM name of its own: setSelectedItem() below is the public one
        @JvmName("storeSelectedItem") set

    override fun onCreateViewHolder(inflater: LayoutInflater, root: ViewGroup): ViewHolder {
        val contentView = inflater.inflate(R.layout.binder_dynamic_more_share_users, root, false)
        return ViewHolder(contentView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: RecentMessage) {

        // Listener and tag are set again on every bind because holders are recycled. The tag
        // carries the current item to onClick.
        holder.itemView.findViewById<ConstraintLayout>(cl_root).setOnClickListener(this)
        holder.itemView.findViewById<ConstraintLayout>(cl_root).tag = item

        // Missing user info is looked up once and stored on the item, so later binds skip the
        // cache. If the lookup also gives null, name, avatar and badge keep whatever the recycled
        // view last showed.
        if (item.userInfo == null) {
            item.userInfo = userBiz.getUserInfo(item.userid)
        }

        if (item.userInfo != null) {
            // 昵称
            holder.itemView.findViewById<TextView>(tv_name).text = CommonUtils.emptyIfNull(item.userInfo.nickname)
            //头像
            RensaVioImageLoader.getInstance().displayCircleCrop(
                holder.itemView.context,
                CommonUtils.emptyIfNull(item.userInfo.avatar),
                holder.itemView.findViewById<ImageView>(iv_avatar),
                RensaVioImageLoader.placeholderRes
            )
            // 贵族等级展示
            if (CommonUtils2.shouldShowOfficialTip(item.userInfo.userid) && CommonUtils.isNotEmpty(item.userInfo.nobility_level) && CommonUtils.isNotEmpty(item.userInfo.nobility_icon)) {
                holder.itemView.findViewById<ImageView>(iv_vip).visibility = View.VISIBLE
                RensaVioImageLoader.getInstance().displayWithPlaceholder(
                    holder.itemView.findViewById<ImageView>(iv_vip).context,
                    item.userInfo.nobility_icon,
                    holder.itemView.findViewById<ImageView>(iv_vip),
                    0
                )
            } else {
                holder.itemView.findViewById<ImageView>(iv_vip).visibility = View.GONE
            }

        }

        if (item == selectedItem) {
            holder.itemView.findViewById<ImageView>(iv_check).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(iv_check).visibility = View.GONE
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onClick(v: View) {
        if (v.id == R.id.cl_root) {
            // Clicks are dropped when no listener is set. The listener receives the item stored in
            // the tag.
            if (null != onItemClickListener) {
                onItemClickListener.OnItemClick(v, v.tag as RecentMessage)
            }
        }
    }



    /**
     * 设置选中
     */
    fun setSelectedItem(selectedItem: RecentMessage?) {
        this.selectedItem = selectedItem
    }

}
