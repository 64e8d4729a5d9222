/*
 * Bottom-anchored dialog that lists payment options in a RecyclerView. Callers fill it through
 * setOptions and receive the tapped option through the base dialog's result listener.
 * PayModeDialogItemClickListener reads that listener through getOptionListener, reports the item
 * and then dismisses the dialog. The adapter is built once, in init, around the options list, and
 * setOptions refills that list and notifies it.
 */
package com.obdario.pay.activity.kt

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.rensavio.obdario.commonlibrary.view.recyclerview.CommonDividerItemDecoration
import com.seldalia.jinzuan.R
import com.obdario.common.entity.BottomOption
import com.obdario.control.init.ApplicationBase
import com.obdario.pay.adapter.PLPayModeAdapter

/**
 * 底部弹出的支付方式选择弹窗
 */
class PayModeDialog @JvmOverloads
/**
 * JvmOverloads also gives Java callers a one-argument constructor that uses the commonMyDialog2
 * style.
 */
constructor(context: Context, themeResId: Int = R.style.commonMyDialog2) : BaseDialog(context, themeResId) {

    private var recyclerView: RecyclerView? = null
    private val options = ArrayList<BottomOption>()
    private var payModeAdapter: PLPayModeAdapter? = null

    init {
        // A transparent background and bottom gravity make the layout show as a bottom sheet; this
        // is skipped when there is no window.
        val window = getWindow()
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.BOTTOM)
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_mode, null)
        // The width is the full screen width from ApplicationBase, and the height wraps the
        // content.
        setContentView(contentView, ViewGroup.LayoutParams(ApplicationBase.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT))

        recyclerView = contentView.findViewById(R.id.rv_pay)
        val commonDividerItemDecoration = CommonDividerItemDecoration(context, 1)
        val drawable = ContextCompat.getDrawable(context, R.drawable.common_divider)
        // The divider is added only when the drawable resolves.
        if (drawable != null) {
            commonDividerItemDecoration.setDrawable(drawable)
            recyclerView?.addItemDecoration(commonDividerItemDecoration)
        }
        payModeAdapter = PLPayModeAdapter(R.layout.adapter_pl_pay_mode, options)
        payModeAdapter?.bindToRecyclerView(recyclerView)
        // Taps go to PayModeDialogItemClickListener, which reports the item and then dismisses
        // this dialog.
        payModeAdapter?.setOnItemClickListener(PayModeDialogItemClickListener(this))
    }

    /** 基类中的结果监听为受保护字段，供条目点击回调读取 */
    fun getOptionListener(): BaseDialog.ResultListener? = resultListener

    // Clears the list given to the adapter, refills it and notifies the adapter; an empty datas
    // leaves the list blank.
    fun setOptions(datas: List<BottomOption>) {
        options.clear()
        options.addAll(datas)
        payModeAdapter?.notifyDataSetChanged()
    }
}
