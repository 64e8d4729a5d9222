package com.obdario.game.activity;

import com.obdario.view.BaseActivity;

/**
 * 游戏匹配等待页面。此源码中没有代码打开它，只有 GlobalMessageManager、GameMessageHelper 用 instanceof 判断当前页面是它。
 */
public class GameMatchLoadingActivity extends BaseActivity {
}
