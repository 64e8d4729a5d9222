package com.rensavio.obdario.history.ui

import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity
import com.rensavio.obdario.history.service.ModuleServiceHolder

/**
 * FUNCTION: 脱单故事模块公共父类
 */
abstract class BaseLoveHistoryActivity : BaseCommonActivity() {

    /**
     * The service may be missing; the hooks are then skipped. Pause and stop go to the service's
     * prepare hook, resume to initIfEnabled (the app's set-up once it may run).
     */
    override fun onPause() {
        super.onPause()
        ModuleServiceHolder.service?.prepare(this)
    }

    override fun onResume() {
        super.onResume()
        ModuleServiceHolder.service?.initIfEnabled(this)
    }

    override fun onStop() {
        super.onStop()
        ModuleServiceHolder.service?.prepare(this)
    }

    override fun initViews() {
    }

    override fun initDatas() {
    }

    override fun initContentView(): Int {
        return 0
    }

    /**
     * initRootView() runs only after the layout is attached by super, so the root view exists
     * before fits-system-windows and the soft-input check are applied.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        //在setContentView()方法中初始化RootView
        initRootView()
        setRootViewFitsSystemWindows(true)
        openCheckSoftInput = true
    }
}
