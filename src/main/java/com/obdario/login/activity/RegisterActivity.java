/*
 * Runs registration as five pager pages, built on demand by StepAdapter through createStep and
 * cached in steps so back presses can reach the page on screen. Base-info pages get this activity
 * as their listener, whether the adapter creates them or the fragment manager hands back existing
 * ones. Those pages call goNext or goPrevious, which jump without animation and rewrite the "n/5"
 * progress text. Back first lets the current page consume it, then steps back. Stepping before the
 * first page closes the activity; stepping past the last opens the main tabs and closes it.
 */
package com.obdario.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seldalia.jinzuan.R;
import com.obdario.common.view.NotTouchViewPager;
import com.obdario.login.fragment.kt.InputHeadImageFragment;
import com.obdario.login.fragment.kt.InputInvitationCodeFragment;
import com.obdario.login.fragment.kt.InputNickNameFragment;
import com.obdario.login.fragment.kt.InputSexAgeFragment;
import com.obdario.login.fragment.kt.LoginUserBaseInfoFragment;
import com.obdario.login.fragment.kt.UserInfoMoreActivityFragment;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.activity.MainTabActivity;

/**
 * 注册资料：性别年龄、昵称、头像、邀请码，最后是合并在同一页里的更多资料（UserInfoMoreActivityFragment）。
 * The steps sit in a pager that is not swiped; each base-info step moves on or back through
 * OnStepListener. Past the last step the main screen opens.
 */
public class RegisterActivity extends BaseObdaRioActivity implements LoginUserBaseInfoFragment.OnStepListener {

    /** The steps' pager (read by the auth step to place its text above the keyboard). */
    public NotTouchViewPager viewPager;
    private TextView progressView;
    /**
     * Only the length is fixed up front, and it sets both the page count and the progress
     * denominator. Entries fill in as the adapter creates or re-attaches each page.
     */
    private final Fragment[] steps = new Fragment[5];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        progressView = findViewById(R.id.tv_progress);
        viewPager = findViewById(R.id.register_view_pager);
        // Keeps one page on each side of the current step alive, so neighbours stay attached and
        // their fragments stay in steps.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new StepAdapter(getSupportFragmentManager()));
        // On a fresh start the pager is on page 0, so this shows "1/5".
        refreshMoreInfoProgress();
    }

    private Fragment createStep(int position) {
        switch (position) {
            case 0:
                return new InputSexAgeFragment();
            case 1:
                return new InputNickNameFragment();
            case 2:
                return new InputHeadImageFragment();
            case 3:
                return new InputInvitationCodeFragment();
            // Position 4, the last step, and any position past 3 lands here: the more-info page,
            // given "key_merge" set to true in its arguments.
            default:
                UserInfoMoreActivityFragment more = new UserInfoMoreActivityFragment();
                Bundle args = new Bundle();
                args.putBoolean("key_merge", true);
                more.setArguments(args);
                return more;
        }
    }

    /** Shows which step of how many is on screen. */
    void refreshMoreInfoProgress() {
        // If this runs before onCreate has found either view, nothing is shown.
        if (progressView != null && viewPager != null) {
            progressView.setText((viewPager.getCurrentItem() + 1) + "/" + steps.length);
        }
    }

    @Override
    public void goNext() {
        // From page 4, next is 5, which equals steps.length. The flow then ends: the main tabs
        // open and this activity finishes instead of moving.
        int next = viewPager.getCurrentItem() + 1;
        if (next >= steps.length) {
            startActivity(new Intent(this, MainTabActivity.class));
            finish();
            return;
        }
        viewPager.setCurrentItem(next, false);
        refreshMoreInfoProgress();
    }

    @Override
    public void goPrevious() {
        // From page 0, previous is -1, so back on the first step closes registration.
        int previous = viewPager.getCurrentItem() - 1;
        if (previous < 0) {
            finish();
            return;
        }
        viewPager.setCurrentItem(previous, false);
        refreshMoreInfoProgress();
    }

    @Override
    public void onBackPressed() {
        // The page on screen has gone through getItem or instantiateItem, which store it in steps.
        // A page whose own back handling returns true keeps the press; otherwise the flow moves
        // back one step.
        Fragment current = steps[viewPager.getCurrentItem()];
        if (current instanceof LoginUserBaseInfoFragment && ((LoginUserBaseInfoFragment) current).handlesBackPress()) {
            return;
        }
        if (current instanceof UserInfoMoreActivityFragment && ((UserInfoMoreActivityFragment) current).onBackPressed()) {
            return;
        }
        goPrevious();
    }

    private class StepAdapter extends FragmentPagerAdapter {
        StepAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = createStep(position);
            if (fragment instanceof LoginUserBaseInfoFragment) {
                ((LoginUserBaseInfoFragment) fragment).setListener(RegisterActivity.this);
            }
            steps[position] = fragment;
            return fragment;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull android.view.ViewGroup container, int position) {
            // After a restore the pager hands back the existing fragment without getItem.
            Object item = super.instantiateItem(container, position);
            if (item instanceof LoginUserBaseInfoFragment) {
                ((LoginUserBaseInfoFragment) item).setListener(RegisterActivity.this);
            }
            // Recording the fragment here as well as in getItem lets onBackPressed reach a page
            // the fragment manager handed back.
            steps[position] = (Fragment) item;
            return item;
        }

        @Override
        public int getCount() {
            // Five pages, positions 0 to 4, matching createStep's cases.
            return steps.length;
        }
    }
}
