/*
 * Shows a user's "about me" block: a title, a vertical list of pictures and an optional video
 * layer over the list area. A caller fills it through setData or setDataWithTitle. Each of these
 * stores the user id, friend flag and gender, refills the shared picture list and sizes the
 * images, then calls showVideo. Tapping a picture opens a photo browser built from the whole list
 * at that position. Tapping the video layer starts CommonVideoPlayActivity with the same user
 * fields and a cover taken from the first picture.
 */
package com.obdario.me.view.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.internal.AppHelper
import com.seldalia.jinzuan.R
import com.obdario.common.activity.CommonVideoPlayActivity
import com.obdario.common.util.DensityUtil
import com.obdario.common.view.decoration.CommItemDecoration
import com.obdario.control.init.ApplicationBase
import com.obdario.control.tools.EventTracker
import com.obdario.me.model.bean.UserAboutMeDataBean.DataBean.PicData
import com.obdario.me.view.adapter.AboutMeDataUserInfoAdapter
import com.obdario.model.entity.DragUserAlbumInfo
import com.obdario.nearby.view.UserInfoDetailActivity
import com.obdario.user.model.UserPhotos
import com.obdario.view.activity.UserBaseInfoActivity

class AboutMeDataView : RelativeLayout {
    private var titleView: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var videoContainer: FrameLayout? = null
    /**
     * The list handed to the adapter when it is built; the setData methods refill this same
     * instance in place, and the item click handler rebuilds the album from it in the same order.
     */
    private val picList = ArrayList<PicData>()
    private var adapter: AboutMeDataUserInfoAdapter? = null
    private lateinit var context: Context
    /**
     * Set only when a video is shown and at least one picture exists; otherwise it keeps the value
     * from an earlier call.
     */
    private var videoCoverUrl = "" //视频封面地址
    /**
     * Looks up fl_video through com.obdario.R rather than the layout's R on every access, so it is
     * not the cached videoContainer field.
     */
    val videoParent: ViewGroup?
        get() = findViewById<FrameLayout>(com.obdario.R.id.fl_video)
    /**
     * Always returns null.
     */
    val videoCover: ImageView?
        get() = null
    val videoIcon: ImageView? //视频控件
        get() = findViewById(com.obdario.R.id.iv_play)

    /**
     * Holds the current video address, or an empty string when none is shown, so getVideoUrl never
     * actually returns null.
     */
    private var videoUrl = ""
    fun getVideoUrl(): String? {
        return videoUrl
    }

    //user_id
    private var userId = ""
    //isFriend
    private var isFriend = ""
    private var gender = ""


    /**
     * Every constructor calls initView, which must run before the lateinit context field or any
     * view field is used.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    //初始化
    private fun initView(context: Context) {
        this.context = context
        // Inflating with this as the root attaches the layout to this view and returns it, so the
        // later findViewById calls search the inflated children.
        val view = inflate(this.context, R.layout.layout_about_me_data_userinfo, this)
        recyclerView = view.findViewById(R.id.rv_pic)
        videoContainer = view.findViewById(R.id.fl_video)
        adapter = AboutMeDataUserInfoAdapter(picList)
        recyclerView?.layoutManager = LinearLayoutManager(this.context)
        // Turns off nested scrolling, so the picture list moves with whatever scrolling parent
        // holds this view instead of scrolling on its own.
        recyclerView?.isNestedScrollingEnabled = false
        // 图片间隔
        val itemDecoration = CommItemDecoration.createVertical(getContext(), 0, DensityUtil.dip2px(getContext(), 20f), false)
        recyclerView?.addItemDecoration(itemDecoration)
        recyclerView?.adapter = adapter
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val userPhotos = UserPhotos()
                val albumlist = ArrayList<DragUserAlbumInfo>()
                // Every picture gets the same user id and status "1". The album keeps picList
                // order, so the tapped position picks the matching photo in the browser.
                for (pic in picList) {
                    val photoinfo = DragUserAlbumInfo()
                    photoinfo.m_imageNetWorkUrl = pic.url
                    photoinfo.m_icoNetWorkUrl = pic.url
                    photoinfo.userid = userId
                    photoinfo.status = "1"
                    albumlist.add(photoinfo)
                }
                userPhotos.albumInfos = albumlist
                AppHelper.openPhotoBrowser(userPhotos, position, "", 6, isFriend, gender)
            }
        })
        titleView = view.findViewById(R.id.tv_txt)
    }

    /**
     * 给头部title、recycleview加载数据
     */
    fun setData(title: String?, picLsit: List<PicData>?, videoUrl: String?, size: String?, userId: String?, isFriend: String?, gender: String?) {
        // The steps run in this order because showVideo, called last, reads picList to choose the
        // cover, so the list has to be refilled first.
        titleView?.text = title
        this.userId = userId ?: ""
        this.isFriend = isFriend ?: ""
        this.gender = gender ?: ""
        picList.clear()
        if (picLsit != null) {
            picList.addAll(picLsit)
        }
        if (DisplayUtils.isNotEmpty(picList)) {
            recyclerView?.visibility = VISIBLE
        } else {
            recyclerView?.visibility = GONE
        }
        // Image width is the screen width minus 66dp. For example, a 1080px screen at density 3
        // gives 1080 - 198 = 882px.
        adapter?.setImageWidth(ApplicationBase.screenWidth - DisplayUtils.dp2px(ApplicationBase.instance, 66))
        adapter?.notifyDataSetChanged()
        showVideo(videoUrl ?: "", size ?: "")
    }

