/*
 * Handles a tap on a school suggestion: it stores the school as the selector's match and, only
 * when a select listener is set, reports it and hides the selector.
 */
package com.obdario.login.view.kt

import android.view.View
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.obdario.common.entity.UniversityBean

class SchoolItemClickListener(private val schoolSelector: SchoolSelectorView) : BaseItemBinder.OnItemClickListener<UniversityBean?> {
    override fun OnItemClick(view: View?, t: UniversityBean?) {
        t?.run {
            schoolSelector.matchedUniversityBean = t
            schoolSelector.onSchoolSelectListener?.run {
                onSchoolSelected(schoolSelector.matchedUniversityBean)
                schoolSelector.visibility = View.GONE
            }
        }
        // Runs even for a null item, so every tap empties the suggestions.
        schoolSelector.items.clear()
        schoolSelector.multiTypeAdapter?.notifyDataSetChanged()
    }
}
