/*
 * Keeps the looping banner of PLBuyCoinsDialog on real pages. A selection records the position and
 * refreshes the dots. When a scroll goes idle (0) or a drag starts (1) on a padded end page (0 or
 * rightsCount + 1), the pager jumps without animation to the matching real page. dialog must be
 * set before paging starts.
 */
package com.obdario.more.view

import androidx.viewpager.widget.ViewPager

class BannerPageChangeListener : ViewPager.OnPageChangeListener {

    internal lateinit var dialog: PLBuyCoinsDialog

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        dialog.currentPosition = position
        dialog.updateDots(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            0 -> if (dialog.currentPosition == 0) {
                dialog.selectBannerPage(dialog.rightsCount)
            } else if (dialog.currentPosition == dialog.rightsCount + 1) {
                dialog.selectBannerPage(1)
            }
            1 -> if (dialog.currentPosition == dialog.rightsCount + 1) {
                dialog.selectBannerPage(1)
            } else if (dialog.currentPosition == 0) {
                dialog.selectBannerPage(dialog.rightsCount)
            }
        }
    }
}
