package com.obdario.dynamic.view.kt

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdario.dynamic.adapter.DynamicPublicTopicBinder
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.obdario.dynamic.entity.BlogAddTopicBean
import com.obdario.dynamic.entity.BlogPublicTopicBean
import me.drakeet.multitype.MultiTypeAdapter

/**
 * The topic row of the publish screen: the "more topics" chip, then the topics in a row that
 * scrolls sideways. The selected topic stands first; its close icon takes the choice back.
 */
class DynamicPublicTopicListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var topics: MutableList<BlogPublicTopicBean?>? = ArrayList()
    var adapter: MultiTypeAdapter? = null
    var recyclerView: RecyclerView? = null
    var onTopicClickListener: OnTopicListListener? = null

    /** The topic chosen now, or null. */
    var selectedTopic: BlogPublicTopicBean? = null
        private set

    init {
        orientation = HORIZONTAL
        val addView = DynamicPublicTopicView(context)
        addView.setTopic(BlogAddTopicBean())
        addView.onPublicTopicClickListener = PublicTopicClickListener(this)
        addView(addView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        val binder = DynamicPublicTopicBinder()
        @Suppress("UNCHECKED_CAST")
        binder.setOnItemClickListener(PublicTopicItemClickListener(this) as BaseItemBinder.OnItemClickListener<Any?>)
        adapter = MultiTypeAdapter(topics!!)
        adapter?.register(BlogPublicTopicBean::class.java, binder)
        recyclerView = RecyclerView(context).also {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter
            addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /** Shows these topics; none is chosen. */
    fun setTopicList(list: List<BlogPublicTopicBean>?) {
        topics?.clear()
        list?.forEach {
            it.isSelected = false
            topics?.add(it)
        }
        selectedTopic = null
        adapter?.notifyDataSetChanged()
    }

    fun updateSelectedTopic(bean: BlogPublicTopicBean?) {
        selectedTopic = bean
    }

    /** The close icon of the chosen topic: the choice is taken back. */
    fun closeTopic(bean: BlogPublicTopicBean?) {
        bean ?: return
        removeTopic(bean)
    }

    /** Takes the choice of this topic back; it goes to the end of the row. */
    fun removeTopic(bean: BlogPublicTopicBean) {
        bean.isSelected = false
        topics?.remove(bean)
        topics?.add(bean)
        if (selectedTopic == bean) {
            selectedTopic = null
        }
        adapter?.notifyDataSetChanged()
        onTopicClickListener?.onTopicCleared()
    }

    interface OnTopicListListener {
        fun onTopicSelected(bean: BlogPublicTopicBean?)

        fun onTopicCleared()

        fun onAddTopicClicked()
    }
}
