/*
 * Binds heart-list user rows: nickname, rounded avatar, dateline text, age, remark, verification
 * and gender badges, and an accost button. The adapter's heartType decides the accost state:
 * "mylike" always shows accosted, while other types compare the user's last accost time with an
 * expiry read from preferences. One shared click listener reads the bound DataBean back from the
 * button's tag. It opens a chat for accosted users and otherwise forwards the accost to the
 * callback given through setFastCallBack.
 */
package com.obdario.me.view.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.gms.internal.AppUtil
import com.seldalia.jinzuan.R
import com.obdario.chat.activity.NewChatActivity
import com.obdario.common.interfaces.ChatActionListener
import com.obdario.common.util.CommonUtils2
import com.obdario.common.util.StringUtils2
import com.obdario.common.view.AccostAnimViewNew
import com.obdario.control.init.ApplicationBase
import com.obdario.control.init.PrefsStore
import com.obdario.me.model.bean.HeartListDataBean.DataBean
import app.log.AppUtils

class HeartListDataAdapter(list: List<DataBean>?, private var heartType: String) :
    BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.item_heart_list, list) {

    /**
     * Stays null until setFastCallBack is called; with no callback, taps on a user who is not yet
     * accosted do nothing.
     */
    private var fastCallBack: ChatActionListener? = null
    /**
     * Corner radius for the rounded avatars, converted from 7 dp once when the adapter is created.
     */
    private val avatarSize: Int = DisplayUtils.dp2px(ApplicationBase.instance, 7)

    fun setFastCallBack(fastCallBack: ChatActionListener) {
        this.fastCallBack = fastCallBack
    }

    override fun convert(helper: BaseViewHolder, item: DataBean) {
        val textView = helper.getView<TextView>(R.id.user_name)
        textView.text = CommonUtils.emptyIfNull(item.nickname)
        CommonUtils2.setColorByFlag("#000000", textView, item.nobility_level)

        val imageView = helper.getView<ImageView>(R.id.iv_icon_image)
        RensaVioImageLoader.getInstance().displayRoundedCorners(
            mContext, item.avatar, imageView,
            R.drawable.ms_common_def_header_square, avatarSize
        )

        val onlineStateTextView = helper.getView<TextView>(R.id.tv_signtext)
        onlineStateTextView.text = CommonUtils.emptyIfNull(item.dateline)

        val tvUserAge = helper.getView<TextView>(R.id.tv_user_age)
        tvUserAge.text = CommonUtils.emptyIfNull(item.age)
        val tvLabel = helper.getView<TextView>(R.id.tv_label)
        tvLabel.text = CommonUtils.emptyIfNull(item.remark)

        // 头像icon
        val ivVip = helper.getView<ImageView>(R.id.yourself_photo_point)
        // Each badge is cleared and hidden in its else branch because rows are recycled; without
        // that, a previous user's badge would stay visible.
        if ("1" == item.avatar_verify) {
            ivVip.visibility = View.VISIBLE
            ivVip.setImageResource(R.drawable.ms_yourself_certificate_ok)
        } else {
            ivVip.setImageResource(0)
            ivVip.visibility = View.GONE
        }
        //实名icon
        val ivSpVef = helper.getView<ImageView>(R.id.ms_yourself_realname_sp_ok)
        if ("1" == item.truenameverify) {
            ivSpVef.visibility = View.VISIBLE
            ivSpVef.setImageResource(AppUtil.getRealNameIcon(item.gender))
        } else {
            ivSpVef.setImageResource(0)
            ivSpVef.visibility = View.GONE
        }

        val llUserSex = helper.getView<LinearLayout>(R.id.ll_user_sex)
        val ivUserSex = helper.getView<ImageView>(R.id.sex_iv)
        // A blank gender or "3" hides the sex container; "1" and "2" choose the male or female
        // background and icon.
        if (CommonUtils.isNotBlank(item.gender) && "3" != item.gender) {
            llUserSex.visibility = View.VISIBLE
            if ("1" == item.gender) {
                llUserSex.setBackgroundResource(R.drawable.userinfo_man_bg)
                ivUserSex.setImageResource(R.drawable.gender_male_icon)
            } else if ("2" == item.gender) {
                llUserSex.setBackgroundResource(R.drawable.userinfo_women_bg)
                ivUserSex.setImageResource(R.drawable.gender_female_icon)
            }
        } else {
            llUserSex.visibility = View.GONE
        }

        val accostAnimView = helper.getView<AccostAnimViewNew>(R.id.accostAnimView)
        accostAnimView.visibility = View.VISIBLE
        // The bean is kept in the tag so the shared accostClickListener can tell which user was
        // tapped.
        accostAnimView.tag = item
        accostAnimView.setAccostComeFrom("likelist")
        accostAnimView.setUserId(StringUtils2.emptyToDefault(item.userid))
        accostAnimView.setOnAccostClickListener(accostClickListener)
        accostAnimView.setCurPosition(helper.adapterPosition)
        // On the "mylike" list the button is always accosted, so a tap there opens a chat instead
        // of accosting.
        if (heartType == "mylike") {
            accostAnimView.setAccosted(true)
        } else {
            val accostTime =
                AppUtils.loadUserSession(ApplicationBase.instance, "userid").getAccostTimestamp(item.userid)
            // The expiry defaults to 12 hours (43,200,000 ms) unless "accost_expired" is stored in
            // preferences.
            val accostExpired = PrefsStore.getLong(
                "accost_expired", 12 * 60 * 60 * 1000.toLong()
            )
            // With the 12-hour default, a user accosted 13 hours ago is past the expiry and shows
            // as not accosted, while one accosted 1 hour ago stays accosted.
            if (System.currentTimeMillis() - accostTime > accostExpired) {
                accostAnimView.setAccosted(false)
            } else {
                accostAnimView.setAccosted(true)
            }
        }
    }

    /**
     * A single instance is shared by all rows; as a property it is set at construction, before any
     * convert call attaches it.
     */
    private val accostClickListener =
        AccostAnimViewNew.OnAccostClickListener { aavn, params ->
            if (aavn!=null&&aavn.tag is DataBean ) {
                val rankingsBean = aavn.tag as DataBean
                if (aavn.isAccosted()) {
                    val intent = Intent(aavn.context, NewChatActivity::class.java)
                    intent.putExtra("userid", rankingsBean.userid)
                    aavn.context.startActivity(intent)
                } else {
                    // Action 102 is sent with the tapped bean and the params from the view; if
                    // params is null, nothing is sent.
                    if (fastCallBack != null && params != null) {
                        fastCallBack?.onAction(
                            102, rankingsBean,
                            params, null
                        )
                    }
                }
            }
        }
}