    /**
     * 给头部subTitle、recycleview加载数据
     */
    fun setDataWithTitle(title: String?, subTitle: String?, picLsit: List<PicData>?, videoUrl: String?, size: String?, userId: String?, isFriend: String?, gender: String?) {
        // A null or empty subtitle has length 0, so the title is shown instead.
        if ((subTitle?.length ?: 0) > 0) {
            titleView?.text = subTitle
        } else {
            titleView?.text = title
        }
        titleView?.textSize = 14F
        this.userId = userId ?: ""
        this.isFriend = isFriend ?: ""
        this.gender = gender ?: ""
        picList.clear()
        if (picLsit != null) {
            picList.addAll(picLsit)
        }
        if (DisplayUtils.isNotEmpty(picList)) {
            recyclerView?.visibility = VISIBLE
        } else {
            recyclerView?.visibility = GONE
        }
        // This layout leaves a wider margin of 80dp. On a 1080px screen at density 3 that gives
        // 1080 - 240 = 840px per image.
        adapter?.setImageWidth(ApplicationBase.screenWidth - DisplayUtils.dp2px(ApplicationBase.instance, 80))
        adapter?.notifyDataSetChanged()
        showVideo(videoUrl ?: "", size ?: "")
    }

    /**
     * 加截视频层
     */
    private fun showVideo(url: String, size: String) {
        // A blank or empty address takes the else branch, which clears videoUrl and hides the
        // layer.
        if (CommonUtils.isNotBlank(url)) {
            videoUrl = url
            if (picList.size > 0) {
                videoCoverUrl = picList[0].url
            }
            videoContainer?.visibility = VISIBLE
            // The post runs after the next layout pass, when the first picture's view holder can
            // exist. Its padding is then copied so the video layer lines up with that picture. If
            // no holder is laid out yet, the padding is left as it was.
            recyclerView?.post {
                val holder = recyclerView?.findViewHolderForLayoutPosition(0)
                if (holder != null && videoContainer != null) {
                    videoContainer?.setPadding(holder.itemView.paddingLeft, holder.itemView.paddingTop, holder.itemView.paddingRight, holder.itemView.paddingBottom)
                }
            }
            videoContainer?.setOnClickListener {
                if (context != null) {
                    // The tracking event name depends on which activity hosts the view; any other
                    // host sends no event but still opens the player.
                    if (context is UserInfoDetailActivity) {
                        EventTracker.onEvent("userinfo_aboutme_video")
                    } else if (context is UserBaseInfoActivity) {
                        EventTracker.onEvent("setinfo_aboutme_video")
                    }
                    val intent = Intent(context, CommonVideoPlayActivity::class.java)
                    intent.putExtra("videoUrl", videoUrl)
                    intent.putExtra("autoPlay", true)
                    intent.putExtra("showAccost", true)
                    intent.putExtra("userId", userId)
                    intent.putExtra("is_friend", isFriend)
                    intent.putExtra("gender", gender)
                    intent.putExtra("videoCoverUrl", videoCoverUrl)
                    context.startActivity(intent)
                }
            }
        } else {
            this.videoUrl = ""
            videoContainer?.visibility = GONE
        }
    }

    /**
     * Exposes the picture list so callers can reach the RecyclerView directly.
     */
    val recycleView: RecyclerView?
        get() = recyclerView
}
