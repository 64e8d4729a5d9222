package com.obdario.me.view.activity.kt

import android.view.View
import com.obdario.invite.mvp.auth.AuthPresenter2
import com.obdario.me.model.bean.kt.PicUrlData
import com.obdario.me.model.request.kt.AuthCarRequest

/**
 * Submits the car verification once both photos and the brand and model are there (validateInput
 * prompts for the first gap otherwise). The presenter uploads the local photos and sends the
 * request; the answer arrives through showMessage or onNetResult, which close the waiting dialog.
 */
internal class SubmitClickListener(private val activity: AuthCarActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.validateInput()) {
            return
        }
        val request = AuthCarRequest().also {
            it.brand = activity.carBrand?.name
            it.model = activity.carModel
            it.logo = activity.carBrand?.image
            it.pic = listOf(activity.pic1Path, activity.pic2Path).map { path -> PicUrlData().apply { url = path } }
        }
        activity.showCustomizeDialog()
        (activity.presenter as? AuthPresenter2)?.submitCarAuth(request)
    }
}
