/*
 * Advances the dialog's banner pager one page per run and reschedules itself on bannerHandler; it
 * stops when there is one banner or fewer.
 */
package com.obdario.pay.activity.kt

class MemberBuyBannerRunnable(private val dialog: MemberBuyDialog) : Runnable {

    override fun run() {
        try {
            if (dialog.bannerCount <= 1) return
            // 轮播到末尾后回到第 1 项并立即继续，否则滑到下一项后延时继续
            dialog.bannerIndex = dialog.bannerIndex % (dialog.bannerCount + 1) + 1
            if (dialog.bannerIndex == 1) {
                dialog.resetBannerPosition(dialog.bannerIndex)
                dialog.bannerHandler.post(this)
            } else {
                dialog.bannerPager!!.setCurrentItem(dialog.bannerIndex, true)
                dialog.bannerHandler.postDelayed(this, dialog.bannerInterval.toLong())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
