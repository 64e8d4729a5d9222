/*
 * Screen logic hosted inside a Container_Activity rather than in its own activity. The subclass
 * inflates its layout with setLayout. The host then shows getContentView and calls bindData, calls
 * onReset on each resume, and calls onDestroyView on destroy.
 */
package com.obdario.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 由 Container_Activity 承载的页面：页面自己加载布局，通过承载它的 activity 取 intent、注册回调和结束
 */
public abstract class BaseView {

    private final Context context;
    private final Container_Activity baseActivity;
    private View contentView;

    public BaseView(Context context, Container_Activity parentActivity) {
        this.context = context;
        this.baseActivity = parentActivity;
    }

    /** 加载页面布局 */
    public void setLayout(int layoutId) {
        // Inflated with no parent, so the layout root's layout_* attributes are not applied until
        // the host attaches the view.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    public View getContentView() {
        return contentView;
    }

    public View findView(int id) {
        // Returns null before setLayout has run.
        return contentView == null ? null : contentView.findViewById(id);
    }

    public Intent getIntent() {
        return baseActivity.getIntent();
    }

    public Container_Activity getBaseActivity() {
        return baseActivity;
    }

    /** 页面显示后绑定数据 */
    public abstract void bindData(Object data);

    /** 回到页面时刷新 */
    public abstract void onReset();

    /** 页面销毁 */
    public abstract void onDestroyView(Object data);
}
