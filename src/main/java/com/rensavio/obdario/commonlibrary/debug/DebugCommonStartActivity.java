/*
 * Debug launcher screen. Each button opens one of the debug screens: the refresh demo, the tab
 * layout demo or the emoji demo. The app status is set before the base class's onCreate runs. The
 * click listeners are wired in onCreate after super.onCreate, while both init hooks are left
 * empty.
 */
package com.rensavio.obdario.commonlibrary.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.status.AppStatusManager;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiProvider;
import com.vanniktech.emoji.EmojiManager;

public class DebugCommonStartActivity extends BaseCommonActivity {



    @Override
    protected int initContentView() {
        // The base class inflates the layout resource returned here, and the buttons looked up
        // below come from it.
        return R.layout.common_activity_debug_common_start;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The app's start status is set before super.onCreate, whose restart check reads it (status
        // 1: started normally).
        AppStatusManager.getInstance().setStatus(1);
        super.onCreate(savedInstanceState);

        // The views are looked up only after super.onCreate has run, so they exist by the time
        // they are found.
        findViewById(R.id.button_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DebugCommonStartActivity.this, DebugRefreshActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.button_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DebugCommonStartActivity.this, DebugTabLayoutActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.button_db).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Before opening the emoji screen, this installs a fresh RensaVioEmojiProvider. The
        // provider is then in place even if it was not installed at startup.
        findViewById(R.id.button_emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmojiManager.install(new RensaVioEmojiProvider());
                Intent intent = new Intent(DebugCommonStartActivity.this, DebugEmojiActivity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * There is nothing to set up here, because all wiring happens in onCreate.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }

}
