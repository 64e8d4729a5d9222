/*
 * Refilters the job selector's loaded jobs on each text change and refreshes its suggestion list.
 * It shows the clear icon only while there is text and drops the old suggestions and match. It
 * then keeps jobs whose name contains the input with its spaces removed, and a job whose name is
 * exactly equal becomes the match.
 */
package com.obdario.login.view.kt

import android.text.Editable
import android.text.TextUtils
import android.view.View
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.obdario.common.entity.JobBean
import com.obdario.common.util.SimpleTextWatcher
import com.obdario.common.util.StringUtils2
import kotlinx.android.synthetic.main.view_job_selector.view.*

class JobSearchWatcher(private val jobSelector: JobSelectorView): SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        if (TextUtils.isEmpty(jobSelector.et_content.text)) {
            jobSelector.iv_clear.visibility = View.GONE
        } else {
            jobSelector.iv_clear.visibility = View.VISIBLE
        }
        jobSelector.items.clear()
        jobSelector.matchedJobBean = null
        // Spaces are stripped only from the input: typing "hr manager" searches for "hrmanager",
        // which a job named "hr manager" does not contain.
        val cont = StringUtils2.emptyToDefault(s.toString()).replace(" ", "")
        if (CommonUtils.isNotEmpty(jobSelector.jobs) && !StringUtils2.isNullOrEmpty(cont)) {
            val jobs = jobSelector.jobs
            if (jobs != null) {
                for (i in jobs.indices) {
                    val jobBean = jobs[i]
                    val temp = DisplayUtils.getNotNullString(jobBean.name)
                    if (temp.contains(cont)) {
                        jobBean.field = cont
                        jobSelector.items.add(jobBean)
                        if (DisplayUtils.getNotNullString(jobBean.name) == cont && jobBean is JobBean) {
                            // If several jobs have the same exact name, the last one in list order
                            // wins.
                            jobSelector.matchedJobBean = jobBean
                        }
                    }
                }
            }
        }
        jobSelector.multiTypeAdapter?.notifyDataSetChanged()
    }
}
