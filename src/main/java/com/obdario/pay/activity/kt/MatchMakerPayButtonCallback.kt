/*
 * When the pay button's SVGA animation finishes parsing, builds a label in two text sizes that
 * includes the price. It injects the label as dynamic text and then replaces the plain pay
 * TextView with the animated image view. The text is bound through an SVGADynamicEntity under a
 * string key, so the key must match a text layer in the animation asset. The pay_bt view is hidden
 * only in onComplete, so if parsing fails, onError leaves everything as it was.
 */
package com.obdario.pay.activity.kt

import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rensavio.android.sdk.utils.log.Logger
import com.obdario.R
import com.opensource.svgaplayer.SVGAImageView

/**
 * 支付按钮 SVGA 动画解析完成后，写入按钮文字并显示动画
 */
class MatchMakerPayButtonCallback(private val activity: MatchMakerBuyActivity) : com.opensource.svgaplayer.SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: com.opensource.svgaplayer.SVGAVideoEntity) {
        val dynamicEntity = com.opensource.svgaplayer.SVGADynamicEntity()
        val paint = TextPaint()
        paint.color = Color.parseColor("#5E3406")
        paint.strokeWidth = 0.6f
        paint.style = Paint.Style.FILL_AND_STROKE
        // Converts 12dp and 9dp to pixels using the button view's display metrics; for example, at
        // density 3 these become 36px and 27px.
        val textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, activity.findViewById<ImageView>(R.id.button_image_view).context.resources.displayMetrics)
        val moneyTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, activity.findViewById<ImageView>(R.id.button_image_view).context.resources.displayMetrics)
        val payText = SpannableStringBuilder("立即支付")
        payText.append("  ")
        payText.append("(")
        payText.append(activity.buyInfo?.price_text)
        payText.append(")")
        // From index 4, just after the four characters 立即支付, to the end, the spaces, brackets and
        // price use the smaller size in pixels (hence false). The first four characters keep the
        // paint's 12dp size.
        payText.setSpan(AbsoluteSizeSpan(moneyTextSize.toInt(), false), 4, payText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        Logger.log(activity.TAG, "textSize = $textSize" + "   -----------   moneyTextSize = " + moneyTextSize)
        paint.textSize = textSize
        // The whole spannable is laid out centered with the 12dp paint and default line spacing,
        // then bound to the animation's text layer.
        dynamicEntity.setDynamicText(StaticLayout(payText, 0, payText.length, paint, 0, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false), "zfanniuwenan")
        activity.findViewById<TextView>(R.id.pay_bt).visibility = View.GONE
        val drawable = com.opensource.svgaplayer.SVGADrawable(videoItem, dynamicEntity)
        activity.findViewById<SVGAImageView>(R.id.button_image_view).setImageDrawable(drawable)
        // Jumps to frame 0 and, because the second argument is true, plays from there; the
        // background is then cleared so only the animation is drawn.
        activity.findViewById<SVGAImageView>(R.id.button_image_view).stepToFrame(0, true)
        activity.findViewById<SVGAImageView>(R.id.button_image_view).setBackgroundResource(0)
    }

    override fun onError() {

    }
}
