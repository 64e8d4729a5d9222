package com.obdario.pay.adapter.kt

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.rensavio.obdario.commonlibrary.bean.NobleLevel
import com.seldalia.jinzuan.R
import com.obdario.pay.model.MemberBuyInfo
import com.obdario.pay.view.kt.BuyButtonAnimator
import com.opensource.svgaplayer.SVGAImageView

/** 会员购买界面卡片 */
abstract class BuyMemberCardAdapter(val context: Context, val levels: List<NobleLevel>) : PagerAdapter(), View.OnClickListener {
    var offsetCallback: ((Int) -> Unit)? = null
    var currentUser: MemberBuyInfo.User? = null
    private var pageViews: Array<View?> = arrayOfNulls(3)
    // JVM names of its own: getSelectedIndex()/setSelectedIndex() below are the public ones.
    protected var selectedIndex = 0
        @JvmName("currentSelectedIndex") get
        @JvmName("storeSelectedIndex") set
    init {
        // Resized to one slot per level so instantiateItem can store each page by its position;
        // the initial array is discarded.
        pageViews = arrayOfNulls(levels.size)
    }

    override fun getCount(): Int {
        return levels.size
    }

    /**
     * Each page's key object is its own root view, as returned by instantiateItem.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createCardView(container, position)
        container.addView(view)
        pageViews[position] = view
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Assumes the container is a ViewPager; any other parent throws ClassCastException.
        val view = obj as View
        (container as ViewPager).removeView(view)
    }

    /**
     * 创建页面
     */
    abstract fun createCardView(container: ViewGroup, position: Int): View

    /**
     * 获取卡片的背景Id
     *
     * @return 背景Id
     */
    protected fun getCardBackground(position: Int): Int {
        // Every level maps to one drawable; levels differ only through the svga assets chosen
        // below.
        return when (getLevelOf(position)) {

            else -> R.drawable.buy_member_card_bg
        }
    }

    /**
     * 获取卡片的背景svga文件名
     */
    protected fun getCardBgName(position: Int): String {
        // Codes "2" to "4" pick their own asset; null, unknown codes and out-of-range positions
        // ("") fall back to the level 2 asset.
        return when (getLevelOf(position)) {
            "2" -> "buy_member_card"
            "3" -> "buy_member_card_2"
            "4" -> "buy_member_card_3"
            else -> "buy_member_card"
        }
    }

    /**
     * 获取Icon背景Id
     *
     * @return 背景Id
     */
    protected fun getIconResource(position: Int): Int {
        return when (getLevelOf(position)) {

            else -> R.drawable.buy_member_icon_bg
        }
    }

    /**
     * 获取卡片图标名称
     */
    protected fun getIconName(position: Int): String {
        return when (getLevelOf(position)) {
            "2" -> "buy_member_icon"
            "3" -> "buy_member_icon_2"
            "4" -> "buy_member_icon_3"
            else -> "buy_member_icon"
        }
    }

    /**
     * 获取标题颜色
     *
     * @return 颜色id
     */
    protected fun getTitleColor(position: Int): Int {
        return when (getLevelOf(position)) {

            else -> R.color.pl_color_fee1c8
        }
    }

    /**
     * 获取标签背景
     *
     * @return 背景Id
     */
    protected fun getTagBackground(position: Int): Int {
        return when (getLevelOf(position)) {

            else -> R.drawable.common_gradient_white_ffcc8b_bg
        }
    }

    /**
     * 获取标签背景
     *
     * @return 背景Id
     */
    protected fun getTagBackgroundSelected(position: Int): Int {
        return when (getLevelOf(position)) {

            else -> R.drawable.common_gradient_ffcc8b_white_bg
        }
    }

    /**
     * 获取价格颜色
     */
    protected fun getPriceColor(position: Int): Int {
        return when (getLevelOf(position)) {
            "2" -> R.color.buy_text_price_color
            "3" -> R.color.buy_text_price_color_2
            "4" -> R.color.buy_text_price_color_3
            else -> R.color.buy_text_price_color
        }
    }

    private var clickListener: View.OnClickListener? = null
    /**
     * 设置卡片的点击监听器
     */
    fun setClickListener(clickListener: View.OnClickListener) {
        this.clickListener = clickListener
    }

    override fun onClick(v: View?) {
        clickListener?.onClick(v)
    }

    /**
     * 更新卡片的状态
     *
     * @param isPlaying 是否正在播放
     * @param selected page下标
     * @param unselected page下标
     */
    fun updateSelection(isPlaying: Boolean, selected: Int, unselected: Int) {
        for ((i, bean) in pageViews.withIndex()) {
            // Null slots are pages never instantiated and are skipped; a page gets both flags only
            // when selected equals unselected.
            bean?.let { onCardStateChanged(it, isPlaying, selected == i, unselected == i) }
        }
    }

    /**
     * 更新卡片的状态
     *
     * @param view       View
     * @param isPlaying  是否正在播放
     * @param isSelected 是否为选中的page
     * @param changed    是否为取消选中的page
     */
    protected open fun onCardStateChanged(view: View, isPlaying: Boolean, isSelected: Boolean, changed: Boolean) {}

    /**
     * 获取当前选中的page下标
     */
    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    /**
     * 刷新卡片
     */
    fun updateCard(position: Int) {
        // Positions outside the level list and pages not yet instantiated are ignored.
        if (position < 0 || position >= pageViews.size) {
            return
        }
        val bean = pageViews[position] ?: return
        val cardImage = bean.findViewById<SVGAImageView>(R.id.card_bg_view)
        val iconImage = bean.findViewById<SVGAImageView>(R.id.card_icon_view)
        // The animator is cached in the view's tag, so repeated updates reuse one instance per
        // page.
        val adapter: BuyButtonAnimator = if (bean.tag is BuyButtonAnimator) {
            bean.tag as BuyButtonAnimator
        } else {
            BuyButtonAnimator()
        }
        bean.tag = adapter
        val cardResId = getCardBackground(position)
        adapter.bindCardAndIcon(cardImage, cardResId, getCardBgName(position), iconImage, getIconResource(position), getIconName(position))
    }

    /**
     * 设置当前选中的page下标
     *
     * @param position 指定下标的
     */
    fun setSelectedIndex(position: Int) {
        // Hooks run before selectedIndex is stored, so getSelectedIndex() inside onPositionChanged
        // still returns the previous index.
        for (view in pageViews) {
            view?.let { onPositionChanged(it, position) }
        }
        selectedIndex = position
    }

    /**
     * 卡片更新
     *
     * @param view     指定的view
     * @param position page下标
     */
    protected open fun onPositionChanged(view: View, position: Int) {}

    /**
     * 获取指定位置的会员等级
     */
    protected fun getLevelOf(position: Int): String? {
        // Out-of-range positions yield an empty code, which every lookup above treats as the
        // default level.
        return if (0 <= position && position < levels.size) {
            levels[position].level
        } else {
            ""
        }
    }
}
