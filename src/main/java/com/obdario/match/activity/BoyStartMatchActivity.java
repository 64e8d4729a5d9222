/*
 * Shows a start-match screen that lists matching users as rounded avatars and opens the searching
 * screen when the start text is tapped. On resume it may run StartMatchAsyncTask, which calls back
 * into onResult with the users to draw. The shared static lastSearchTime and the per-instance
 * hasSearched flag together decide whether a resume starts a new search. Back sends the user to
 * the home screen instead of closing this activity.
 */
package com.obdario.match.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log.AppUtils;

import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.search.task.StartMatchAsyncTask;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Map;

/**
 * Implements ParamsCallback so StartMatchAsyncTask can report straight back to this activity.
 */
public class BoyStartMatchActivity extends BaseActivity implements ParamsCallback {
    private TextView startTv;
    private LinearLayout matchingUsersBox;
    private TextView matchingUsersTv;

    /**
     * Static, so the time of the last search is shared across activity instances within the
     * same process.
     */
    public static long lastSearchTime = 0;

    /**
     * False until the first onResume, and set before the task starts.
     */
    private boolean hasSearched = false;

    /**
     * Built in onCreate and used by onResult, so avatars can only be drawn once onCreate has run.
     */
    private DisplayImageOptions displayOptions = null;

    @Override
    public void onResult(int resultCode, Map<String, Object> params) {
        // Only result code 1 is handled; any other code leaves the current avatars and label as
        // they were.
        if (resultCode == 1) {
            // The "users" entry is cast unchecked to a list of UserInfo.
            List<UserInfo> matchUsersLists = ( List<UserInfo>)params.get("users");
            // Old avatars are removed first so each result replaces the previous one; 3 users
            // followed by 2 leaves 2 images.
            matchingUsersBox.removeAllViews();
            if (matchUsersLists.size()>0){
                matchingUsersTv.setVisibility(View.VISIBLE);
                for (UserInfo info : matchUsersLists) {
                    ImageView iv = new ImageView(this);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The view is added before its layout params are read, because addView is what
                    // supplies the LinearLayout.LayoutParams that the cast below relies on.
                    matchingUsersBox.addView(iv);
                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) iv.getLayoutParams();
                    // Each avatar is a 68dp square with a 3dp left gap, converted to pixels for
                    // the screen density.
                    params1.width = DensityUtil.dp2px(this, 68.0f);
                    params1.height = DensityUtil.dp2px(this, 68.0f);
                    params1.leftMargin = DensityUtil.dp2px(this, 3.0f);
                    ImageLoader.getInstance().displayImage(info.getAvatar(), iv, displayOptions);
                }
            } else {
                matchingUsersTv.setVisibility(View.GONE);
            }
        }
    }

    private View.OnClickListener startClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the start text is handled here; any other view id does nothing.
            switch (v.getId()) {
                case R.id.start_tv:
                    Intent matchIntent = new Intent(BoyStartMatchActivity.this, BoySearchingActivity.class);
                    BoyStartMatchActivity.this.startActivity(matchIntent);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableTranslucentStatusBarEffects();

        setContentView(R.layout.activity_boy_start_match);

        startTv = (TextView) findViewById(R.id.start_tv);
        matchingUsersTv = (TextView) findViewById(R.id.matching_users_tv);
        startTv.setOnClickListener(startClickListener);
        matchingUsersBox = (LinearLayout) findViewById(R.id.matching_users_box);
        // Uses the default square header drawable for both drawable arguments, exact scaling and
        // corners rounded by 7dp.
        displayOptions = AppUtils.buildImageOptions(R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true, true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(AppHelper.dpToPx(ApplicationBase.instance, 7.0f))).build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts the home launcher in a new task and returns true, so this activity is not
        // finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(Intent.ACTION_MAIN);

            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            i.addCategory(Intent.CATEGORY_HOME);

            startActivity(i);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Each screen fetches on its first resume; after that the match list refreshes at most once
        // per 60000 ms (one minute). The timestamp is set when the task starts, not when it completes.
        if (!hasSearched || System.currentTimeMillis() - lastSearchTime > 60000){
            hasSearched = true;
            new StartMatchAsyncTask(BoyStartMatchActivity.this).execute();
            lastSearchTime = System.currentTimeMillis();
        }
        super.onResume();
    }
}
