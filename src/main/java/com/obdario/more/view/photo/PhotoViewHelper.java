/*
 * Holds only a nested callback interface for single taps on a view.
 */
package com.obdario.more.view.photo;

import android.view.View;

/**
 * 图片单击的回调类型
 */
public class PhotoViewHelper {

    /** 单击：x、y 为点击位置 */
    public interface OnTapListener {
        void onTap(View view, float x, float y);
    }
}
