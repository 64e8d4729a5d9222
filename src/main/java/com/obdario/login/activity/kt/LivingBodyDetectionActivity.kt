/*
 * Runs a face liveness check for real-name auth. onCreate builds the title bar, then asks for the
 * camera. If access is granted, the shared detector starts with DetectionCallback; if refused, the
 * permission dialog shows. Each end of the check (passed, failed, error, time-out) goes through
 * report, which publishes one event and finishes. onDestroy stops and frees the shared detector.
 */
package com.obdario.login.activity.kt

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.luck.picture.lib.permissions.RxPermissions
import com.netease.nis.alivedetected.ActionType
import com.netease.nis.alivedetected.AliveDetector
import com.netease.nis.alivedetected.DetectedListener
import com.netease.nis.alivedetected.NISCameraPreview
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.event.EventPublisher
import com.seldalia.jinzuan.R
import com.obdario.common.view.CommonTitleView
import com.obdario.live.view.PermissionFragmentDialog
import com.obdario.view.BaseObdaRioActivity

/**
 * 实名认证的活体检测：取得摄像头权限后在预览里做检测，把结果交回认证页（EVENT_CODE_0137：通过时是检测
 * 的 token，未通过、超时或出错时为空，认证页据此显示认证失败）后关闭。
 * Extra: "KEY_TITLE".
 */
class LivingBodyDetectionActivity : BaseObdaRioActivity() {

    private var tipView: TextView? = null
    private var cameraPreview: NISCameraPreview? = null
    /** Set once a result has been handed back, so the screen reports only once. */
    private var reported = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_living_body_detection)
        val title = CommonUtils.emptyIfNull(intent.getStringExtra("KEY_TITLE"))
        val titleView = findViewById<CommonTitleView>(R.id.commonTitleView)
        titleView.tv_title.visibility = View.VISIBLE
        titleView.tv_title.text = if (CommonUtils.isNotBlank(title)) title else "人脸识别"
        titleView.iv_left.visibility = View.VISIBLE
        titleView.iv_left.setOnClickListener { finish() }
        tipView = findViewById(R.id.tv_tip)
        cameraPreview = findViewById(R.id.surface_view)

        // The answer arrives asynchronously, and comparing with true treats a null as refused. A
        // failing request only prints its stack trace, leaving the screen with neither a check nor
        // a dialog.
        RxPermissions(this).request("android.permission.CAMERA").subscribe({ granted ->
            if (granted == true) {
                startDetect()
            } else {
                showPermissionDialog()
            }
        }, { it.printStackTrace() })
    }

    private fun startDetect() {
        val detector = AliveDetector.getInstance()
        // The detector is a shared instance, so it is bound to this screen's preview and listener
        // each time the check starts.
        detector.init(this, cameraPreview, "")
        detector.setDetectedListener(DetectionCallback(this))
        detector.startDetect()
    }

    /** Camera refused: the dialog explains why it is needed; either button closes this screen. */
    private fun showPermissionDialog() {
        val dialog = PermissionFragmentDialog()
        dialog.setTitle("权限申请")
        dialog.setMessage("为了方便采集面部信息进行实名认证，请在设置中开启摄像头权限")
        // This fresh DetectionCallback only carries the activity to the dialog's listener; it is
        // not registered with the detector here.
        dialog.setCallback(PermissionDialogListener(DetectionCallback(this)))
        dialog.show(supportFragmentManager, "living_body_permission")
    }

    /** Hands the detection result to the auth page and closes. */
    internal fun report(token: String) {
        // onPassed, onError and onOverTime can each arrive. Only the first sends EVENT_CODE_0137,
        // so the auth page gets one result even if the detector reports more than once.
        if (reported) return
        reported = true
        EventPublisher.getInstance().sendEvent(EventMessage<Any>("EVENT_CODE_0137", token))
        finish()
    }

    override fun onDestroy() {
        // Runs on every close, including the back arrow with no result, so the shared detector is
        // stopped before it is destroyed.
        AliveDetector.getInstance().stopDetect()
        AliveDetector.getInstance().destroy()
        super.onDestroy()
    }

    /** The detector's listener; it also gives the permission dialog's listener this screen. */
    class DetectionCallback(val activity: LivingBodyDetectionActivity) : DetectedListener {

        override fun onReady(isInitSuccess: Boolean) {
        }

        override fun onActionCommands(actionCommands: Array<ActionType>?) {
        }

        /**
         * Shows the detector's current prompt; a null tip clears the text.
         */
        override fun onStateTipChanged(lastAction: ActionType?, tip: String?) {
            activity.tipView?.text = CommonUtils.emptyIfNull(tip)
        }

        override fun onPassed(isPassed: Boolean, token: String?) {
            // A failed check is reported as an empty token, the same as an error or a time-out. A
            // pass with a null token also becomes empty.
            activity.report(if (isPassed) CommonUtils.emptyIfNull(token) else "")
        }

        override fun onCheck() {
        }

        override fun onError(errorCode: Int, tip: String?, detailInfo: String?) {
            // The detector's own message is toasted only when it has text; the error code and
            // details are not used.
            if (CommonUtils.isNotBlank(tip)) {
                ToastUtils.showToast(tip)
            }
            activity.report("")
        }

        override fun onOverTime() {
            ToastUtils.showToast("检测超时，请重试")
            activity.report("")
        }
    }
}
