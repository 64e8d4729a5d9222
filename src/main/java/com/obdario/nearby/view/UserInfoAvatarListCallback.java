package com.obdario.nearby.view;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.more.asynctask.AvatarListAsyncTask;

/**
 * Avatar list of the profile: a successful reply gives the header its album switch and photos and
 * rebinds it, as the cached copy did in loadFromCache. Errors keep what is shown.
 */
class UserInfoAvatarListCallback implements AsyncTaskCallback {
    final UserInfoDetailFragmentJZ fragment;

    UserInfoAvatarListCallback(UserInfoDetailFragmentJZ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doAfterAscTaskSuccess(Object result) {
        if (!(result instanceof AvatarListAsyncTask.AvatarListBean) || fragment.headerView == null) {
            return;
        }
        AvatarListAsyncTask.AvatarListBean bean = (AvatarListAsyncTask.AvatarListBean) result;
        if (bean.getErrno() != 0) {
            return;
        }
        fragment.headerView.getUserinfoHeaderBean().setAlbumSwitch(bean.getAlbum_switch());
        if (bean.getAlbums() != null) {
            fragment.headerView.getUserinfoHeaderBean().setPhotos(bean.getAlbums());
        }
        fragment.headerView.bindHeader();
    }

    @Override
    public void doAfterAscTaskError(NetError error) {
    }
}
