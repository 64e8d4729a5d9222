/*
 * Runs once after the gift wall is laid out. It works out how much screen height is left below the
 * header, title, tab and bottom margins. When the list's content is shorter than that, it shrinks
 * the card to the content height.
 */
package com.obdario.nearby.view

import android.view.View
import android.view.ViewTreeObserver
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.obdario.R
import com.obdario.common.util.DensityUtil
import com.obdario.control.init.ApplicationBase

class GiftWallLayoutListener(private val activity: GiftWallActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val recyclerView = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Unregistering first keeps this to a single pass, so resizing the card below does not
        // start the measurement again.
        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val screenHeight = ApplicationBase.screenHeight
        var viewHeaderBg: View = activity.findViewById<View>(R.id.view_header_bg)
        val headerHeight = viewHeaderBg.height + DensityUtil.dpToPx(ApplicationBase.instance, 40f)
        val titleHeight:Int = headerHeight + DensityUtil.dpToPx(ApplicationBase.instance, 50f)
        val tabHeight:Int = titleHeight + DensityUtil.dpToPx(ApplicationBase.instance, 10f)
        //底部额外距离
        val additionalHeight:Int = tabHeight + DensityUtil.dpToPx(ApplicationBase.instance, 16f)
        //最大状态平铺显示
        val showHeight = screenHeight - additionalHeight

        val scrollRange = recyclerView.computeVerticalScrollRange()
        //当计算的滚动距离范围小于中间距离时，使用加载出来的高度
        if (scrollRange < showHeight && scrollRange > 0){
            val cardView = activity.findViewById<CardView>(R.id.cardView_giftWall)
            val layoutParams = cardView.layoutParams
            layoutParams.height = scrollRange
            cardView.layoutParams = layoutParams
        }
    }
}
