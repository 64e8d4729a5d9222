/*
 * Gives ViewPager pages a visibility callback that tells apart the first time a page is shown.
 * newInstance stores an autoLoad flag in the arguments, and onCreate reads it back. When the flag
 * is set, onActivityCreated then reports the page visible once, without waiting for a pager
 * listener; later changes arrive through setVisibleToUser.
 */
package com.obdario.view.pager;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obdario.view.BaseFragment;

public abstract class BasePagerFragment extends BaseFragment {
    private boolean autoLoad;
    private boolean firstLoad = true;

    /**
     * 创建适用于ViewPager的FragmentInstance
     *
     * @param context
     * @param clazz
     *             class of target fragment
     * @param args
     *             bundle
     * @param autoLoad
     *             是否自动加载
     * @return Fragment
     */
    public static Fragment newInstance(Context context, Class clazz, Bundle args, boolean autoLoad) {
        // args must be non-null; the flag travels in the fragment arguments, so a recreated
        // fragment reads it again in onCreate.
        args.putBoolean("autoLoad", autoLoad);
        return Fragment.instantiate(context, clazz.getName(), args);
    }

    /**
     * 返回当前界面是否处于可见状态
     *
     * @param visible
     *             界面是否可见
     */
    public final void setVisibleToUser(boolean visible) {
        // firstLoad is passed before it is cleared, so only the first call, whether visible or
        // hidden, sees true.
        onVisibilityChanged(firstLoad, visible);
        if (firstLoad) {
            firstLoad = false;
        }
    }

    /**
     * 是否处于可见状态发生了变化
     *
     * @param firstLoad
     *             是否为首次加载，当为true时只会调用一次
     * @param visible
     *             是否处于可见状态
     */
    public abstract void onVisibilityChanged(boolean firstLoad, boolean visible);

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (autoLoad) {
            setVisibleToUser(true);
            // Cleared so a second onActivityCreated on the same instance does not report
            // visibility again.
            autoLoad = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            autoLoad = getArguments().getBoolean("autoLoad");
        }
    }
}
