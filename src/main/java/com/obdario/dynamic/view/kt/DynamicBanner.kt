package com.obdario.dynamic.view.kt

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdario.dynamic.adapter.DynamicBannerBinder
import com.obdario.dynamic.entity.BlogTopTopicBean
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 动态顶部推荐话题条: the recommended topics in a horizontal list; a tap opens the topic's tag.
 */
class DynamicBanner @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val items = ArrayList<Any>()
    private val adapter = MultiTypeAdapter(items)

    init {
        val binder = DynamicBannerBinder()
        binder.setOnItemClickListener(DynamicBannerItemClickListener(this))
        adapter.register(BlogTopTopicBean::class.java, binder)
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Shows these topics in place of the ones before. */
    fun setData(list: List<BlogTopTopicBean>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        adapter.notifyDataSetChanged()
    }
}
