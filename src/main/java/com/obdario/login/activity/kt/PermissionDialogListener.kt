/*
 * Finishes the activity held by the given detection callback whether a permission result arrives
 * or the dialog is cancelled; a null callback throws at the !! operator.
 */
package com.obdario.login.activity.kt

import com.obdario.live.view.PermissionFragmentDialog

class PermissionDialogListener(bean: LivingBodyDetectionActivity.DetectionCallback?) : PermissionFragmentDialog.PermissionResultCallback {
    private var bean: LivingBodyDetectionActivity.DetectionCallback? = bean
    override fun onPermissionResult(permissionCode: Int) {
        bean!!.activity.finish()
    }

    override fun cancel() {
        bean!!.activity.finish()
    }
}
