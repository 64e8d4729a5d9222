/*
 * Picks the MultiType binder index for a menu row. Hidden rows get 2, and this is checked first,
 * so it wins over the type. "type_jinzuan_vip" rows get 0 and all others get 1. A non-MeMenuBean
 * object throws ClassCastException.
 */
package com.obdario.me.view.fragment;

import androidx.annotation.NonNull;

import com.obdario.me.model.bean.MeMenuBean;

import me.drakeet.multitype.Linker;

class MeMenuViewTypeSelector implements Linker {
    MeMenuViewTypeSelector(MeFragment meFragment) {
    }

    @Override
    public int index(int i, @NonNull Object object) {
        MeMenuBean item = (MeMenuBean) object;
        if (item.isItemHide()) {
            return 2;
        }
        if ("type_jinzuan_vip".equals(item.getType())) {
            return 0;
        }
        return 1;

    }
}
