/*
 * Opens the detail screen for a tapped blog in the dynamic list unless a guard stops it. The
 * fragment's location permission check can end the tap first. Otherwise the tapped position is
 * recorded on the fragment, then null entries, system accounts, item types 3, 100, 101 and 102,
 * and entries whose upload flag isn't 0 are skipped. A blog that passes every check is passed to
 * the detail activity as the "entity" extra.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.view.View;

import app.log.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.internal.AppHelper;
import com.obdario.dynamic.entity.BlogEntity;

class BlogItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final DynamicListFragmentNew listFragment;

    BlogItemClickListener(DynamicListFragmentNew listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A true result ends the tap before the position is recorded.
        if(this.listFragment.checkLocationPermission()) {
            return;
        }

        BlogEntity entity = (BlogEntity)adapter.getData().get(position);
        AppUtils.logIntPair("POSITION:", position, "DynamicListFragmentNew");
        // Stored before the remaining guards, so clickedPosition holds the last tapped position
        // even when no screen opens.
        this.listFragment.clickedPosition = position;
        if(entity != null) {
            if(AppHelper.isSystemAccount(entity.getUserid())) {
                return;
            }

            if(3 == entity.getItemType()) {
                return;
            }

            if(100 == entity.getItemType() || 101 == entity.getItemType() || 102 == entity.getItemType()) {
                return;
            }

            if(entity.getIsUploadSuccess() != 0) {
                return;
            }

            Intent intent = new Intent(this.listFragment.getActivity(), Dynamic_Details_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The entity goes in as an extra, which requires BlogEntity to be Serializable or
            // Parcelable.
            intent.putExtra("entity", entity);
            this.listFragment.startActivity(intent);
        }

    }
}
