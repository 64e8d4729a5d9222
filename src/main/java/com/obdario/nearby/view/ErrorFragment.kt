/*
 * Shows one error state in a fragment: an ErrorBean arrives through the arguments bundle or
 * through setErrorBean, and bindViews copies its icon, message and button text into the layout.
 * Tapping the button publishes an event that carries the bean's tag, so the action for the error
 * is left to whoever listens for that event.
 */
package com.obdario.nearby.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.event.EventPublisher
import com.seldalia.jinzuan.R
import com.obdario.nearby.model.bean.ErrorBean
import com.obdario.view.BaseFragment
import kotlinx.android.synthetic.main.fragment_error.*

class ErrorFragment : BaseFragment(), View.OnClickListener {

    // Null until the arguments or setErrorBean supply a bean; with no bean every binding and click
    // step returns early.
    private var error: ErrorBean? = null

    override fun onCreate(savedBundle: Bundle?) {
        super.onCreate(savedBundle)

        val extBundle = arguments ?: return
        // Restores the bean saved under the key that setErrorBean also writes, so it comes back
        // when the fragment is recreated.
        error = extBundle.getSerializable("KEY_ERROR") as ErrorBean?
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_error, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun bindViews() {
        // Only reached once views exist; a null bean leaves the layout as inflated.
        val myError = error ?: return

        iv_img.setImageResource(myError.icon)
        tv_message.text = CommonUtils.emptyIfNull(myError.message)
        btn_go.text = CommonUtils.emptyIfNull(myError.button)
        btn_go.setOnClickListener(this)
    }

    fun setErrorBean(error: ErrorBean?) {
        this.error = error
        // The synthetic view references need an inflated view, so binding is deferred to
        // onViewCreated when no view exists yet; the bean is also written into arguments, which
        // does nothing when the fragment has none.
        if (view != null) bindViews()

        // 记得保存参数
        arguments?.putSerializable("KEY_ERROR", error)
    }


    override fun onClick(v: View?) {
        val myError = error ?: return

        // The event carries only the tag, read at click time, so a later setErrorBean changes what
        // the button sends.
        EventPublisher.getInstance().sendEvent(EventMessage("nearby_EVENT_CODE_023", myError.tag))
    }
}
