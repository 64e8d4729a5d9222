package com.obdario.me.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obdario.me.adapter.ExChangeSincerityAdapter

/**
 * A tap on a reward tile of ExtractCashFragment selects it; the exchange button then acts on the
 * selected tile. The fragment stays untouched until the button is tapped.
 */
internal class ExChangeSincerityItemClickListener(
    private val adapter: ExChangeSincerityAdapter,
    private val fragment: ExtractCashFragment
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        adapter.selectedPosition = position
    }
}
