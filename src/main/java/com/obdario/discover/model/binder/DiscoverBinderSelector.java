/*
 * Chooses which item binder the multitype list uses for each discover entry. The choice rests only
 * on the entry's type string; position is not used.
 */
package com.obdario.discover.model.binder;

import androidx.annotation.NonNull;

import com.obdario.discover.model.bean.DiscoverBean;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;

class DiscoverListBinderSelector implements ClassLinker<DiscoverBean.DiscoverDataBean> {

    DiscoverListBinderSelector(DiscoverListBinder binder) {
    }

    @NonNull
    @Override
    public Class<? extends ItemViewBinder<DiscoverBean.DiscoverDataBean, ?>> index(int position, @NonNull DiscoverBean.DiscoverDataBean android) {
        // The constant is compared first, so a null type cannot throw. Null or any other value
        // gets the generic binder, so only "ranks" gets the flipping rank-list row.
        if ("ranks".equals(android.getType())) {
            return DiscoverRanklistDataBeanBinder.class;
        } else {
            return (Class) DiscoverDataBeanBinder.class;
        }
    }
}
