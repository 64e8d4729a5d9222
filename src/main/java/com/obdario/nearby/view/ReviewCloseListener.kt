/*
 * Finishes the review activity when its back icon is clicked.
 */
package com.obdario.nearby.view

import android.view.View

internal class ReviewCloseListener(private val activity: ReviewActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
