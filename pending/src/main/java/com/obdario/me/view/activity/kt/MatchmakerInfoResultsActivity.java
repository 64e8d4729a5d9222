package com.obdario.me.view.activity.kt;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.seldalia.jinzuan.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.activity.MainTabActivity;

/**
 * 红娘资料提交结果。Extra "KEY_GONEXTPAGER" as MatchmakerInfoActivity got it: true in the register
 * flow (the page can't be left with back; its button goes on to the main screen), false when opened
 * on its own (the button and back just close it).
 */
public class MatchmakerInfoResultsActivity extends BaseObdaRioActivity {

    private boolean goNextPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchmaker_certification_results);
        goNextPager = getIntent().getBooleanExtra("KEY_GONEXTPAGER", true);

        CommonTitleView titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("红娘资料");
        if (!goNextPager) {
            titleView.getIv_left().setVisibility(View.VISIBLE);
            titleView.getIv_left().setOnClickListener(v -> finish());
        }
        ((TextView) findViewById(R.id.tv_result)).setText("提交成功，请耐心等待审核");
        TextView nextView = findViewById(R.id.tv_next);
        nextView.setText(goNextPager ? "下一步" : "完成");
        nextView.setOnClickListener(v -> onNext());
    }

    private void onNext() {
        if (goNextPager) {
            Intent intent = new Intent(this, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && goNextPager) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
