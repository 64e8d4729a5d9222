/*
 * Routes chip taps to the list view's listener: only the chip body id triggers onAddTopicClicked,
 * and any other id or a null view does nothing.
 */
package com.obdario.dynamic.view.kt

import android.view.View

import com.seldalia.jinzuan.R
import com.obdario.dynamic.entity.BlogTopicBaseBean

class PublicTopicClickListener(
        private val listView: DynamicPublicTopicListView
) : DynamicPublicTopicView.OnPublicTopicClickListener {
    override fun onPublicTopicClick(v: View?, topicBean: BlogTopicBaseBean?) {
        when(v?.id) {
            R.id.cl_item_topic -> listView.onTopicClickListener?.onAddTopicClicked()
        }
    }
}
