/*
 * Handles taps on public topic items. A tap on the body selects the topic: it moves the topic to
 * the front of the list view's topics and the previously selected one to the end, then redraws,
 * scrolls to the top and reports the selection. A tap on the close icon is handed to closeTopic.
 */
package com.obdario.dynamic.view.kt

import android.view.View

import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.seldalia.jinzuan.R
import com.obdario.dynamic.entity.BlogPublicTopicBean

class PublicTopicItemClickListener(
        private val listView: DynamicPublicTopicListView
) : BaseItemBinder.OnItemClickListener<BlogPublicTopicBean> {
    override fun OnItemClick(view: View?, bean: BlogPublicTopicBean?) {
        when(view?.id) {
            R.id.cl_item_topic -> {
                if (CommonUtils.isNotEmpty(listView.topics)) {
                    // The reordering below keeps a selected topic at index 0, so only the first
                    // entry needs checking.
                    val selectedTopic = listView.topics?.get(0)
                    // Tapping the topic that is already selected returns at once, with no redraw,
                    // scroll or callback.
                    if (bean?.isSelected == true) {
                        return
                    }

                    // 之前选中的置为不选中，并设置为最后一个显示
                    if (selectedTopic?.isSelected == true) {
                        selectedTopic.isSelected = false
                        listView.topics?.remove(selectedTopic)
                        listView.topics?.add(selectedTopic)
                    }

                    bean?.isSelected = true
                    // 顶置选中的话题
                    listView.topics?.remove(bean)
                    // Example: with [A*, B, C], tapping C first gives [B, C, A] and then [C*, B,
                    // A].
                    listView.topics?.add(0,bean)

                    listView.updateSelectedTopic(bean)
                }
                // These three steps also run when topics is empty, even though the bean is then
                // not marked as selected.
                listView.adapter?.notifyDataSetChanged()
                listView.recyclerView?.smoothScrollToPosition(0)
                listView.onTopicClickListener?.onTopicSelected(bean)
            }
            R.id.iv_public_close -> listView.closeTopic(bean)
        }
    }
}
