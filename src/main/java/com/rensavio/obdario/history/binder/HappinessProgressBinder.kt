/*
 * Binds a list of selectable progress cards and opens the publish screen when one is tapped.
 * onBindViewHolder paints each card from its bean's selected flag and stores the bean in the
 * card's tag, with this binder as the click listener. onClick reads that tag back, moves the
 * selection, and calls notifyDataSetChanged so every card is repainted. It then routes to the
 * publish screen, passing initConfig, beLoveUser and the tapped bean's status, plus comeFrom in
 * one case. beLoveUser and comeFrom must be set from outside before taps, since a null beLoveUser
 * stops at a toast.
 */
package com.rensavio.obdario.history.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.sdk.app.base.AppContext
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.model.LoveHistoryInitEntity
import com.alibaba.android.arouter.launcher.ARouter
import me.drakeet.multitype.ItemViewBinder

class HappinessProgressBinder(initConfig: LoveHistoryInitEntity?) : ItemViewBinder<HappinessProgressBinder.HappinessProgressBean, HappinessProgressBinder.ViewHolder>(), View.OnClickListener {

    /**
     * Only the exact value "friendly_detail" changes behaviour: it adds an extra routing argument
     * in onClick.
     */
    var comeFrom: String = ""
    private var initConfig: LoveHistoryInitEntity? = null

    init {
        this.initConfig = initConfig
    }


    /**
     * Only onClick assigns this. It keeps pointing at the last tapped bean even after a second tap
     * turns that bean's flag off.
     */
    var selectedItem: HappinessProgressBean? = null
        private set
    var beLoveUser: MsUserInfoBean? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rel_happiness -> {
                // Without a loved user the tap does nothing else: the selection is unchanged and
                // no navigation happens.
                if (beLoveUser == null) {
                    ToastUtils.showToast("请先填写TA的车缘ID")
                    return
                }
                //获取当前控件tag值
                val item = v.tag as HappinessProgressBean
                //储存选择值
                if (selectedItem != null && !(selectedItem as HappinessProgressBean).equals(item)) {
                    // HappinessProgressBean does not override equals, so this compares references.
                    // Only a different bean instance is deselected, and that happens before the
                    // new one is toggled.
                    selectedItem!!.selected = false
                }
                selectedItem = item
                // The flag is toggled rather than set. If A is selected and B is tapped, A becomes
                // false and B true. Tapping B again makes B false, yet navigation still runs with
                // B's status.
                selectedItem!!.selected = !selectedItem!!.selected
                //刷新数据
                adapter.notifyDataSetChanged()

                // This branch differs from the other only by the extra
                // LOVE_HISTORY_KEY_COME_FROM_INTIMACY argument carrying comeFrom.
                if(CommonUtils.isNotBlank(comeFrom) && comeFrom == "friendly_detail"){
                    //从友记进入时，跳转下一页额外传来源
                    ARouter.getInstance().build("/love/LoveHistoryPublishActivity")
                        .withSerializable(
                            "LOVE_HISTORY_KEY_NYAMIC_INIT_CFG",
                            initConfig
                        )
                        .withSerializable("LOVE_HISTORY_KEY_BE_LOVE_USER", beLoveUser)
                        .withString("LOVE_HISTORY_KEY_LOVE_STORY_STATUS", selectedItem?.status)
                        .withString("LOVE_HISTORY_KEY_COME_FROM_INTIMACY", comeFrom)
                        .navigation()
                }else{
                    ARouter.getInstance().build("/love/LoveHistoryPublishActivity")
                        .withSerializable(
                            "LOVE_HISTORY_KEY_NYAMIC_INIT_CFG",
                            initConfig
                        ).withSerializable("LOVE_HISTORY_KEY_BE_LOVE_USER", beLoveUser)
                        .withString("LOVE_HISTORY_KEY_LOVE_STORY_STATUS", selectedItem?.status)
                        .navigation()
                }

            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.love_item_happiness_progress, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: HappinessProgressBean
    ) {
        // Selected cards get the highlight drawable, others a plain white background. The title
        // colour below follows the same flag.
        holder.itemView.findViewById<RelativeLayout>(R.id.rel_happiness)!!.setBackgroundResource(
            if (item.selected)
                R.drawable.love_step2_shape_item_selected
            else
                R.color.white
        )
        // onClick casts this tag back to HappinessProgressBean, so it must be set on every bind
        // for recycled views to report the right item.
        holder.itemView.findViewById<RelativeLayout>(R.id.rel_happiness)!!.tag = item
        holder.itemView.findViewById<RelativeLayout>(R.id.rel_happiness)!!.setOnClickListener(this)
        holder.itemView.findViewById<ImageView>(R.id.iv_pic)!!.setImageResource(item.imageRes)

        var tvTitle = holder.itemView.findViewById<TextView>(R.id.tv_title)
        tvTitle!!.text = item.type
        holder.itemView.findViewById<TextView>(R.id.tv_title)!!
            .setTextColor(AppContext.context.resources.getColor(if (item.selected) R.color.white else R.color.common_c_333333))

    }

    /**
     * selected is the only mutable field. status is what onClick forwards to the publish screen.
     */
    class HappinessProgressBean(val imageRes: Int, val type: String, var selected: Boolean, val status: String) {

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
