/*
 * Shows review entries in a two-column grid. Title beans span both columns and image beans take
 * one. onCreate sets up the title bar, registers one binder per bean class on a MultiTypeAdapter
 * over the items list, installs the span lookup and spacing decoration, fills items through
 * AppUtils and then attaches the adapter. Five seconds later, a posted task clears that same list,
 * refills it through loadItems and notifies the adapter. The adapter and the span lookup must
 * therefore keep reading the one items instance.
 */
package com.obdario.nearby.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.log.AppUtils
import com.rensavio.obdario.commonlibrary.view.decoration.GridMultiLayoutItemDecoration
import com.rensavio.obdario.commonlibrary.view.decoration.GridSpanOffset
import com.rensavio.obdario.commonlibrary.view.decoration.SingleColumnOffset
import com.rensavio.obdario.commonlibrary.view.decoration.TwoColumnOffset
import com.seldalia.jinzuan.R
import com.obdario.nearby.adapter.binder.ReviewImgBinder
import com.obdario.nearby.adapter.binder.ReviewTitleBinder
import com.obdario.view.BaseObdaRioActivity
import kotlinx.android.synthetic.main.activity_review.*
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 回看
 */
class ReviewActivity : BaseObdaRioActivity() {
    // 回看 列表数据集合
    private val items = ArrayList<Any>()
    // 回看 列表适配器
    private var adapter: MultiTypeAdapter? = null
    /**
     * 界面初始化
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review)

        // 标题栏
        commonTitleView.titleTv.run{
            visibility = View.VISIBLE
            text = "回看"
        }
        commonTitleView.leftIv.run {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_left_white)
            // The back icon finishes this activity through ReviewCloseListener.
            setOnClickListener(
                ReviewCloseListener(
                    this@ReviewActivity
                )
            )
        }
        /**
         * 列表
         */
        // 创建适配器
        adapter = MultiTypeAdapter(items)
        adapter?.run {
            // binder将正确的视图呈现给recyclerview以展示数据
            register(ReviewImgBinder.ReviewImgBean::class.java, ReviewImgBinder())
            register(ReviewTitleBinder.ReviewTitleBean::class.java, ReviewTitleBinder())
        }
        // 设置布局管理器
        val layoutManager = recyclerView_review.layoutManager
        // Two spans per row: a span size of 2 fills a whole row and 1 fills half of it.
        val gridLayoutManager = GridLayoutManager(this,2)
        // 设置占比模式
        gridLayoutManager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup(){
            // The lookup reads items by position on every call, so it follows the list as the
            // delayed refresh changes it. For example, a title followed by three images gives one
            // full row, one row of two and one half row, and the next title starts a new full row.
            override fun getSpanSize(position: Int): Int {
                // 图片模式下占比1，标题模式下占比2
                if(items[position] is ReviewImgBinder.ReviewImgBean){
                    return 1
                }
                else if(items[position] is ReviewTitleBinder.ReviewTitleBean){
                    return 2
                }
                else{
                    // Any other class falls back to a single span.
                    return 1
                }
            }
        }
        recyclerView_review.layoutManager = gridLayoutManager
        // 设置间隔大小
        val gridLayoutItemDecoration = GridMultiLayoutItemDecoration()
        val singeColumnOffset: GridSpanOffset = SingleColumnOffset()
        singeColumnOffset.run {
            setReversed(false)
            setTopSpacingEnabled(true)
            setSpacing(10)
            setVerticalSpacing(20)
        }
        val twoColumnOffset: GridSpanOffset = TwoColumnOffset()
        twoColumnOffset.run {
            setTopSpacingEnabled(false)
            setReversed(true)
            setSpacing(30)
            setVerticalSpacing(40)
        }
        gridLayoutItemDecoration.addSpanOffset(singeColumnOffset)
        gridLayoutItemDecoration.addSpanOffset(twoColumnOffset)
        // The decoration is added only here; adding it a second time would apply the offsets twice
        // to each item.
        recyclerView_review.addItemDecoration(gridLayoutItemDecoration)
        // 添加数据
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        // 设置适配器
        recyclerView_review.adapter = adapter
        // 延迟5s后更新数据
        recyclerView_review.postDelayed({
            items.clear()
            loadItems()
            // The list was changed in place, so without this notify the RecyclerView would keep
            // showing the old items and count.
            adapter?.notifyDataSetChanged()
        },5_000)
    }

    /**
     * 加载数据
     */
    private fun ReviewActivity.loadItems(){
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewTitle(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
        AppUtils.addReviewImage(items)
    }

    /**
     * 获取adapter
     */
    fun getAdapter():MultiTypeAdapter?{
        // Null only before onCreate has created the adapter.
        return adapter
    }
}
