package com.obdario.nearby.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.internal.AppHelper;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;

/**
 * A tap on a user of the recommended strip in the nearby list opens that user's profile, coming
 * from the list the strip stands in.
 */
class NearbyItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final NearByNewListAdapter listAdapter;

    NearbyItemClickListener(NearByNewListAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        if (!(item instanceof UserBaseInfo)) {
            return;
        }
        UserBaseInfo user = (UserBaseInfo) item;
        if (!AppHelper.isSystemAccount(user.getUserid())) {
            Intent intent = new Intent(view.getContext(), UserInfoDetailActivity.class);
            intent.putExtra("comefrom", listAdapter.getListSource());
            intent.putExtra("userid", user.getUserid());
            intent.putExtra("album_switch", user.getAlbum_switch());
            view.getContext().startActivity(intent);
        }
    }
}
