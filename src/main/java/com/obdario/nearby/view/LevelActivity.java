/*
 * Shows the user's level screen. onCreate reads the level, current experience and next-level
 * experience as string extras from the launching intent, then fills the experience texts, a tip
 * line, two digit icons for the level and a progress bar. The level number is split into tens and
 * ones digits, and each digit is mapped to a digit drawable. The level range picks the badge
 * background and the tip. onClick sends the back button to finish and sends the share and upgrade
 * rows to other activities, recording a tracking event before each launch.
 */
package com.obdario.nearby.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldalia.jinzuan.R;
import com.obdario.common.AppConfig;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.EventTracker;
import com.obdario.more.view.ShareUsActivity;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetHelpActivity;

/***
 * 等级说明页面
 */
public class LevelActivity extends BaseActivity implements View.OnClickListener {
    private TextView experienceText; // 当前经验值
    private TextView nextExperienceText; // 下个等级
    private TextView tipText; // 提示文字内容
    private TextView versionText; // 展示版本text
    private ProgressBar progressBar;
    /**
     * These defaults are replaced in onCreate by getStringExtra, which returns null for an absent
     * extra, so the fields can be null afterwards.
     */
    private String userLevel = "";
    private String experience = "";
    private String nextExperience = "";
    /** 个人等级布局 */
    private RelativeLayout levelLayout;
    /** 个人等级 */
    private ImageView tensIcon;
    private ImageView onesIcon;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Dispatch goes by view id: the back button closes the page, the share row opens
        // ShareUsActivity, the upgrade row opens SetHelpActivity, and any other id does nothing.
        if (id != R.id.leftButton) {
            if (id != R.id.share_layout) {
                if (id == R.id.upgrade_layout) {
                    EventTracker.onEvent(59);
                    Intent intent = new Intent(this, SetHelpActivity.class);
                    // The "express" value under the "helpName" key is the only data handed to the
                    // help page.
                    intent.putExtra("helpName", "express");
                    startMyActivity(intent);
                }
            } else {
                EventTracker.onEvent(60);
                Intent intent2 = new Intent(this, ShareUsActivity.class);
                AppLogs.log(5, "Alex", "LevelActivity");
                startActivity(intent2);
            }
        } else {
            finish();
        }
    }

    /**
     * Integer.parseInt near the end throws NumberFormatException when either experience extra is
     * absent or not a plain integer, so callers must supply both.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_personal_level);
        Intent intent = getIntent();
        userLevel = intent.getStringExtra("userLevel");
        experience = intent.getStringExtra("experience");
        // This extra's key is all lowercase, unlike the field name, so senders must use exactly
        // "nextexperience".
        nextExperience = intent.getStringExtra("nextexperience");
        experienceText = findViewById(R.id.tv_num1);
        nextExperienceText = findViewById(R.id.tv_num2);
        versionText = findViewById(R.id.version_update);
        versionText.setText(AppConfig.getInstance().getVersionText());
        progressBar = findViewById(R.id.level_pro_bar);
        Button button = findViewById(R.id.leftButton);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.upgrade_layout);
        RelativeLayout relativeLayout2 = findViewById(R.id.share_layout);
        levelLayout = findViewById(R.id.user_level);
        tensIcon = findViewById(R.id.iv_user_level1);
        onesIcon = findViewById(R.id.iv_user_level2);
        tipText = findViewById(R.id.txt);
        experienceText.setText(experience);
        nextExperienceText.setText(nextExperience);
        // A null or empty level skips all badge logic and only clears both digit icons.
        if (!StringUtils2.isEmpty(userLevel)) {
            // A level of 0 or below matches neither tip branch that follows and leaves the
            // layout's own tip text in place.
            Long valueOf = Long.valueOf(StringUtils2.parseLongSafe(userLevel));
            // 提示内容分发
            if (valueOf.longValue() == 1) {
                tipText.setText("每日可向5人打招呼");
            } else if (valueOf.longValue() >= 2) {
                tipText.setText("每日可向20人打招呼");
            }
            // 个人等级
            int longValue = (int) (valueOf.longValue() % 10);
            int longValue2 = (int) ((valueOf.longValue() / 10) % 10);
            // When both digits are zero (levels 0, 100, 200 and so on), the whole badge is hidden.
            if (longValue2 == 0 && longValue == 0) {
                levelLayout.setVisibility(View.GONE);
            } else {
                levelLayout.setVisibility(View.VISIBLE);
                tensIcon.setVisibility(View.VISIBLE);
                onesIcon.setVisibility(View.VISIBLE);
                // The digit variable is reused to hold the drawable id. A zero tens digit, as for
                // levels 1 to 9, hides the tens icon instead of showing a leading zero.
                switch (longValue2) {
                    case 0:
                        tensIcon.setVisibility(View.GONE);
                        longValue2 = R.drawable.ms_level_big_0;
                        break;
                    case 1:
                        longValue2 = R.drawable.ms_level_big_1;
                        break;
                    case 2:
                        longValue2 = R.drawable.ms_level_big_2;
                        break;
                    case 3:
                        longValue2 = R.drawable.ms_level_big_3;
                        break;
                    case 4:
                        longValue2 = R.drawable.ms_level_big_4;
                        break;
                    case 5:
                        longValue2 = R.drawable.ms_level_big_5;
                        break;
                    case 6:
                        longValue2 = R.drawable.ms_level_big_6;
                        break;
                    case 7:
                        longValue2 = R.drawable.ms_level_big_7;
                        break;
                    case 8:
                        longValue2 = R.drawable.ms_level_big_8;
                        break;
                    case 9:
                        longValue2 = R.drawable.ms_level_big_9;
                        break;
                    default:
                        // A negative digit, which only a negative level can produce because %
                        // keeps the sign, clears the tens icon with resource 0.
                        longValue2 = 0;
                        break;
                }
                tensIcon.setBackgroundResource(longValue2);
                switch (longValue) {
                    case 0:
                        longValue = R.drawable.ms_level_big_0;
                        break;
                    case 1:
                        longValue = R.drawable.ms_level_big_1;
                        break;
                    case 2:
                        longValue = R.drawable.ms_level_big_2;
                        break;
                    case 3:
                        longValue = R.drawable.ms_level_big_3;
                        break;
                    case 4:
                        longValue = R.drawable.ms_level_big_4;
                        break;
                    case 5:
                        longValue = R.drawable.ms_level_big_5;
                        break;
                    case 6:
                        longValue = R.drawable.ms_level_big_6;
                        break;
                    case 7:
                        longValue = R.drawable.ms_level_big_7;
                        break;
                    case 8:
                        longValue = R.drawable.ms_level_big_8;
                        break;
                    case 9:
                        longValue = R.drawable.ms_level_big_9;
                        break;
                    default:
                        // An out-of-range ones digit takes whatever drawable the tens switch just
                        // chose.
                        longValue = longValue2;
                        break;
                }
                onesIcon.setBackgroundResource(longValue);
            }
            if (valueOf.longValue() >= 1 && valueOf.longValue() <= 9) {
                tensIcon.setVisibility(View.GONE);
            }
            // The badge background goes by range: levels 1–3, 4–9 and 10–99 each get their own
            // drawable, while 100 and above or below 1 keep the layout default.
            if (valueOf.longValue() >= 1 && valueOf.longValue() < 4) {
                levelLayout.setBackgroundResource(R.drawable.ms_level_big_icon1);
            } else if (valueOf.longValue() >= 4 && valueOf.longValue() < 10) {
                levelLayout.setBackgroundResource(R.drawable.ms_level_big_icon2);
            } else if (valueOf.longValue() >= 10 && valueOf.longValue() < 100) {
                levelLayout.setBackgroundResource(R.drawable.ms_level_big_icon3);
            }
        } else {
            // Resource 0 removes any background, leaving both digit icons blank.
            onesIcon.setBackgroundResource(0);
            tensIcon.setBackgroundResource(0);
        }
        int parseInt = Integer.parseInt(experience);
        int parseInt2 = Integer.parseInt(nextExperience);
        int i = 0;
        // A next-level value of zero leaves progress at 0 instead of dividing by zero.
        if (parseInt2 != 0) {
            // The percentage is rounded up: experience 7 of 30 gives 700 / 30 = 23 with remainder
            // 10, so progress becomes 24.
            i = (parseInt * 100) / parseInt2;
            if (((parseInt * 100) % parseInt2) > 0) {
                i++;
            }
            // Experience above the next-level value would give more than 100, so the result is
            // clamped.
            if (i > 100) {
                i = 100;
            }
        }
        progressBar.setProgress(i);
        progressBar.setBackgroundResource(R.drawable.ms_persona_rating_progress_bar2);
    }
}
