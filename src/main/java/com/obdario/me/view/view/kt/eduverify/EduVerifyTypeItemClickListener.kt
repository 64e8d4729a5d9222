package com.obdario.me.view.view.kt.eduverify

import android.view.View
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.obdario.me.view.adapter.binder.EduVerifyTypeBinder

class EduVerifyTypeItemClickListener(private val typeView: EduVerifyTypeView) : BaseItemBinder.OnItemClickListener<EduVerifyTypeBinder.EduVerifyTypeBean> {
    override fun OnItemClick(view: View?, bean: EduVerifyTypeBinder.EduVerifyTypeBean?) {
        // Relays binder item clicks to the type view's listener if set; view and bean must not be
        // null.
        typeView.onItemClickListener?.OnItemClick(view!!, bean!!)
    }
}
