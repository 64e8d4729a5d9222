/*
 * Screen for viewing and changing the stored base URL host. It shows the current value from the
 * default preferences, and its button saves a non-blank typed value, marks that value usable and
 * then shows what is stored.
 */
package com.rensavio.obdario.commonlibrary.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.common.view.CommonTitleView;

public class HostInitActivity extends BaseCommonActivity {

    private TextView hostText;
    private CommonTitleView titleBar;
    private EditText hostInput;

    @Override
    protected int initContentView() {
        return R.layout.common_activity_host_init;
    }

    @Override
    protected void initViews() {
         hostText = findViewById(R.id.textHost);
         hostInput = findViewById(R.id.editext);
        titleBar = findViewById(R.id.titleBar);
        titleBar.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HostInitActivity.this.finish();
            }
        });
    }

    @Override
    protected void initDatas() {
        // Falls back to "api.example" when nothing is stored, while the refresh after a save falls
        // back to "".
        hostText.setText(PreferenceHelper.getInstance().getStringFromDefault("baseUrl", "api.example"));
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    String url = hostInput.getText().toString().trim();
                    // Blank input saves nothing but still refreshes the label. A typed "
                    // host.test  " is trimmed and stored as "host.test", and host.test_canUse is
                    // set to true.
                    if (CommonUtils.isNotBlank(url)) {
                        PreferenceHelper.getInstance().putDefaultString("baseUrl",url);
                        PreferenceHelper.getInstance().putDefaultBoolean(url + "_canUse",true);
                    }

                hostText.setText(PreferenceHelper.getInstance().getStringFromDefault("baseUrl", ""));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already called initRootView after setting the layout, and the root
        // view is fetched again here before it is fitted to the system windows.
        super.onCreate(savedInstanceState);
        initRootView();
        setRootViewFitsSystemWindows(true);
    }
}
