/*
 * Routes each entry in the fragment's discover list to its binder. Entries of type "ranks" use the
 * rank-list flipper binder, and all others use the generic data binder.
 */
package com.obdario.discover.view.fragment;

import androidx.annotation.NonNull;

import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.discover.model.binder.DiscoverDataBeanBinder;
import com.obdario.discover.model.binder.DiscoverRanklistDataBeanBinder;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;

class DiscoverFragmentBinderSelector implements ClassLinker<DiscoverBean.DiscoverDataBean> {

    DiscoverFragmentBinderSelector(DiscoverFragment fragment) {
    }

    @NonNull
    @Override
    public Class<? extends ItemViewBinder<DiscoverBean.DiscoverDataBean, ?>> index(int position, @NonNull DiscoverBean.DiscoverDataBean android) {
        // A null type is handled because the constant is on the left of equals, so it falls to the
        // generic binder.
        if ("ranks".equals(android.getType())) {
            return DiscoverRanklistDataBeanBinder.class;
        } else  {
            return (Class) DiscoverDataBeanBinder.class;
        }
    }
}
