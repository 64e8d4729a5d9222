/*
 * Handles a tap on a job suggestion: it stores the job as the selector's match and, only when a
 * select listener is set, reports it and hides the selector.
 */
package com.obdario.login.view.kt

import android.view.View
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.obdario.common.entity.JobBean

class JobItemClickListener(private val jobSelector: JobSelectorView) : BaseItemBinder.OnItemClickListener<JobBean?> {
    override fun OnItemClick(view: View?, t: JobBean?) {
        t?.run {
            jobSelector.matchedJobBean = t
            jobSelector.onJobSelectListener?.run {
                onJobSelected(jobSelector.matchedJobBean)
                jobSelector.visibility = View.GONE
            }
        }
        // Runs even for a null item, so every tap empties the suggestions.
        jobSelector.items.clear()
        jobSelector.multiTypeAdapter?.notifyDataSetChanged()
    }
}
