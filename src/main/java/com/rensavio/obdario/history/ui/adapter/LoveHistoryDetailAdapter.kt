/*
 * Binds a multi-type list for one history entry. Type 1 rows show the entry's media, story text,
 * author avatar and an optional reward label. Type 2 rows show a comment with an optional role
 * badge and reply prefix, and type 3 rows show a slogan title. The constructor registers the three
 * layouts, starts the comment presenter and reads the image width once, and convert then picks a
 * branch by item type. Clicks on covers, rewards and comment parts are only registered on the
 * holder for the adapter's listeners, while banner clicks open the photo route directly.
 */
package com.rensavio.obdario.history.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import app.log.AppUtils
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.app.base.AppContext
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.utils.log.Logger
import com.rensavio.obdario.commonlibrary.bean.TagUrlModel
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.model.LoveHistoryDetailEntity
import com.rensavio.obdario.history.presenter.LoveHistoryPresenter
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.LoveHistoryBannerLoader

import java.io.Serializable
import java.util.regex.Pattern

class LoveHistoryDetailAdapter(list: List<LoveHistoryDetailEntity>?) :
    BaseMultiItemQuickAdapter<LoveHistoryDetailEntity?, BaseViewHolder>(list) {

    /**
     * Set each time a type 1 row is bound, so it refers to the most recently bound header banner;
     * it is null until then and is what getBanner returns.
     */
    private var banner: Banner? = null

    fun getBanner(): Banner? {
        return banner
    }

    // 宽高比上下限
    private val ratioMax = 1.3321492007104796.toFloat()
    private val ratioMin = 0.7522567703109327.toFloat()
    /**
     * Display width used to derive the header height. It is replaced in init by
     * DisplayUtils.getImageWidth, so the 100 default holds only until construction finishes.
     */
    private var imageWidth = 100f

    /**
     * 来自用户 id
     */
    var fromUserId = ""

    /**
     * Looked up by route path at construction; this adapter reads only its albumStopTime, as the
     * banner delay.
     */
    private var moduleService: IObdarioModuleSeivice? = null
    private var commentPresenter: LoveHistoryPresenter? = null

    init {
        moduleService = AppUtils.navigateToObject("/app/ObdarioModuleServiceImple") as IObdarioModuleSeivice
        // Started here, before any comment row calls bindTextView on it.
        commentPresenter = LoveHistoryPresenter()
        commentPresenter?.start()
        // Types 1, 2 and 3 map to the header, comment and slogan-title layouts that convert
        // branches on. An item whose type is none of these matches no branch and keeps its
        // inflated layout.
        addItemType(1, R.layout.love_item_detail_info_top)
        addItemType(2, R.layout.love_item_comment)
        addItemType(3, R.layout.love_item_comment_title)
        // Read once, so a later change of display width is not picked up by this adapter.
        imageWidth = DisplayUtils.getImageWidth(AppContext.context).toFloat()
    }

    /**
     * Called by the base adapter for each visible row. Rows are recycled, so in the header branch
     * both the video and picture paths set the visibility of all four toggled views.
     */
    override fun convert(helper: BaseViewHolder, item: LoveHistoryDetailEntity?) {
        when (item?.getItemType()) {
            1 -> {
                val imageViewVideoCover = helper.getView<ImageView>(R.id.imageViewVideoCover)
                val imageViewVideoCoverPlay = helper.getView<ImageView>(R.id.imageViewVideoCoverPlay)

                // 图片轮播
                val layoutPosition = helper.getView<LinearLayout>(R.id.layoutPosition)
                val bannerView = helper.getView<Banner>(R.id.banner)
                banner = bannerView
                // Uses the module's album stop time, truncated to Int, as the autoplay delay. If
                // the service or the value is null, the banner keeps its current delay.
                moduleService?.albumStopTime?.let { bannerView.setDelayTime(it.toInt()) }
                val textViewCurrent = helper.getView<TextView>(R.id.textViewCurrent)
                val textViewTotal = helper.getView<TextView>(R.id.textViewTotal)
                val frameLayout = helper.getView<FrameLayout>(R.id.frameLayout)

                val layoutSpace = helper.getView<LinearLayout>(R.id.layoutSpace)
                // Any exception here leaves the frame at its current height. Examples are a null
                // width or height thrown by !!, or layout params that are not LinearLayout params.
                try {
                    val realeWidth = item?.entity?.width!!.toFloat()
                    val realeHeight = item?.entity?.height!!.toFloat()
                    var realHeight = imageWidth
                    Logger.debug(TAG, "imageWidth:$imageWidth")
                    Logger.debug(TAG, "width:$realeWidth")
                    Logger.debug(TAG, "height:$realeHeight")
                    // This is float division. A height of 0 gives Infinity, which takes the
                    // upper-bound branch. A 0x0 size gives NaN, which fails every comparison, so
                    // realHeight stays equal to imageWidth.
                    val whRatio = realeWidth / realeHeight
                    Logger.debug(TAG, "宽高比:$whRatio")
                    // A ratio exactly equal to either bound takes the branch for that bound.
                    if (whRatio < ratioMax && whRatio > ratioMin) { //正常范围内
                        Logger.debug(TAG, "宽度比正常")
                        // Example: with imageWidth 1000, a 1200x1000 image gives a ratio of 1.2
                        // and a height of about 833 px.
                        realHeight = imageWidth / whRatio
                    } else if (whRatio >= ratioMax) { //超出上限时按最大比例计算高度
                        // Example: with imageWidth 1000, a 2000x1000 image (ratio 2.0) is capped
                        // at about 750 px high.
                        realHeight = imageWidth / ratioMax
                        Logger.debug(TAG, "宽度比大于")
                    } else if (whRatio <= ratioMin) { //低于下限时按最小比例计算高度
                        // Example: with imageWidth 1000, a 1000x2000 image (ratio 0.5) is capped
                        // at about 1329 px high.
                        realHeight = imageWidth / ratioMin
                        Logger.debug(TAG, "宽度比小于,realeHeight:$realHeight")
                    }
                    Logger.debug(TAG, "最后实际宽高:$imageWidth:$realHeight")
                    val params = frameLayout.layoutParams as LinearLayout.LayoutParams
                    params.height = realHeight.toInt()
                    frameLayout.layoutParams = params
                } catch (e: Exception) {
                }
                // A non-blank video URL switches the header to a static cover with a play icon and
                // hides the picture counter. In this branch the banner is given no images and is
                // not started.
                if (CommonUtils.isNotBlank(item?.entity?.video_url)) {
                    layoutSpace.setVisibility(View.VISIBLE)
                    imageViewVideoCover.setVisibility(View.VISIBLE)
                    imageViewVideoCoverPlay.setVisibility(View.VISIBLE)
                    layoutPosition.setVisibility(View.GONE)
                    if (DisplayUtils.isListNotEmpty(item?.entity?.pictures)) {
                        // The cover shows the large URL of the first picture, and only when the
                        // picture list is non-empty.
                        RensaVioImageLoader.getInstance().displayUrl(item?.entity?.pictures?.get(0)?.large, imageViewVideoCover)
                    }

                    // 视频点击事件
                    helper.addOnClickListener(R.id.imageViewVideoCover)
                    // Both the cover and the play icon are registered as child clicks, so the
                    // adapter's child-click listener receives either view id.
                    helper.addOnClickListener(R.id.imageViewVideoCoverPlay)
                } else {
                    layoutSpace.setVisibility(View.GONE)
                    imageViewVideoCover.setVisibility(View.GONE)
                    imageViewVideoCoverPlay.setVisibility(View.GONE)
                    layoutPosition.setVisibility(View.VISIBLE)
                    // A null picture list shows a total of 0.
                    textViewTotal.setText((item?.entity?.pictures?.size ?: 0).toString())
                    // Each page bind writes its 1-based position into textViewCurrent, which pairs
                    // with textViewTotal as a current/total counter.
                    bannerView.setImages(item?.entity?.pictures)
                        .setImageLoader(LoveHistoryBannerLoader())
                        .setOnBannerListener(object : OnBannerListener {
                            override fun onPageViewBound(view: View?, adapter: PagerAdapter?, position: Int) {
                                textViewCurrent.setText((position + 1).toString())
                            }

                            // Stops autoplay before opening the photo route at the tapped
                            // position, passing the whole picture list and fromUserId.
                            override fun OnBannerClick(position: Int) {
                                if (item?.entity != null) {
                                    bannerView.stopAutoPlay()
                                    ARouter.getInstance().build("/app/PhotosActivity")
                                        .withInt("curretPage", position)
                                        .withString("fromUserId", fromUserId)
                                        .withInt("KEY_PHOTOS_FROM_INDEX", 5)
                                        .withSerializable("previewSelectList", item?.entity?.pictures as Serializable)
                                        .navigation()
                                }
                            }
                        })
                        .start()
                }

                // 内容
                helper.setText(R.id.textViewProgress, item?.entity?.story_status)
                helper.setText(R.id.textViewDesc, item?.entity?.description)
                helper.setText(R.id.textViewTime, item?.entity?.subtitle)

                // 底部作者信息
                RensaVioImageLoader.getInstance()
                    .displayWithPlaceholder(mContext, item?.entity?.avatar, helper.getView<ImageView>(R.id.itemIvLoveStoryAuthor), RensaVioImageLoader.placeholderRes)
                val itemTvLoveStoryReward = helper.getView<TextView>(R.id.itemTvLoveStoryReward)
                // A non-blank reward is shown as a clickable label. Its text comes from the
                // parsing below, and the parsed TagUrlModel is stored as the view's tag.
                if (CommonUtils.isNotBlank(item?.entity?.reward)) {
                    val content = item?.entity?.reward ?: ""
                    var model: TagUrlModel? = null

                    //解析用户数据,不为空
                    if (CommonUtils.isBlank(content)) {
                        model = TagUrlModel("", "")
                    } else {
                        //先解析第一种格式
                        if (content.startsWith("<tag") && content.endsWith("</tag>")) {
                            try {
                                val pattern = Pattern.compile("<tag(.*?)url=\"(.*?)\"(.*?)>(.*?)</tag>")
                                val m = pattern.matcher(content)
                                if (m.find()) {
                                    model = TagUrlModel(content, "")
                                    model!!.setUrl(m.group(2))
                                    model!!.setContent(m.group(4))
                                }
                            } catch (e: Exception) {
                            }
                            // If the pattern did not match or parsing threw, the model is built
                            // from the raw string, just as for input without markup.
                            if (model == null) {
                                model = TagUrlModel(content, "")
                            }
                        } else {
                            model = TagUrlModel(content, "")
                        }
                    }
                    // The label text comes from getContent, so for matched markup only the inner
                    // text is shown.
                    itemTvLoveStoryReward.text = model!!.getContent()
                    itemTvLoveStoryReward.visibility = View.VISIBLE
                    itemTvLoveStoryReward.tag = model
                    helper.addOnClickListener(R.id.itemTvLoveStoryReward)
                } else {
                    itemTvLoveStoryReward.visibility = View.GONE
                }
            }
            2 -> {
                val imageViewHead = helper.getView<ImageView>(R.id.comments_head)
                // The last argument passed to the loader is the shared 5 dp pixel value from
                // DpSpacing.
                RensaVioImageLoader.getInstance().displayAnimated(AppContext.context, item?.commentEntity?.avatar, imageViewHead, DpSpacing.getSpacingPx())
                val textViewContent = helper.getView<TextView>(R.id.comments_content)
                helper.setText(R.id.comments_name, item?.commentEntity?.nickname)
                // 用户身份标签数据
                val viewSelect = helper.getView<TextView>(R.id.tv_comment_self)
                // The badge appears only when role_tips is non-blank. Its text colour and
                // background are set on every visible bind, so a recycled view does not keep the
                // previous row's badge style.
                if (CommonUtils.isNotBlank(item?.commentEntity?.role_tips)) {
                    viewSelect.text = item?.commentEntity?.role_tips
                    // Color.parseColor throws on a string it cannot parse; the default colour or
                    // background is then used.
                    if (CommonUtils.isNotBlank(item?.commentEntity?.role_tips_color)) { //颜色值不为空，更换颜色
                        try {
                            viewSelect.setTextColor(Color.parseColor(item?.commentEntity?.role_tips_color))
                        } catch (e: IllegalArgumentException) {
                            viewSelect.setTextColor(Color.parseColor("#9987E8"))
                        }
                    } else { //颜色值为空,设置默认的颜色
                        viewSelect.setTextColor(Color.parseColor("#9987E8"))
                    }

                    //评论标签背景色
                    if (CommonUtils.isNotBlank(item?.commentEntity?.role_tips_bg)) { //颜色值不为空，更换颜色
                        // Only the 1 px border takes the role_tips_bg colour, drawn with 10 dp
                        // corners; the drawable's fill is left unset.
                        val gradientDrawable = GradientDrawable()
                        gradientDrawable.shape = GradientDrawable.RECTANGLE
                        gradientDrawable.cornerRadius = DisplayUtils.dpToPx(mContext, 10).toFloat() //设置4个角的弧度
                        try {
                            gradientDrawable.setStroke(1, Color.parseColor(item?.commentEntity?.role_tips_bg)) //设置边框宽度颜色
                            viewSelect.background = gradientDrawable
                        } catch (e: IllegalArgumentException) {
                            viewSelect.setBackgroundResource(R.drawable.love_bg_comment_top_self)
                        }
                    } else { //颜色值为空,设置默认的背景色
                        viewSelect.setBackgroundResource(R.drawable.love_bg_comment_top_self)
                    }
                    viewSelect.visibility = View.VISIBLE
                } else {
                    viewSelect.visibility = View.GONE
                }
                helper.setText(R.id.comments_time, item?.commentEntity?.dateline)
                //评论事件
                helper.addOnClickListener(R.id.comments_head)
                // The head, row and content are registered as child clicks, and the row and
                // content as child long clicks. The adapter's listeners tell them apart by view
                // id.
                helper.addOnClickListener(R.id.comments_ll)
                helper.addOnClickListener(R.id.comments_content)
                helper.addOnLongClickListener(R.id.comments_ll)
                helper.addOnLongClickListener(R.id.comments_content)
                var commentContent = ""

                //回复展示
                if (CommonUtils.isNotBlank(item?.commentEntity?.replyto_userid) &&
                    "0" != item?.commentEntity?.replyto_userid
                ) { //回复有值
                    commentContent = AppUtils.newStringBuilder("回复<tag url=\"obdario://userinfo?userid=")
                        .append(item?.commentEntity?.replyto_userid)
                        .append("\">")
                        .append("@")
                        .append(item?.commentEntity?.replyto_nickname)
                        .append("</tag>:")
                        .append(item?.commentEntity?.content ?: "").toString()
                } else { //回复无值
                    commentContent = item?.commentEntity?.content ?: ""
                }
                // Hands the comment id, the content view and the built string to the presenter
                // started in init; this adapter does not set the content view's text itself.
                commentPresenter?.bindTextView(item?.commentEntity?.id, textViewContent, commentContent)
            }
            // Title rows only show the item's slogan.
            3 -> helper.setText(R.id.textViewTitle, item?.slogan)
        }
    }
}
