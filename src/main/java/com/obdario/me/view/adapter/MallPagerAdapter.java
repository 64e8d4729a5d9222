/*
 * Supplies the tabs of a fragment pager from mall tag beans. The base pager adapter passes each
 * data item as a plain Object, and the overrides cast it to a tag bean. The typed overloads then
 * read the bean's title for the tab label and its type for the page arguments. Each page is a
 * MallFragment built through BasePagerFragment.newInstance.
 */
package com.obdario.me.view.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.me.model.bean.MallBean;
import com.obdario.me.view.fragment.MallFragment;

/**
 * Package: com.obdario.me.view.adapter
 * Description: viewpager频道列表适配器
 */

public class MallPagerAdapter extends BaseFragmentPagerAdapter {

    public MallPagerAdapter(FragmentActivity context) {
        super(context);
    }

    /**
     * 根据数据创建fragment
     */
    @Override
    public BaseCommonFragment createFragment(int postion, Object t) {
        // The cast throws ClassCastException if the pager data holds anything other than tag
        // beans.
        return createFragment(postion, (MallBean.DataBean.TagListBean) t);
    }

    /**
     * 根据数据获取title
     */
    @Override
    public CharSequence createTitle(int postion, Object t) {
        // Same cast rule as createFragment(int, Object): the tab title comes straight from the tag bean.
        return getTagTitle((MallBean.DataBean.TagListBean) t);
    }

    /**
     * 获取频道Title
     */
    public CharSequence getTagTitle(@NonNull MallBean.DataBean.TagListBean tagBean) {
        return tagBean.getTitle();
    }

    /**
     * 通过标签对象和fragmentPosition 创建fragment
     */
    public BaseCommonFragment createFragment(int position, @NonNull MallBean.DataBean.TagListBean tagBean) {
        Bundle args = new Bundle();
        args.putString("KEY_TYPE", tagBean.getType());
        // The tag type reaches the page under the KEY_TYPE key. The last argument is true only for
        // position 0, the first tab.
        return (BaseCommonFragment) BasePagerFragment.newInstance(activity, MallFragment.class, args, position == 0);
    }
}
