/*
 * Shows a centered dialog with question-and-answer rule entries over an optional background image.
 * The init block sets the window to transparent and centered. It then calls setupContentView,
 * which inflates the layout, wires the close button and sizes the dialog to dialogWidth. Only
 * after that, if entries exist, does it bound the RecyclerView's height and attach an
 * HTML-rendering adapter plus a spacing decoration, and finally load the image when a URL is
 * given. Everything after setupContentView reads contentView, so that call has to come first.
 */
package com.obdario.chat.view

import android.content.Context
import android.graphics.Rect
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seldalia.jinzuan.R
import com.obdario.chat.model.bean.IntimateBean

class IntimateImprintRuleDialog(context: Context, data: List<IntimateBean.DialogBean>, imgUrl: String?) : BaseDialog(context, R.style.commonMyDialog2) {
    /**
     * The gap in pixels between rule entries, computed on first use.
     */
    private val dp20 by lazy { DisplayUtils.dip2px(this.context, 20) }
    /**
     * Screen width minus 40dp; on a 1080px screen where 40dp is 120px this gives 960.
     */
    private val dialogWidth by lazy { getScreenWidth() - dpToPx(40) }
    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setGravity(Gravity.CENTER)
        // 初始化 View
        setupContentView(context)
        // 初始化数据
        if(data.isNotEmpty()){
            val rv = contentView.findViewById<RecyclerView>(R.id.rv_content)
            val layoutParams = (rv.layoutParams as ConstraintLayout.LayoutParams)
            // The list height is bounded by the dialog width using integer math, so with width 960
            // the maximum is 960*415/335 = 1189 and the minimum is 960*600/670 = 859.
            layoutParams.matchConstraintMaxHeight = dialogWidth * 415 / 335
            layoutParams.matchConstraintMinHeight = dialogWidth * 600 / 670
            rv.layoutParams = layoutParams
            rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.VERTICAL, false)
            rv.adapter = object : BaseQuickAdapter<IntimateBean.DialogBean, BaseViewHolder>(R.layout.adapter_intimate_imprint_rule, data) {
                override fun convert(helper: BaseViewHolder, item: IntimateBean.DialogBean?) {
                    item?.let {
                        // The question and answer are parsed as HTML; a null field is shown as
                        // empty text.
                        helper.setText(R.id.tv_question, Html.fromHtml(it.question ?: ""))
                        helper.setText(R.id.tv_answer, Html.fromHtml(it.answer ?: ""))
                    }
                }
            }
            rv.addItemDecoration(object: RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val index = parent.getChildAdapterPosition(view)
                    // The last entry gets no bottom offset, so the gap only appears between
                    // entries.
                    if(index == (rv.adapter?.itemCount ?: 0) - 1){
                        return
                    }
                    outRect.bottom = dp20
                }
            })
        }
        // With a null or blank URL, the background keeps whatever the layout defines.
        if (!imgUrl.isNullOrBlank())
            RensaVioImageLoader.getInstance().displayWithPlaceholder(context, imgUrl, contentView.findViewById<ImageView>(R.id.iv_bg),
                    RensaVioImageLoader.placeholderRes)
    }
    private fun setupContentView(context: Context) {
        // contentView is assigned here, and the init block relies on it for the list and the
        // background image.
        contentView = View.inflate(context, R.layout.dialog_intimate_imprint_rule, null)
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        setContentView(contentView, ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
