package com.obdario.view.activity;

import android.os.Bundle;

import com.seldalia.jinzuan.R;

/**
 * The default medal list page (medal_page_style other than "2"): the same list, lighting and
 * gift flow as GetMedalListNewActivity, started with the same extras (userid, KEY_SHOWNAME,
 * KEY_SHOWHEADER, or familyId, familyName and index 1). The dialogs reach it through its own
 * static references, so a page of this kind is not also reported as the new-style page.
 */
public class GetMedalListActivity extends GetMedalListNewActivity {

    public static GetMedalListActivity instance;

    public static GetMedalListActivity currentInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GetMedalListNewActivity.currentInstance == this) {
            GetMedalListNewActivity.currentInstance = null;
        }
        instance = this;
        currentInstance = this;
        findViewById(R.id.navbar_leftButton).setOnClickListener(new GetMedalListBackListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        if (currentInstance == this) {
            currentInstance = null;
        }
    }
}
