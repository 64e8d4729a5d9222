/*
 * Binds post entities into cards for a two-column feed. Each card's height comes from the
 * picture's width and height, clamped between ratios of 2/3 and 1.5, before Glide loads the
 * picture. Avatars, names, description, comment count, corner badges and a video marker are then
 * shown or hidden field by field. Holders are recycled, so each optional view is set on both
 * branches and nothing carries over from a previous post. Taps on the certificate badge go to
 * itemClick, and convertPayloads refreshes only the comment count.
 */
package com.rensavio.obdario.history.ui.adapter

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.app.base.AppContext
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.utils.log.Logger
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.model.LoveHistoryPosterEntity
import com.rensavio.obdario.history.presenter.HistoryCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BlogPosterListAdapter(layoutResId: Int, datas: MutableList<LoveHistoryPosterEntity>) : BaseQuickAdapter<LoveHistoryPosterEntity, BaseViewHolder>(layoutResId,
        datas) {
    /**
     * Column width in pixels; init overwrites this starting value before any card is bound.
     */
    private var imageWidth = 100F
    private val maxAspectRatio = 1.5f
    /**
     * Computed in double and narrowed to about 0.6667, so a portrait picture narrower than 2:3 is
     * clamped to this ratio.
     */
    private val minAspectRatio = (2.0 / 3).toFloat()
    /**
     * Called only when the certificate badge is tapped, with cert_tag or an empty string when that
     * is null; while this is null, taps do nothing.
     */
    var itemClick: HistoryCallback<String>? = null

    /**
     * Screen width minus 15 dp of spacing, halved; e.g. a 1080 px screen where 15 dp comes to 45
     * px gives 517.5 px per card.
     */
    init {
        //两列图片的宽度
        imageWidth = (DisplayUtils.getScreenWidth(AppContext.context) - DisplayUtils.dpToPx(AppContext.context, 15)) / 2f
    }

    /**
     * Full bind for a reused holder: the card height is set first so the picture loads into a
     * correctly sized card, then every other view is set from this item's fields.
     */
    override fun convert(helper: BaseViewHolder, item: LoveHistoryPosterEntity) {
        val cardView: CardView = helper.getView(R.id.cardView)
        val imageView: ImageView = helper.getView(R.id.imageView)
        val imageViewIcon: ImageView = helper.getView(R.id.imageViewIcon)
        val imageViewPhoto: ImageView = helper.getView(R.id.imageViewPhoto)
        val imageViewPhotoTo: ImageView = helper.getView(R.id.imageViewPhotoTo)
        val textViewName: TextView = helper.getView(R.id.textViewName)
        val textViewNameTo: TextView = helper.getView(R.id.textViewNameTo)
        val imageVideo: ImageView = helper.getView(R.id.imageVideo)
        val textViewDesc: TextView = helper.getView(R.id.textViewDesc)
        val divorceIcon: ImageView = helper.getView(R.id.divorce_icon)
        if (DisplayUtils.isNotEmpty(item.pic)) {
            // Any exception from here on, including the layout params cast, skips resizing and
            // goes to the catch.
            try {
                //宽
                val width = item.width.toFloat()
                //高
                val height = item.height.toFloat()
                // A height of 0 with a nonzero width makes the float ratio infinite rather than
                // throwing, so it takes the wider-than-1.5 branch and gets imageWidth / 1.5.
                Logger.debug(TAG, "imageWidth:" + imageWidth)
                Logger.debug(TAG, "width:" + width)
                Logger.debug(TAG, "height:" + height)
                //宽高比例
                val ratio = width / height
                Logger.debug(TAG, "宽高比:" + ratio)
                var finalHeight = imageWidth
                // With imageWidth 500, a 400x300 picture (ratio 1.33) gets height 375. A 1000x500
                // picture (ratio 2) is capped at 500/1.5 = 333. A 300x900 picture (ratio 0.33) is
                // capped at 500/(2/3) = 750. A ratio exactly 1.5 or 2/3 follows the ratio. NaN from
                // a 0x0 size matches no branch and stays square.
                if (ratio >= minAspectRatio && ratio <= maxAspectRatio) {
                    Logger.debug(TAG, "宽度比正常")
                    //位于比例区间 正常显示
                    finalHeight = imageWidth / ratio
                } else if (ratio > maxAspectRatio) {
                    finalHeight = imageWidth / maxAspectRatio
                    Logger.debug(TAG, "宽度比大于")
                    //大于最大区间
                } else if (ratio < minAspectRatio) {
                    finalHeight = imageWidth / minAspectRatio
                    Logger.debug(TAG, "宽度比小于")
                    //小于最小区间
                }

                Logger.debug(TAG, "最后实际宽高:" + imageWidth + ":" + finalHeight)
                // The cast requires the card to sit in a LinearLayout; otherwise it throws, and
                // the catch loads the picture without setting a height. Only the height changes,
                // and the width follows the layout.
                val lp = cardView.layoutParams as LinearLayout.LayoutParams
                lp.height = finalHeight.toInt()
                // Setting the params back requests a layout with the new height. The load below
                // uses dontTransform, so Glide adds no crop or fit of its own and the ImageView's
                // scale settings decide how the picture fills the card.
                cardView.layoutParams = lp
                //图片
                Glide.with(AppContext.context)
                    .load(item.pic)
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    )
                    .placeholder(RensaVioImageLoader.placeholderRes)
                    .dontTransform()
                    .into(imageView)
            } catch (e: Exception) {
                // Logs the post id and the exception message, then loads the same picture with the
                // same options; the card keeps whatever height its reused params already held.
                CommonUtils.reportBuglyLog("动态", "帖子列表的" + item.id + ",图片size：" + e.localizedMessage)
                Glide.with(AppContext.context)
                    .load(item.pic)
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    )
                    .placeholder(RensaVioImageLoader.placeholderRes)
                    .dontTransform()
                    .into(imageView)
            }

        } else {
            // Cancels any Glide load on this reused view so an earlier post's picture cannot
            // appear, then lets the card shrink to its content.
            Glide.with(AppContext.context).clear(imageView)
            val lp = cardView.layoutParams
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT
            cardView.layoutParams = lp
        }
        //头像
        RensaVioImageLoader.getInstance()
                .displayWithPlaceholder(mContext, item.avatar, imageViewPhoto, RensaVioImageLoader.placeholderRes)
        textViewName.text = item.nickname
        // The second avatar is shown only when to_user_avatar is not blank; otherwise it is
        // removed from the layout.
        if (CommonUtils.isNotBlank(item.to_user_avatar)) {
            val topAvatarImg: ImageView = imageViewPhotoTo
            RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, item.to_user_avatar,
                    topAvatarImg, RensaVioImageLoader.placeholderRes)
            topAvatarImg.visibility = View.VISIBLE
        } else {
            imageViewPhotoTo.visibility = View.GONE
        }
        if (CommonUtils.isNotBlank(item.to_user_nickname)) {
            textViewNameTo.text = item.to_user_nickname
            textViewNameTo.visibility = View.VISIBLE
            // When a second name is present, both names drop to 9 sp to share the row; otherwise
            // both return to 11 sp. Both sizes are set on every bind because a recycled holder may
            // still carry the other size.
            val unitSize = 9
            textViewName.setTextSize(TypedValue.COMPLEX_UNIT_SP, unitSize.toFloat())
            textViewNameTo.setTextSize(TypedValue.COMPLEX_UNIT_SP, unitSize.toFloat())
        } else {
            textViewNameTo.visibility = View.GONE
            val unitSize = 11
            textViewName.setTextSize(TypedValue.COMPLEX_UNIT_SP, unitSize.toFloat())
            textViewNameTo.setTextSize(TypedValue.COMPLEX_UNIT_SP, unitSize.toFloat())
        }
        // This is the same update convertPayloads makes for payload "1", so a partial refresh and
        // a full bind show the same count.
        helper.setText(R.id.textViewLikeNumber, item.comments)
        if (CommonUtils.isBlank(item.description)) {
            textViewDesc.visibility = View.GONE
        } else {
            textViewDesc.visibility = View.VISIBLE
            textViewDesc.text = item.description
        }
        //徽章
        if (CommonUtils.isNotBlank(item.status_corner)) {
            imageViewIcon.visibility = View.VISIBLE
            RensaVioImageLoader.getInstance().displayWithPlaceholder(imageViewIcon.context, item.status_corner as Any?, imageViewIcon, -1)
        } else {
            imageViewIcon.visibility = View.GONE
        }
        //离婚 徽章
        if (CommonUtils.isNotBlank(item.cert_corner)) {
            divorceIcon.visibility = View.VISIBLE
            // The listener captures this item, so a tap reports the cert_tag of the post bound
            // when the listener was set.
            divorceIcon.setOnClickListener {
                itemClick?.onItemClick(
                        item.cert_tag ?:
                        ""
                )
            }
            RensaVioImageLoader.getInstance()
                    .displayWithPlaceholder(divorceIcon.context, item.cert_corner as Any?, divorceIcon, -1)
        } else {
            // Removing the listener keeps a recycled badge from reporting an earlier post's tag.
            divorceIcon.setOnClickListener(null)
            divorceIcon.visibility = View.GONE
        }
        // This only shows a marker; no video is loaded here.
        if (CommonUtils.isNotBlank(item.video_url)) {
            imageVideo.visibility = View.VISIBLE
        } else {
            imageVideo.visibility = View.GONE
        }
    }

    /**
     * Runs for updates that carry payloads. Each payload is cast to String, so a payload of any
     * other type throws. Payload "1" rewrites only the comment count, and any other string is
     * ignored.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: LoveHistoryPosterEntity, payloads: List<Any>) {
        super.convertPayloads(helper, item, payloads)
        Logger.debug(TAG, "payloads")
        for (payload in payloads) {
            when (payload as String) {
                "1" ->
                    helper.setText(R.id.textViewLikeNumber, item.comments)
                else -> {
                }
            }
        }
    }
}
