/*
 * Filters the selector's university list after each edit of the search field and then refreshes
 * its adapter. It works directly on SchoolSelectorView's shared state. On every call it clears
 * items and resets matchedUniversityBean, then sets the match again only when a name equals the
 * typed text exactly.
 */
package com.obdario.login.view.kt

import android.text.Editable
import android.text.TextUtils
import android.view.View
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.obdario.common.entity.UniversityBean
import com.obdario.common.util.SimpleTextWatcher
import com.obdario.common.util.StringUtils2
import kotlinx.android.synthetic.main.view_school_selector.view.*

class SchoolSearchWatcher(private val selectorView: SchoolSelectorView) : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable?) {
        // The clear icon shows only while the field holds text.
        when {
            TextUtils.isEmpty(selectorView.et_content.text) -> {
                selectorView.iv_clear.visibility = View.GONE
            }
            else -> {
                selectorView.iv_clear.visibility = View.VISIBLE
            }
        }
        // Results are rebuilt from nothing on each edit, so an empty query leaves the list empty
        // rather than listing every school.
        selectorView.items.clear()
        selectorView.matchedUniversityBean = null
        // Spaces are ignored when matching school names
        val specifier = StringUtils2.emptyToDefault(s.toString()).replace(" ", "")
        if (CommonUtils.isNotEmpty(selectorView.universities) && !StringUtils2.isNullOrEmpty(specifier)) {
            selectorView.universities?.let { `_universities`->
                for (i in 0 until `_universities`.size) {
                    val u = `_universities`[i]
                    val name = DisplayUtils.getNotNullString(u.name)
                    if (name.contains(specifier)) {
                        // Each hit records the query it matched in its field.
                        u.field = specifier
                        selectorView.items.add(u)
                        // If several names equal the query, the last one wins, and it is kept only
                        // if it is a UniversityBean.
                        if (DisplayUtils.getNotNullString(u.name) == specifier) {
                            (u as? UniversityBean)?.let { `_u` ->
                                selectorView.matchedUniversityBean = `_u`
                            }
                        }
                    }
                }
            }
        }
        // The adapter is notified even when nothing matched, so an emptied list is redrawn.
        selectorView.multiTypeAdapter?.notifyDataSetChanged()
    }
}
