/*
 * List updater that rebinds the row showing a given user, found through indexOf (equals). If the
 * user is not in the list, nothing is notified.
 */
package com.obdario.me.view.fragment;

import com.obdario.nearby.entity.UserBaseInfo;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public final class UserItemRefresher implements RelationFragment.ItemsUpdater {
    private final UserBaseInfo userInfo;

    @Override
    public final void apply(Items items, MultiTypeAdapter adapter) {
        int pos = items.indexOf(userInfo);
        if (pos != -1) {
            adapter.notifyItemChanged(pos);
        }
    }

    public UserItemRefresher(UserBaseInfo userInfo) {
        this.userInfo = userInfo;
    }
}
