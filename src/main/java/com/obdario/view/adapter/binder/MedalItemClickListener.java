/*
 * Passes a click on a medal row and that row's MedalEntity to the binder's item click listener,
 * read at click time; when none is set, nothing happens.
 */
package com.obdario.view.adapter.binder;

import android.view.View;

import com.obdario.more.entity.MedalEntity;

class MedalItemClickListener implements View.OnClickListener {

    final MedalItemBinder binder;
    final MedalEntity medal;

    MedalItemClickListener(MedalItemBinder binder, MedalEntity entity) {
        this.binder = binder;
        this.medal = entity;
    }

    @Override
    public void onClick(View view) {
        if (binder.itemClickListener != null) {
            binder.itemClickListener.OnItemClick(view, medal);
        }
    }
}
