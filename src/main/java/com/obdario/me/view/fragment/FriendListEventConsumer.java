/*
 * Reacts to bus events of type 1 by reloading the friend list, calling loadLocalList before
 * requestFriendList. Other types are ignored, and a non-EventMsg event throws ClassCastException.
 */
package com.obdario.me.view.fragment;

import androidx.annotation.NonNull;

import com.obdario.common.model.bean.EventMsg;

import io.reactivex.functions.Consumer;

class FriendListEventConsumer implements Consumer {
    final FriendListFragment fragment;

    FriendListEventConsumer(FriendListFragment friendListFragment) {
        this.fragment = friendListFragment;
    }

    @Override
    public void accept(@NonNull Object event) throws Exception {
        if (((EventMsg) event).getType() == 1) {
            fragment.loadLocalList();
            fragment.requestFriendList();
        }
    }
}
