/*
 * Shows a reward envelope dialog that back press and outside touches cannot cancel. The
 * RewardEnvelopeBean texts are bound at construction, and the envelope SVGA is loaded with
 * EnvelopeAnimCallback attached. Tapping the envelope starts its animation once; the callback then
 * shows the text views and puts notify_desc into the title. The close and action buttons dismiss
 * the dialog.
 */
package com.obdario.common.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rensavio.obdario.commonlibrary.utils.ClickUtils
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.seldalia.jinzuan.R
import com.obdario.common.entity.RewardEnvelopeBean
import com.obdario.common.util.SvgaCacheManager

/** 打赏红包弹窗 */
class RewardEnvelopeDialog(
    context: Context,
    data: RewardEnvelopeBean,
) : BaseDialog(context, R.style.commonMyDialog2) {

    /**
     * Set on the first envelope tap and never cleared, so later taps do not restart the animation.
     */
    private var opened: Boolean = false

    /**
     * Internal so EnvelopeAnimCallback can make these views visible when the animation finishes.
     */
    internal var titleView: TextView? = null
    internal var rewardView: TextView? = null
    internal var buttonView: TextView? = null
    internal var descView: TextView? = null

    init {
        bindViews(context, data)
    }

    private fun bindViews(context: Context, bean: RewardEnvelopeBean) {
        val window = getWindow()
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.CENTER)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val contentView = View.inflate(context, R.layout.dialog_reward_envelope, null)
        setContentView(contentView, ViewGroup.LayoutParams((screenWidth - dpToPx(80)), ViewGroup.LayoutParams.WRAP_CONTENT))
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener(this)
        contentView.findViewById<RensaVioSVGAImageView>(R.id.svga_envelope).let {
            it.setOnClickListener(this)
            SvgaCacheManager.getInstance().playSvgaViewWithLoop(getContext(), it, "reward/open_envelopes.svga", false, EnvelopeAnimCallback(this))
        }

        contentView.findViewById<TextView>(R.id.tv_title).let {
            it.text = bean.notify_title
            // The description waits in the tag until EnvelopeAnimCallback copies it into the title
            // text.
            it.tag = bean.notify_desc
            titleView = it
        }
        contentView.findViewById<TextView>(R.id.tv_reward).let {
            val str = bean.packetsnum + bean.unit
            val spannable = SpannableString(str)
            // Only the unit suffix is drawn at 12dp. For example, packetsnum "88" and unit "gold"
            // give "88gold", with the span over indices 2 to 6.
            spannable.setSpan(
                AbsoluteSizeSpan(12, true),
                spannable.length - bean.unit.length,
                spannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.text = spannable
            rewardView = it
        }
        contentView.findViewById<TextView>(R.id.tv_btn).let {
            it.text = bean.botton_text
            it.setOnClickListener(this)
            buttonView = it
        }
        contentView.findViewById<TextView>(R.id.tv_desc).let {
            it.text = bean.bottom_desc
            descView = it
        }
    }

    override fun onClick(v: View?) {
        // Any click inside the fast-click window is dropped, including close and the action
        // button.
        if (ClickUtils.isFastClick()) return
        when (v?.id) {
            R.id.iv_close,
            R.id.tv_btn,
            -> dismiss()
            // The type check guards the startAnimation call, and flipping opened on the first tap
            // means the animation starts only once.
            R.id.svga_envelope -> if (!opened && v is RensaVioSVGAImageView) {
                opened = true
                v.startAnimation()
            }
        }
    }
}
