package com.obdario.chat.activity;

import android.os.Bundle;

import com.obdario.chat.view.BoomLightView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.BaseActivity;

/**
 * Plays the boom light animation over the whole screen once and closes when the view has hidden
 * itself (BoomLightFinishListener). The flash plays as the light_flash setting says.
 */
public class BoomLightShowActivity extends BaseActivity {

    private BoomLightView boomLightView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boomLightView = new BoomLightView(this);
        setContentView(boomLightView);
        boomLightView.setPlayCamera(ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getLight_flash()));
        boomLightView.setHeart_y(getResources().getDisplayMetrics().heightPixels / 2f);
        boomLightView.setBoomLightCallBack(new BoomLightFinishListener(this));
        boomLightView.show();
    }

    @Override
    protected void onDestroy() {
        if (boomLightView != null) {
            boomLightView.releasePlayer();
        }
        super.onDestroy();
    }
}
