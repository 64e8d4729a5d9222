package com.obdario.daily.activity;

import com.obdario.view.BaseActivity;

/**
 * 每日签到（本地）页面。此源码中没有代码打开它，只有 GlobalMessageManager 用 instanceof 判断当前页面是它时不弹消息。
 */
public class DailySignLocalActivity extends BaseActivity {
}
