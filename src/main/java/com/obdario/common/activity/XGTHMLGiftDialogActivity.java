/*
 * Plays a gift animation in a full-window activity and closes it when the animation view reports
 * an action. onCreate reads the animation model from the intent, hands it and a callback to the
 * frame layout, and starts the animation with an XGTHMLAnimatorListener attached. It then asks
 * whichever medal list screen is open to reload its medals and coins. The medal page style in
 * ApplicationBase.getAfterBean() decides whether the new or the old list activity is refreshed.
 * onDestroy hides the frame layout and drops the reference.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.XGTHMLAnimEntity;
import com.obdario.live.view.XgThMlUpdateFrameLayout;
import com.obdario.view.activity.GetMedalListActivity;
import com.obdario.view.activity.GetMedalListNewActivity;

/**
 * 礼物展示页面
 */

public class XGTHMLGiftDialogActivity extends Activity {

    private XgThMlUpdateFrameLayout frameLayout;
    private XGTHMLAnimEntity        animEntity;

    /**
     * Any two-argument onAction call finishes the activity, whatever its type; the four-argument
     * variant does nothing.
     */
    private ChatActionListener            animCallback = new ChatActionListener() {

                                                           @Override
                                                           public void onAction(int type, Object data) {
                                                               XGTHMLGiftDialogActivity.this.finish();
                                                           }

                                                           @Override
                                                           public void onAction(int type, Object data, Object data1, Object data2) { }

                                                       };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtils.unlockOrientation(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xgthml_layout);
        animEntity = (XGTHMLAnimEntity) getIntent().getSerializableExtra("");
        frameLayout = (XgThMlUpdateFrameLayout) findViewById(R.id.xgthml_framelayout);
        frameLayout.setCallback(animCallback);
        frameLayout.setModel(animEntity);
        // The listener is added to the object that startAnimation returns and is given this
        // activity.
        frameLayout.startAnimation().addListener(new XGTHMLAnimatorListener(this));
        // Only style 2 selects the new list screen. A null bean or any other style refreshes the
        // old one.
        if (ApplicationBase.getAfterBean() != null && "2".equals(ApplicationBase.getAfterBean().getMedal_page_style())) {
            // currentInstance is null when that screen is not alive, and then nothing is
            // refreshed.
            if (GetMedalListNewActivity.currentInstance != null) {
                GetMedalListNewActivity.currentInstance.loadMedalList();
                GetMedalListNewActivity.currentInstance.requestGoldCoin();
            }
        } else {
            if (GetMedalListActivity.currentInstance != null) {
                GetMedalListActivity.currentInstance.loadMedalList();
                GetMedalListActivity.currentInstance.requestGoldCoin();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep a repeated destroy from calling hide twice.
        if (frameLayout != null) {
            frameLayout.hide();
            frameLayout = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart so the window is stretched to full width and height once it is being
        // shown.
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (CommonUtils.needsOrientationFix(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
