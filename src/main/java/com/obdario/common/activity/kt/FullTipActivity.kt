/*
 * Full-screen tip built from a JinzuanCommonDialogButton passed as a serializable extra. It shows
 * a title, text and an optional top image, plus up to two actions taken from the button list. The
 * first entry fills btn_go and the second fills tv_tip, and each is hidden when the list is too
 * short. Clicking either one runs that entry's tag through DeepLinkHandler when the tag is not
 * blank, and every click, including the close icon, finishes the activity.
 */
package com.obdario.common.activity.kt

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton
import com.seldalia.jinzuan.R
import com.obdario.R.id
import com.obdario.common.action.DeepLinkHandler
import com.obdario.common.util.StatusBarUtil
import com.obdario.view.BaseFragmentActivity

class FullTipActivity : BaseFragmentActivity(), View.OnClickListener{

    private var dialogData: JinzuanCommonDialogButton? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        onCreate(savedInstanceState, false)
        // A missing extra gives null, which the nullable cast accepts, so the check below handles
        // it.
        dialogData = intent?.getSerializableExtra("全屏提示弹框数据") as JinzuanCommonDialogButton?
        val data = dialogData
        // Without data or a button list there is nothing to show, so the activity closes before
        // any layout is set.
        if (data == null || data.button == null) {
            finish()
            return
        }

        setContentView(R.layout.activity_full_tip)
        setRootViewFitsSystemWindows(false)
        StatusBarUtil.setImmersive(this)
        StatusBarUtil.setBarHeight(findViewById<View>(id.view_status_bar))
        findViewById<TextView>(id.tv_title).setText(CommonUtils.emptyIfNull(data.title))
        findViewById<TextView>(id.tv_content).setText(CommonUtils.emptyIfNull(data.text))
        // The bundled drawable serves as the placeholder while the icon loads; with a null icon
        // the loader is never called.
        data.icon?.let {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(this,
                    it,
                    (findViewById<View>(id.iv_bg_top) as ImageView),
                    R.drawable.full_tip_top_bg)
        }
        data.button?.let {
            if (it.size > 0) {
                findViewById<TextView>(id.btn_go).visibility = View.VISIBLE
                // A null first entry shows as empty text through emptyIfNull.
                findViewById<TextView>(id.btn_go).text = CommonUtils.emptyIfNull(it[0]?.getText())
            } else {
                findViewById<TextView>(id.btn_go).visibility = View.GONE
            }
        }
        data.button?.let {
            if (it.size > 1) {
                findViewById<TextView>(id.tv_tip).visibility = View.VISIBLE
                findViewById<TextView>(id.tv_tip).text = CommonUtils.emptyIfNull(it[1]?.getText())
            } else {
                findViewById<TextView>(id.tv_tip).visibility = View.GONE
            }
        }
        findViewById<ImageView>(id.iv_close).setOnClickListener(this)
        findViewById<TextView>(id.btn_go).setOnClickListener(this)
        findViewById<TextView>(id.tv_tip).setOnClickListener(this)
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_close -> {
                finish()
            }
            R.id.btn_go -> {
                val data = dialogData
                // A blank or missing tag skips navigation, but the screen still closes.
                if (data != null && data.button != null && data.button.size > 0
                        && CommonUtils.isNotBlank(data.button[0]?.tag)) {
                    DeepLinkHandler.handleUrl(data.button[0]?.tag, this)
                }
                finish()
            }
            R.id.tv_tip -> {
                val data = dialogData
                // The size > 1 check mirrors the visibility rule in onCreate; for example, a
                // one-element list hides tv_tip, and index 1 is never read.
                if (data != null && data.button != null && data.button.size > 1
                        && CommonUtils.isNotBlank(data.button[1]?.tag)) {
                    DeepLinkHandler.handleUrl(data.button[1]?.tag, this)
                }
                finish()
            }
        }
    }

}
