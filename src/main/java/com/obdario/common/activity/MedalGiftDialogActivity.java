/*
 * Plays one medal animation in a window that fills the whole screen, then closes. onCreate loads
 * the layout, gives the MedalGiftFrameLayout a callback and then the "medalAnim" model. The layout
 * calls back through the two-argument onAction when it is done, and that closes the screen.
 * onDestroy releases the layout.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.live.view.MedalGiftFrameLayout;
import com.seldalia.jinzuan.R;

/**
 * 勋章礼物展示页面：extra "medalAnim" 的勋章动画播放（点击）后关闭
 */
public class MedalGiftDialogActivity extends Activity {

    private MedalGiftFrameLayout frameLayout;

    /**
     * Any call to the two-argument form closes the screen, whatever its type or data; the
     * four-argument form does nothing.
     */
    private ChatActionListener animCallback = new ChatActionListener() {
        @Override
        public void onAction(int type, Object data) {
            MedalGiftDialogActivity.this.finish();
        }

        @Override
        public void onAction(int type, Object data, Object data1, Object data2) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medal_gift_dialog_layout);
        frameLayout = (MedalGiftFrameLayout) findViewById(R.id.medal_gift_framelayout);
        // The callback is set before the model, so it is already in place when setModel begins the
        // animation.
        frameLayout.setCallback(animCallback);
        frameLayout.setModel((MedalAnimEntity) getIntent().getSerializableExtra("medalAnim"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the window to the full screen each time the screen is started.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (frameLayout != null) {
            // Cleared after release so a second call cannot release it again.
            frameLayout.release();
            frameLayout = null;
        }
    }
}
