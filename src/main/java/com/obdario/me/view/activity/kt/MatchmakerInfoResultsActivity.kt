/*
 * Shows the server's text for the submitted matchmaker info, and uses the KEY_GONEXTPAGER extra to
 * decide where the finish button and the back key lead. onCreate builds the title, the result text
 * and the button, then creates an AuthPresenter2. That presenter reaches this screen only through
 * setPresenter. Results come back through showMatchmakerInfo, and errors through onNetResult.
 */
package com.obdario.me.view.activity.kt

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.net.NetError
import com.seldalia.jinzuan.R
import com.obdario.common.view.CommonTitleView
import com.obdario.invite.mvp.auth.AuthPresenter
import com.obdario.invite.mvp.auth.AuthPresenter2
import com.obdario.invite.mvp.auth.MatchmakerInfoView
import com.obdario.me.model.bean.MatchmakerInfoResultBean
import com.obdario.view.BaseObdaRioActivity
import com.obdario.view.activity.MainTabActivity

/**
 * 红娘资料提交结果：shows what the server says of the submitted matchmaker info. With
 * KEY_GONEXTPAGER (the register flow, default true) back is not taken and the button goes on to the
 * main screen; otherwise the button and back close this page.
 */
class MatchmakerInfoResultsActivity : BaseObdaRioActivity(), MatchmakerInfoView {

    private var presenter: AuthPresenter? = null
    private var goNextPager = true
    private var resultView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_matchmaker_certification_results)
        // A missing extra counts as true, so a start without it behaves as the register flow: no
        // back icon, the back key is swallowed and finishing leads to the main screen.
        goNextPager = intent.getBooleanExtra("KEY_GONEXTPAGER", true)
        val titleView = findViewById<CommonTitleView>(R.id.commonTitleView)
        titleView.tv_title.visibility = View.VISIBLE
        titleView.tv_title.text = "红娘资料"
        titleView.iv_left.visibility = if (goNextPager) View.GONE else View.VISIBLE
        titleView.iv_left.setOnClickListener { finish() }
        resultView = findViewById(R.id.tv_result)
        val nextView = findViewById<TextView>(R.id.tv_next)
        nextView.text = "完成"
        nextView.setOnClickListener { onNext() }
        // The load call below goes through the presenter field, so it runs only if setPresenter
        // has stored a presenter by then; with none, the ?. call does nothing.
        AuthPresenter2(this)
        (presenter as AuthPresenter2?)?.loadMatchmakerInfo()
    }

    override fun onDestroy() {
        presenter?.detach()
        super.onDestroy()
    }

    private fun onNext() {
        if (goNextPager) {
            // CLEAR_TOP finishes the activities above an existing MainTabActivity in the task;
            // this page is finished by the next line either way.
            startActivity(Intent(this, MainTabActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so in the register flow only the button leaves
        // this page.
        if (keyCode == KeyEvent.KEYCODE_BACK && goNextPager) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun showMatchmakerInfo(result: MatchmakerInfoResultBean?) {
        resultView?.text = CommonUtils.emptyIfNull(result?.content)
    }

    override fun setPresenter(presenter: AuthPresenter?) {
        this.presenter = presenter
    }

    override fun onNetResult(netError: NetError?) {
        handleErrorAction(netError)
    }
}
