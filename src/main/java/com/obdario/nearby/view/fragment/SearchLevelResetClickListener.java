/*
 * Resets every parameter in the level list to its default name and value, then redraws the whole
 * list; nothing is submitted or returned to the caller.
 */
package com.obdario.nearby.view.fragment;

import android.view.View;

import com.obdario.nearby.entity.SearchParameterEntity;

class SearchLevelResetClickListener implements View.OnClickListener {

    private SearchLevelFragment fragment;

    SearchLevelResetClickListener(SearchLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        for (SearchParameterEntity entity : fragment.paramList) {
            entity.setName(entity.getNameDefault());
            entity.setValue(entity.getValueDefault());
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
