/*
 * Preview activity base that adds a page index starting at zero.
 */
package com.obdario.dynamic.view;

import com.obdario.view.BaseObdaRioActivity;

/**
 * 动态图片预览页面基类
 */
public class BaseDynamicActivity extends BaseObdaRioActivity {

    protected int index = 0;

}
