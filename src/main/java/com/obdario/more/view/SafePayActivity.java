/*
 * Builds two text lines in code and fills them from per-user preference values through
 * refreshStates, once at creation and again on each matching event.
 */
package com.obdario.more.view;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.view.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 免密支付: shows whether password-free payment (me_SETTING_SAFE_PAY_<userid>) and Alipay
 * password-free payment (me_SETTING_AILI_SAFE_PAY_<userid>) are on for the current user, as the
 * settings request stored them ("1" on). It shows them again when that request sends
 * EVENT_CODE_0128.
 */
@EventMarker
public class SafePayActivity extends BaseActivity {
    private TextView safePayText;
    private TextView aliSafePayText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        safePayText = new TextView(this);
        aliSafePayText = new TextView(this);
        root.addView(safePayText);
        root.addView(aliSafePayText);
        setContentView(root);
        refreshStates();
    }

    /**
     * The user id is read on each call, so the lines follow whoever is signed in when the event
     * arrives.
     */
    private void refreshStates() {
        String userId = UserManager.getInstance().getUserId();
        // A missing value reads as "0", so a user with nothing stored sees 未开启; the key ends in
        // the user id, for example me_SETTING_SAFE_PAY_42 for user 42.
        safePayText.setText("免密支付：" + stateText(PreferenceHelper.getInstance().getStringOr("me_SETTING_SAFE_PAY_" + userId, "0")));
        aliSafePayText.setText("支付宝免密支付：" + stateText(PreferenceHelper.getInstance().getStringOr("me_SETTING_AILI_SAFE_PAY_" + userId, "0")));
    }

    private static String stateText(String value) {
        // Only the exact string "1" counts as on; null, "0" or "true" all show 未开启.
        return "1".equals(value) ? "已开启" : "未开启";
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        // The base class handles the event first; this screen only adds the refresh.
        super.onMessageEvent(eventMessage);
        if ("EVENT_CODE_0128".equals(eventMessage.getKey())) {
            refreshStates();
        }
    }
}
