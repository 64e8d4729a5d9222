/*
 * Spaces list items 16dp apart, with 16dp at both outer ends: the first item gets 16dp on left and
 * right, later items only on the right, and there is no vertical offset; dialog must be set first
 * because its context converts dp to pixels.
 */
package com.obdario.more.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.data.db.dao.DisplayUtils

class OrderItemDecoration : RecyclerView.ItemDecoration() {

    internal lateinit var dialog: PLBuyCoinsDialog

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val margin = DisplayUtils.dp2px(dialog.ownerContext, 16)
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = margin
            outRect.right = margin
        } else {
            outRect.right = margin
            outRect.left = 0
        }
        outRect.bottom = 0
        outRect.top = 0
    }
}
