package com.obdario.common.activity;

import com.obdario.view.BaseActivity;

/**
 * 每日签到（网页）页面。此源码中没有代码打开它；JsAndroidInterface.close() 只在网页的宿主是它
 * （或 QinmiduPopDetailActivity）时关闭页面。
 */
public class DailySignActivity extends BaseActivity {
}
