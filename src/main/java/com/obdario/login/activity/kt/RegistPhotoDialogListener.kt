/*
 * Any pick in the dialog opens the cropping gallery from the registration photo activity, with
 * both crop limits set to the application's maximum image size.
 */
package com.obdario.login.activity.kt

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum
import com.obdario.common.util.CommonUtils
import com.obdario.control.init.ApplicationBase

class RegistPhotoDialogListener(activity: RegistPhotoMainActivity): CustomDialog.DialogEventListener {

    private var activity: RegistPhotoMainActivity = activity
    override fun EventActivated(pickEnum: DialogEnum.DialogPick?, dialog: CustomDialog?, `object`: Any?, object2: Any?) {
        val max = ApplicationBase.getImageMaxSize()
        CommonUtils.openCropGallery(activity, max, max)
    }
}
