/*
 * On click, opens a new ShowPhotoDialog on the overseas view's context showing the
 * ic_overseas_example drawable; each click creates a fresh dialog.
 */
package com.obdario.me.view.view.kt.eduverify

import android.view.View
import com.seldalia.jinzuan.R
import com.obdario.me.view.view.kt.ShowPhotoDialog

internal class OverseasExampleClickListener(private val overseasView: EduOverseasVerifyView) : View.OnClickListener {

    override fun onClick(view: View?) {
        val photoDialog = ShowPhotoDialog(overseasView.context)
        photoDialog.setImage(R.drawable.ic_overseas_example, "")
        photoDialog.show()
    }
}
