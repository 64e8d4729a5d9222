/*
 * A ViewPager page transformer that shrinks each page as it moves off centre, from scale 1.0 at
 * position 0 to 0.8 at ±1. It also shifts the page toward the centre by half the width lost to
 * scaling, which pulls neighbouring cards in. Pages more than one position away stay at the
 * minimum scale and offset.
 */
package com.obdario.pay.adapter.kt

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager翻页动画效果。
 */
class BuyMemberCardTransformer : ViewPager.PageTransformer {
    private val minScale = 0.80f
    private val maxScale = 1.0f

    override fun transformPage(page: View, position: Float) {
        when {
            position < -1 -> {    // [-Infinity,-1)
                // 当前页，向左翻出屏幕
                page.scaleX = minScale
                page.scaleY = minScale
                // Here the position is below -1, so the page is shifted by half the lost width; at
                // width 1000 that is +100.
                if (position > 0) {
                    // 右页，向左翻入屏幕
                    page.translationX = -(page.width - page.width * minScale) / 2
                } else {
                    // 左页，向右翻入屏幕
                    page.translationX = (page.width - page.width * minScale) / 2
                }
            }
            position <= 1 -> {    // [-1,1]
                if (position < 0) {// [-1,0]
                    // 当前页，向左翻出屏幕
                    val scaleFactor = maxScale + (maxScale - minScale) * position
                    page.scaleX = scaleFactor
                    page.scaleY = scaleFactor
                    // 左页，向右翻入屏幕
                    page.translationX = (page.width - page.width * scaleFactor) / 2
                } else {                              // (0,1]
                    // 右页，向左翻入屏幕
                    val scaleFactor = maxScale - (maxScale - minScale) * position
                    page.scaleX = scaleFactor
                    page.scaleY = scaleFactor
                    // 当前页，向左翻出屏幕
                    page.translationX = -(page.width - page.width * scaleFactor) / 2
                }
            }
            else -> {    // (1,+Infinity]
                // 超出屏幕了
                page.scaleX = minScale
                page.scaleY = minScale
                // Here the position is above 1, so the page is shifted by minus half the lost
                // width; at width 1000 that is -100.
                if (position > 0) {
                    // 右页，向左翻入屏幕
                    page.translationX = -(page.width - page.width * minScale) / 2
                } else {
                    // 左页，向右翻入屏幕
                    page.translationX = (page.width - page.width * minScale) / 2
                }
            }
        }
    }
}
