/*
 * Shows one chat text enlarged, with fade-in and fade-out transitions, and closes on a tap on the
 * text or the background or on back. When the 'KEY_CHAT_TEXT' extra is an emoji tag and
 * 'KEY_CHAT_FROM_REPLY' is false, the emoji image is shown instead of the text. Otherwise the text
 * is rendered with inline faces through FaceGifHelper. The helper is created and animated in
 * onCreate and released in onDestroy.
 */
package com.obdario.chat.activity

import android.os.Bundle
import android.view.View
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager
import com.seldalia.jinzuan.R
import com.obdario.chat.view.face.FaceGifHelper
import com.obdario.model.net.entry.FaceUtil
import com.obdario.common.util.DensityUtil
import com.obdario.common.util.StringUtils2
import com.obdario.control.init.ApplicationBase
import com.obdario.view.BaseObdaRioActivity
import kotlinx.android.synthetic.main.activity_tetxt_enlarge.*

/**
 *类的功能描述	聊天文字放大
 */
class TextEnlargeActivity : BaseObdaRioActivity(), View.OnClickListener {
    private var isFromReply = false
    private var faceHelper: FaceGifHelper? = null
    private var faceConfig: FaceUtil.FaceConfig? = null
    private var gifFaceConfig: FaceUtil.FaceConfig? = null
    private var text: String? = ""

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // Called before super.onCreate so that the fade-in serves as this activity's entry
        // animation.
        overridePendingTransition(R.anim.text_enlarge_fade_in, R.anim.text_enlarge_no_anim)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tetxt_enlarge)

        faceHelper = FaceGifHelper(this)
        faceHelper?.setFaceSize(R.color.common_c_2bb2ff)
        faceHelper?.setParseTags(false)
        faceHelper?.startAnimation()

        text = intent.getStringExtra("KEY_CHAT_TEXT")
        isFromReply = intent.getBooleanExtra("KEY_CHAT_FROM_REPLY", false)
        // Replies always take the text path, even when the text is an emoji tag.
        if (RensaVioEmojiManager.getInstance().isEmojiTag(text) && !isFromReply) {
            tv_text.visibility = View.GONE
            iv_single_emoji.visibility = View.VISIBLE

            // Loads the emoji's image from its URL and uses its local resource as the placeholder.
            RensaVioImageLoader.getInstance().displayWithPlaceholder(
                this,
                RensaVioEmojiManager.getInstance().getEmojiUrl(text),
                iv_single_emoji,
                RensaVioEmojiManager.getInstance().getEmojiResId(text))
        } else {
            tv_text.visibility = View.VISIBLE
            iv_single_emoji.visibility = View.GONE

            faceHelper?.let { helper ->
                val tag = System.currentTimeMillis().toString()
                val content = StringUtils2.emptyToDefault(text)
                // Each config is created only if it is still null and is then reconfigured; the
                // default-face config is sized 10sp by 10sp.
                if (faceConfig == null) {
                    faceConfig = FaceUtil.FaceConfig(false, true)
                }
                faceConfig?.setFaceType(FaceUtil.FaceType.DefaultFace, true)
                faceConfig?.setSize(DensityUtil.sp2px(
                    ApplicationBase.instance, 10f), DensityUtil.sp2px(
                    ApplicationBase.instance, 10f))
                // The gif face config is prepared here but not handed to the helper
                if (gifFaceConfig == null) {
                    gifFaceConfig = FaceUtil.FaceConfig(false)
                }
                gifFaceConfig?.setFaceType(FaceUtil.FaceType.DefaultGifFace, true)
                gifFaceConfig?.setSize(27, 27)
                helper.showGifFaces(
                    tag,
                    tv_text,
                    content,
                    faceConfig,
                    true)
            }
            // Only the text path makes the text clickable; the background closes the screen in
            // both paths.
            tv_text.setOnClickListener(this)
        }
        rel_text.setOnClickListener(this)
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish so that the exit uses the fade-out; every close goes through
        // this method.
        overridePendingTransition(R.anim.text_enlarge_no_anim, R.anim.text_enlarge_fade_out)
    }

    override fun onBackPressed() {
        // Routes back presses through finish so they get the same exit animation.
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_text, R.id.rel_text -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        faceHelper?.release()
        faceHelper?.stopAnimation()
    }
}
