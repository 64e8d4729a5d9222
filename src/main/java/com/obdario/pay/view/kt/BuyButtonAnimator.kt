/*
 * Stateless helpers for purchase-page animation. playAnimation shows an optional placeholder, then
 * asks SvgaCacheManager for a named SVGA and starts it in the completion callback; bindCardAndIcon
 * runs it for two views. bindTitle fades alpha from 0 to 1 over 300 ms. onSelected and
 * onDeselected both animate an item's layout width toward the given target over 200 ms.
 */
package com.obdario.pay.view.kt

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import com.obdario.common.util.SvgaCacheManager
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * 购买页的动画：按名字播放已下载的 SVGA 动画（按钮、会员卡、图标），标题淡入，
 * 价格项选中/取消选中时宽度渐变。
 */
class BuyButtonAnimator {

    /**
     * 在 view 上播放名为 name 的动画；placeholderRes 不为 0 时先显示这张图，动画没有下载好时就一直显示它。
     */
    fun playAnimation(view: SVGAImageView?, placeholderRes: Int, name: String) {
        if (view == null) {
            return
        }
        if (placeholderRes != 0) {
            view.setImageResource(placeholderRes)
        }
        SvgaCacheManager.getInstance().playGift(view.context, name, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                view.setVideoItem(videoItem)
                view.startAnimation()
            }

            // A failed load leaves the view showing whatever it had, which is the placeholder when
            // one was given.
            override fun onError() {
            }
        })
    }

    /** 会员卡背景和图标各自播放自己的动画 */
    fun bindCardAndIcon(cardView: SVGAImageView?, cardRes: Int, cardName: String,
                        iconView: SVGAImageView?, iconRes: Int, iconName: String) {
        playAnimation(cardView, cardRes, cardName)
        playAnimation(iconView, iconRes, iconName)
    }

    /** 标题淡入 */
    fun bindTitle(titleView: TextView?) {
        if (titleView == null) {
            return
        }
        ObjectAnimator.ofFloat(titleView, "alpha", 0f, 1f).setDuration(300).start()
    }

    /** 选中的价格项宽度渐变到 width */
    fun onSelected(itemView: View, width: Int) {
        animateWidth(itemView, width)
    }

    /** 取消选中的价格项宽度渐变回 width */
    fun onDeselected(itemView: View, width: Int) {
        animateWidth(itemView, width)
    }

    private fun animateWidth(itemView: View, width: Int) {
        val params = itemView.layoutParams ?: return
        // Before layout the width is 0, so the animation starts at the target and the width is
        // simply set. A laid-out 120 px item given 160 grows over 200 ms.
        val from = if (itemView.width > 0) itemView.width else width
        val animator = ValueAnimator.ofInt(from, width).setDuration(200)
        animator.addUpdateListener {
            params.width = it.animatedValue as Int
            // Reassigning layoutParams makes the view request a new layout on each frame.
            itemView.layoutParams = params
        }
        animator.start()
    }
}
