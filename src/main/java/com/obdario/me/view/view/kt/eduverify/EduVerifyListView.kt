/*
 * Shows the education verification type list with a line of bottom text under it. Clicks from the
 * inner EduVerifyTypeView go to an EduVerifyListItemClickListener built with this view. The public
 * onItemClickListener is left for the owner to set. After construction, adjustBottomMargin moves
 * the bottom text up when it sits too close to the root's visible bottom edge.
 */
package com.obdario.me.view.view.kt.eduverify

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.rensavio.obdario.commonlibrary.font.ClipLayoutDimens
import com.seldalia.jinzuan.R
import com.obdario.me.view.adapter.binder.EduVerifyTypeBinder

/**
 * @Description   教育认证类型选择
 */
class EduVerifyListView : FrameLayout {

    interface OnItemClickListener {
        fun OnItemClick(view: View, typeBean: EduVerifyTypeBinder.EduVerifyTypeBean);
    }

    var cl_edu_verify_root: ConstraintLayout? = null
    var tv_edu_bottom: TextView? = null
    var eduVerifyTypeView: EduVerifyTypeView? = null

    var onItemClickListener: OnItemClickListener? = null

    constructor(context: Context) : this(context = context, attrs = null)

    constructor(context: Context, attrs: AttributeSet?) : this(context = context, attrs = attrs, defStyleAttr = 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_edu_verify_list, this)
        cl_edu_verify_root = findViewById(R.id.cl_edu_verify_root)
        tv_edu_bottom = findViewById(R.id.tv_edu_bottom)

        eduVerifyTypeView = findViewById(R.id.eduVerifyTypeView)
        eduVerifyTypeView?.onItemClickListener = EduVerifyListItemClickListener(this)
        adjustBottomMargin()
    }

    // 底部文字离可见区域底边不足预留间距时，减小其上边距使其上移
    fun adjustBottomMargin() {
        // Posting defers the measurement until after layout, when the text's position and height
        // hold real values.
        tv_edu_bottom?.post(Runnable {
            val location = IntArray(2)
            tv_edu_bottom?.getLocationInWindow(location)
            val cl = Rect()
            cl_edu_verify_root?.getGlobalVisibleRect(cl)
            var extra = 0
            // Before the text has a positive height, neither the margin nor the layout params are
            // touched.
            if (tv_edu_bottom?.height ?: 0 > 0) {
                val listBottom: Int = location[1] + (tv_edu_bottom?.height ?: 0)
                val clBottom: Int = cl.bottom
                val ltE = clBottom - listBottom
                if (ltE < ClipLayoutDimens.bottomSpacing) {
                    // For example, with the text bottom at 1900, the visible bottom at 1920 and
                    // bottomSpacing 40, the gap is 20, so extra is 20 and the top margin shrinks
                    // by 20. A gap of 40 or more leaves extra at 0.
                    extra = listBottom - clBottom + ClipLayoutDimens.bottomSpacing
                }
                // The cast requires the text's parent to be a ConstraintLayout.
                val lp = tv_edu_bottom?.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin -= extra
                tv_edu_bottom?.layoutParams = lp
            }
        })
    }

}
