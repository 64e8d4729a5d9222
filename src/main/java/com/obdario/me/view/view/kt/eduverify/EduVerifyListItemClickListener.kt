/*
 * Forwards item clicks from an EduVerifyTypeView to the list view's onItemClickListener, doing
 * nothing while that listener is null.
 */
package com.obdario.me.view.view.kt.eduverify

import android.view.View
import com.obdario.me.view.adapter.binder.EduVerifyTypeBinder

class EduVerifyListItemClickListener(private val listView: EduVerifyListView) : EduVerifyTypeView.OnItemClickListener {
    override fun OnItemClick(view: View, bean: EduVerifyTypeBinder.EduVerifyTypeBean) {
        listView.onItemClickListener?.OnItemClick(view, bean)
    }
}
