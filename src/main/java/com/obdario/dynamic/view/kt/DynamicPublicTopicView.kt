/*
 * A pill-shaped topic chip that inflates its layout into itself and keeps three child views.
 * setTopic binds a topic bean to those views, choosing the background, text colour and trailing
 * icon from the bean's concrete type and selection state. Taps on the chip body, and on the close
 * icon while a selected public topic is shown, go to onClick. onClick hands the tapped view and
 * the current bean to the registered listener, which can tell the two targets apart by view id.
 * Hiding the view drops the bean.
 */
package com.obdario.dynamic.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.seldalia.jinzuan.R
import com.obdario.dynamic.entity.BlogAddTopicBean
import com.obdario.dynamic.entity.BlogPublicTopicBean
import com.obdario.dynamic.entity.BlogTopicBaseBean

class DynamicPublicTopicView : FrameLayout, View.OnClickListener {
    /**
     * Set only through setTopic and cleared by setVisibility; it is the value passed to the
     * listener on every click.
     */
    var topicBean: BlogTopicBaseBean? = null
    var onPublicTopicClickListener: OnPublicTopicClickListener? = null

    var cl_item_topic: ConstraintLayout? = null
    var tv_public_topic: TextView? = null
    var iv_public_close: ImageView? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.binder_dynamic_public_topic, this)

        cl_item_topic = findViewById(R.id.cl_item_topic)
        // Only the body gets a listener here; the close icon gets one per bind, in setTopic.
        cl_item_topic?.setOnClickListener(this)
        tv_public_topic = findViewById(R.id.tv_public_topic)
        iv_public_close = findViewById(R.id.iv_public_close)
    }

    override fun onClick(v: View?) {
        onPublicTopicClickListener?.onPublicTopicClick(v, topicBean)
    }

    fun setTopic(topic: BlogTopicBaseBean?) {
        this.topicBean = topic
        // Detach the close listener first so that a rebound chip showing an unselected or add
        // topic never fires close; only the selected branch attaches it again.
        iv_public_close?.setOnClickListener(null)
        tv_public_topic?.text = topic?.title
        // Any other subclass of BlogTopicBaseBean gets just the title, and the background, colour
        // and icon from the previous bind stay as they were.
        when(topic) {
            is BlogPublicTopicBean -> {
                if (topic.isSelected) {
                    cl_item_topic?.setBackgroundResource(R.drawable.shape_fff5f5_radius_90_bg)
                    tv_public_topic?.setTextColor(context.resources.getColor(R.color.pl_color_fd5a6d))
                    iv_public_close?.visibility = View.VISIBLE
                    iv_public_close?.setImageResource(R.drawable.ic_public_topic_close)
                    iv_public_close?.setOnClickListener(this)
                } else {
                    cl_item_topic?.setBackgroundResource(R.drawable.shape_f7f7f9_radius_90_bg)
                    tv_public_topic?.setTextColor(context.resources.getColor(R.color.pl_color_999999))
                    iv_public_close?.visibility = View.GONE
                }
            }
            is BlogAddTopicBean -> {
                // Add-topic chips keep whatever background was last set and show the "more" icon
                // without a click listener, so only the body reacts.
                tv_public_topic?.setTextColor(context.resources.getColor(R.color.pl_color_333333))
                iv_public_close?.visibility = View.VISIBLE
                iv_public_close?.setImageResource(R.drawable.ic_public_topic_more)
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Both INVISIBLE and GONE clear the bean, so a later click passes null to the listener
        // until setTopic runs again.
        if (visibility != View.VISIBLE) {
            topicBean = null
        }
    }

    interface OnPublicTopicClickListener {
        fun onPublicTopicClick(v: View?, topicBean: BlogTopicBaseBean?)
    }
}
