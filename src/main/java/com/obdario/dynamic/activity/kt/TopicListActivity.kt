/*
 * Shows a list whose adapter draws BlogPublicTopicBean items through TopicListBinder, then loads
 * the topics with TopicListAsyncTask. The topics list is the adapter's backing data. The success
 * callback replaces its contents in place and notifies the adapter, so no new list is ever handed
 * over. A tap on a non-null topic puts it in the result intent and closes the screen. A failed
 * load leaves the list empty.
 */
package com.obdario.dynamic.activity.kt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdario.common.asynctask.BaseRequestTask
import com.obdario.dynamic.adapter.TopicListBinder
import com.obdario.dynamic.asynctask.TopicListAsyncTask
import com.obdario.dynamic.entity.BlogPublicTopicBean
import com.obdario.dynamic.entity.TopicListBean
import com.obdario.dynamic.view.BaseActivity
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.seldalia.jinzuan.R
import me.drakeet.multitype.MultiTypeAdapter

/**
 * The topic square of the publish screen: the topics a blog can be published under. A tapped
 * topic is handed back to the caller under "topic" (RESULT_OK).
 */
class TopicListActivity : BaseActivity() {

    /**
     * Held as MutableList<Any> because MultiTypeAdapter takes that type. This same instance is
     * filled later, so it must not be reassigned.
     */
    private val topics: MutableList<Any> = ArrayList()
    private var adapter: MultiTypeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_list)
        findViewById<View>(R.id.iv_topic_list_back).setOnClickListener { finish() }

        val binder = TopicListBinder()
        binder.setOnItemClickListener(BaseItemBinder.OnItemClickListener { _, topic ->
            if (topic != null) {
                setResult(Activity.RESULT_OK, Intent().putExtra("topic", topic))
                finish()
            }
        })
        adapter = MultiTypeAdapter(topics).also {
            it.register(BlogPublicTopicBean::class.java, binder)
        }
        val recyclerView = findViewById<RecyclerView>(R.id.rv_topic_list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        TopicListAsyncTask(object : BaseRequestTask.ResultCallback<Any?> {
            override fun onSuccess(o: Any?) {
                // A null result, or one that is not a TopicListBean, returns early and keeps what
                // is shown.
                val data = (o as? TopicListBean)?.data ?: return
                topics.clear()
                topics.addAll(data)
                adapter?.notifyDataSetChanged()
            }

            override fun onError(netError: NetError?) {
            }
        }).executeTask()
    }
}
