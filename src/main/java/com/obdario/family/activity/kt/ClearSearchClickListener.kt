/*
 * Empties the search field, then redraws each page fragment's list; if the pager adapter or its
 * fragment list is null, the redraw is skipped but the field is still cleared.
 */
package com.obdario.family.activity.kt

import android.view.View
import android.widget.EditText

import com.obdario.R

/**
 * 清空输入监听
 */
class ClearSearchClickListener(private val activity: GiftMemberListListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<EditText>(R.id.et_search).setText("")

        activity.pagerAdapter?.fragments2?.forEachIndexed { _, fragment ->
            fragment.adapter?.notifyDataSetChanged()
        }
    }
}
