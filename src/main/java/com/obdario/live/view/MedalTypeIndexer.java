/*
 * Picks binder index 1 for button entries and 0 for medals; an item that is not a MedalEntity
 * throws ClassCastException.
 */
package com.obdario.live.view;

import androidx.annotation.NonNull;

import com.obdario.more.entity.MedalEntity;

import me.drakeet.multitype.Linker;

class MedalTypeIndexer implements Linker {
    MedalTypeIndexer(MyMedalNewDialog dialog) {
    }

    @Override
    public int index(int position, @NonNull Object item) {
        return ((MedalEntity) item).isButton() ? 1 : 0;
    }
}
