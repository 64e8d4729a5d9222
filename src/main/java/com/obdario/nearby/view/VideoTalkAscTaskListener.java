package com.obdario.nearby.view;

import android.content.Intent;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.callback.AscTaskCallback;
import com.obdario.game.activity.GameQuickMatingListActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;

/**
 * On errno 0, clears isMatching, sets matchType to 2 and opens the quick-match list.
 * Otherwise it shows the server's content as a toast.
 */
class VideoTalkAscTaskListener implements AscTaskCallback {
    final NearByActivityNew activity;

    VideoTalkAscTaskListener(NearByActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void doAfterAscTask(BaseBean bean) {
        if (bean.getErrno() == 0) {
            BoyVideoTalkSearchingActivity.isMatching = false;
            activity.matchType = 2;
            Intent intent = new Intent(activity, GameQuickMatingListActivity.class);
            activity.startActivity(intent);
        } else {
            ToastUtils.showToast(bean.getContent());
        }
    }
}
