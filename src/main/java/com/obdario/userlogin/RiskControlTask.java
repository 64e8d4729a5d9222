package com.obdario.userlogin;

import com.rensavio.android.sdk.utils.log.Logger;

/**
 * 风控初始化: posted to the main thread by UserLoginBiz.startRiskControl when the server's
 * "ali_enable" switch turns Aliyun risk control on. The app carries no Aliyun risk-control SDK,
 * so there is no device check to start; the start is logged.
 */
class RiskControlTask implements Runnable {

    @Override
    public void run() {
        Logger.log("UserLoginBiz", "启阿里风控 该服务");
    }
}
