package com.obdario.nearby.view;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.nearby.entity.UserBaseInfo;

/**
 * Child clicks of the nearby rows. The accost icon (tagged with its row's user) asks for the
 * accost info while the last accost has expired, else opens the chat; an album photo opens the
 * row's profile like a row tap.
 */
class NearByItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final NearByUserFragment fragment;

    NearByItemChildClickListener(NearByUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_accost || id == R.id.svga_accost) {
            if (!(view.getTag() instanceof UserBaseInfo)) {
                return;
            }
            UserBaseInfo userInfo = (UserBaseInfo) view.getTag();
            if (userInfo.isAccost_expired()) {
                if (fragment.presenter != null) {
                    fragment.presenter.onUserItemClick(userInfo.getUserid(), "", "", fragment.getListType(), null, userInfo, view, position);
                }
            } else if (fragment.getActivity() != null) {
                Intent intent = new Intent(fragment.getActivity(), NewChatActivity.class);
                intent.putExtra("userid", userInfo.getUserid());
                intent.putExtra("KEY_USERINFO_BASE", 1);
                fragment.startActivity(intent);
            }
        } else if (id == R.id.iv_album_one || id == R.id.iv_album_two || id == R.id.iv_album_three) {
            fragment.onItemClick(adapter, view, position);
        }
    }
}
