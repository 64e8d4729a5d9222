/*
 * Once the envelope SVGA animation finishes, it replaces the title text with the String held in
 * the title's tag, then makes the title, reward, button and description views visible. The pause,
 * step and repeat callbacks do nothing.
 */
package com.obdario.common.dialog

import androidx.core.view.isVisible
import com.opensource.svgaplayer.SVGACallback

/** 动画回调 */
class EnvelopeAnimCallback internal constructor(
    private val dialog: RewardEnvelopeDialog,
) : SVGACallback {
    override fun onFinished() {
        with(dialog) {
            titleView?.run {
                (tag as? String)?.let { text = it }
                isVisible = true
            }
            rewardView?.isVisible = true
            buttonView?.isVisible = true
            descView?.isVisible = true
        }
    }

    override fun onPause() {
    }

    override fun onStep(frame: Int, percentage: Double) {
    }

    override fun onRepeat() {
    }
}
