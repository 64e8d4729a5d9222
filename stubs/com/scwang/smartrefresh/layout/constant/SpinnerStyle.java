// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): how a header or footer moves while the content is pulled.
package com.scwang.smartrefresh.layout.constant;

public final class SpinnerStyle {
    /** Moves with the content. */
    public static final SpinnerStyle Translate = new SpinnerStyle();
    /** Grows in the space the content leaves. */
    public static final SpinnerStyle Scale = new SpinnerStyle();

    private SpinnerStyle() {
    }
}
