/*
 * Custom settings row that reads styled attributes, inflates its layout, caches the child views
 * and applies the attribute values to them. Attributes are read before inflation so the
 * constructor's updateViews call sees them. The public fields can be changed afterwards and pushed
 * to the views with refresh().
 */
package com.obdario.more.view.kt

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.rensavio.android.sdk.helper.CommonUtils
import com.seldalia.jinzuan.R

class MoreSettingItemView : FrameLayout {
    var bg_drawable: Drawable? = null;
    var cl_moresetting: ConstraintLayout? = null
    var iv_setting_new_dot: ImageView? = null
    var iv_left_icon: ImageView? = null
    var iv_right_icon: ImageView? = null
    var iv_setting_next: ImageView? = null
    var checkBox: CheckBox? = null
    var tv_setting_name: TextView? = null
    var tv_setting_tips: TextView? = null
    var tv_setting_right: TextView? = null
    var view_setting_divider: View? = null
    var view_setting_space: View? = null
    var iv_small_icon: ImageView? = null
    var left_icon_drawable: Drawable? = null
    var right_icon_drawable: Drawable? = null
    /**
     * These nullable flags are compared with == true in updateViews, so null counts as hidden.
     */
    var show_left_icon : Boolean ?= false
    var show_right_icon: Boolean? = false
    var show_divider: Boolean? = true
    /**
     * setting_name and setting_tips become null when the attribute is missing; updateViews then
     * shows an empty name and hides the tips.
     */
    var setting_name:String ?= ""
    var setting_tips:String ?= ""
    var show_space: Boolean? = false
    var show_next: Boolean? = true
    var show_check: Boolean? = false

    /**
     * Both shorter constructors chain to the three-argument one with defStyleAttr 0, so every
     * instance reads attributes and inflates the same way.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // 读取自定义属性
        readAttributes(attrs, defStyleAttr)
        val inflater = LayoutInflater.from(context)
        // Inflating with this as root attaches the layout's views directly to this FrameLayout,
        // which the findViewById calls below rely on.
        inflater.inflate(R.layout.kxq_view_moresetting, this)
        cl_moresetting = findViewById(R.id.cl_moresetting)
        iv_setting_new_dot = findViewById(R.id.iv_setting_new_dot)
        iv_left_icon = findViewById(R.id.iv_left_icon)
        iv_right_icon = findViewById(R.id.iv_right_icon)
        iv_setting_next = findViewById(R.id.iv_setting_next)
        checkBox = findViewById(R.id.checkBox)
        tv_setting_name = findViewById(R.id.tv_setting_name)
        tv_setting_tips = findViewById(R.id.tv_setting_tips)
        tv_setting_right = findViewById(R.id.tv_setting_right)
        view_setting_divider = findViewById(R.id.view_setting_divider)
        view_setting_space = findViewById(R.id.view_setting_space)
        iv_small_icon = findViewById(R.id.iv_small_icon)
        updateViews()
    }

  private  fun updateViews(){
      tv_setting_name?.text = setting_name ?: ""
      // A blank tip hides the tips view, so an earlier tip is not shown after refresh().
      if (CommonUtils.isNotBlank(setting_tips)) {
          tv_setting_tips?.visibility = View.VISIBLE
          tv_setting_tips?.text = setting_tips ?: ""
      } else {
          tv_setting_tips?.visibility = View.GONE
          tv_setting_tips?.text = ""
      }
      checkBox?.visibility = if (show_check == true) View.VISIBLE else View.GONE
      iv_setting_next?.visibility = if (show_next == true) View.VISIBLE else View.GONE
      view_setting_divider?.visibility = if (show_divider == true) View.VISIBLE else View.GONE
      view_setting_space?.visibility = if (show_space == true) View.VISIBLE else View.GONE

      // Background and icon drawables are applied only when non-null, so clearing a field and
      // calling refresh() keeps the previous drawable.
      if (bg_drawable != null) {
          cl_moresetting?.setBackground(bg_drawable)
      }

      iv_left_icon?.visibility = if (show_left_icon == true) View.VISIBLE else View.GONE
      if (left_icon_drawable != null) {
          iv_left_icon?.setImageDrawable(left_icon_drawable)
      }

      iv_right_icon?.visibility = if (show_right_icon == true) View.VISIBLE else View.GONE
      if (right_icon_drawable != null) {
          iv_right_icon?.setImageDrawable(right_icon_drawable)
      }
  }

    fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Values are read by fixed index into the kxqSetting styleable array, so each index must
        // match the attribute order declared there; the given defaults apply when an attribute is
        // absent.
        val a = context.obtainStyledAttributes(attrs, com.obdario.R.styleable.kxqSetting, defStyleAttr, 0)
        show_divider = a.getBoolean(6, true)
        show_space = a.getBoolean(10, false)
        show_next = a.getBoolean(8, true)
        show_check = a.getBoolean(5, false)
        setting_name = a.getString(3)
        setting_tips = a.getString(4)

        bg_drawable = a.getDrawable(2)
        //left icon
        show_left_icon = a.getBoolean(7, false)
        left_icon_drawable = a.getDrawable(0)
        //right icon
        show_right_icon = a.getBoolean(9, false)
        right_icon_drawable = a.getDrawable(1)
        // recycle() releases the TypedArray, so it must not be read after this line.
        a.recycle()
    }

    /**
     * Call after changing any public field; writing a field alone does not touch the views.
     */
    fun refresh() {
        updateViews()
    }


}
