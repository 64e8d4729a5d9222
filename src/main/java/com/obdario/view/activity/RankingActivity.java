/*
 * Shows ranking lists as swipeable pages under a tab strip. The pages come from a JSON list of
 * ranking types cached in PrefsStore under "ranklist_type". refreshPage turns that cache into
 * either the pager or an empty-state refresh panel. It runs at creation, after each RankConfigTask
 * finishes through loadCallback, and from a tap on the refresh panel when the cache is already
 * usable. onResume and the refresh tap decide whether to start RankConfigTask from
 * ApplicationBase.netReady, ApplicationBase.imReady and whether the cache is empty, and the page
 * to open first can be named through the "curShowName" extra.
 */
package com.obdario.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.common.ImageLoaderManager;
import com.obdario.common.asynctask.CallbackAsyncTask.ProgressCallback;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.z.task.RankConfigTask;
import com.obdario.nearby.view.NearByUserFragment;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.ranking.fragment.BaseRankIndexFragment;
import com.obdario.ranking.fragment.RankLoveFragment;
import com.obdario.ranking.fragment.RankNormalFragment;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;
import com.weihua.tools.SharePreferenceHelp;

import java.util.List;

public class RankingActivity extends BaseFragmentActivity {
    private CommonTitleView titleView;
    private View refreshLayout;
    private ProgressBar progressBar;
    private TextView refreshTipText;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private RankingPagerAdapter pagerAdapter;

    private String showName;
    /**
     * Index of the page opened after each refresh; it keeps its previous value, at first 0, when
     * no cached type matches showName.
     */
    private int selectedIndex = 0;
    /**
     * Set in onCreate and cleared in onDestroy, so refreshPage returns without touching views when
     * a RankConfigTask completes after the activity is gone.
     */
    private RankingActivity instance;

    {
        // Runs on each construction, before onCreate; the returned instance is discarded.
        SharePreferenceHelp.getInstance(ApplicationBase.instance);
    }

    /**
     * Ignores the task's Void result and calls refreshPage, which reads the list again from
     * PrefsStore instead of taking data from the task.
     */
    private ProgressCallback loadCallback = new ProgressCallback<Void, Void>() {

        @Override
        protected void onPostExecute(Void result) {
            refreshPage();
        }
    };

    @Nullable
    private List<RankingListType> getCachedRankingTypes() {
        // The default "" makes a missing key return null, the same as a stored empty value; any
        // other string is parsed with the shared Gson as a JSON array of RankingListType.
        String rankingConfigJson = PrefsStore.getString("ranklist_type", "");
        return !StringUtils2.isNullOrEmpty(rankingConfigJson) ? ImageLoaderManager.gson.fromJson(rankingConfigJson, new TypeToken<List<RankingListType>>() {
        }.getType()) : null;
    }

    private void refreshPage() {
        if (instance == null) return;
        List<RankingListType> rankingTypes = getCachedRankingTypes();
        // Null and empty lists both take this branch: the refresh panel is shown with its spinner
        // hidden and the retry hint, and the tabs and pager are hidden.
        if (rankingTypes == null || rankingTypes.size() <= 0) {
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (refreshTipText != null) {
                refreshTipText.setText(R.string.ranking_list_empty_refresh_tip);
            }
            if (tabIndicator != null) {
                tabIndicator.setVisibility(View.GONE);
            }
            if (viewPager != null) {
                viewPager.setVisibility(View.GONE);
            }

        } else {
            // Looks up showName among the types by getName; an empty showName stops at once. For
            // example, with types named "a", "love_new", "b" and showName "love_new",
            // selectedIndex becomes 1.
            for (int i = 0; i < rankingTypes.size(); i++) {
                RankingListType type = rankingTypes.get(i);
                if (TextUtils.isEmpty(showName)) {
                    break;
                }
                if (showName.equals(type.getName())) {
                    selectedIndex = i;
                    break;
                }
            }

            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.GONE);
            }
            if (tabIndicator != null) {
                tabIndicator.setVisibility(View.VISIBLE);
            }
            if (viewPager != null) {
                viewPager.setVisibility(View.VISIBLE);
            }

            if (viewPager != null) {
                // A new adapter is built on each refresh, so the pages follow the latest cached
                // list; tabIndicator is not null-checked here and must exist whenever the pager
                // does.
                pagerAdapter = new RankingPagerAdapter(this);
                pagerAdapter.setData(rankingTypes);
                viewPager.setAdapter(pagerAdapter);

                // The indicator is bound only after the pager has its adapter, its
                // RealVisibleOnPageChangeListener is built on that same adapter, and the current
                // item is set last so it lands on an existing page.
                tabIndicator.setViewPager(viewPager);
                tabIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(pagerAdapter));
                viewPager.setCurrentItem(selectedIndex);
            }
        }
    }

    public void onClick(View v) {
        // Ignored while the spinner is visible, so repeated taps do not start overlapping loads. A
        // task starts when imReady is false or nothing is cached; otherwise the cached list is
        // redrawn without a task.
        if (v.getId() == R.id.refreshLayout) {
            if (progressBar.getVisibility() == View.VISIBLE) {
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            refreshTipText.setText(R.string.loading);
            List<RankingListType> rankingTypes = getCachedRankingTypes();
            if (!ApplicationBase.imReady || (rankingTypes == null || rankingTypes.size() <= 0)) {
                RankConfigTask task = new RankConfigTask();
                task.setListener(loadCallback);
                task.executeTask(new Void[0]);
            } else {
                refreshPage();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, false);

        // The "showback" extra decides whether the left title icon, which carries the back
        // listener, is shown.
        final boolean noTabBar = getIntent().getBooleanExtra("showback", false);
        showName = getIntent().getStringExtra("curShowName");
        instance = this;
        setContentView(R.layout.activity_ranking);

        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("排行榜");
        titleView.getIv_left().setOnClickListener(new RankingBackListener(this));
        titleView.getIv_right().setVisibility(View.VISIBLE);
        titleView.getIv_right().setImageResource(R.drawable.mywallet_question_bg);
        titleView.getIv_right().setOnClickListener(new RankingSetHelpClickListener(this));

        View statusBarTintView = findViewById(R.id.statusBarTintView);
        statusBarTintView.setBackgroundColor(getResources().getColor(R.color.common_statusbar_bg));
        ViewGroup.LayoutParams layoutParams = statusBarTintView.getLayoutParams();
        // The tint view is as tall as the status bar only when tinting is enabled; otherwise its
        // height is 0.
        layoutParams.height = getSystemBarTintManager().isStatusBarTintEnabled() ? getStatusBarHeight(this) : 0;
        statusBarTintView.setLayoutParams(layoutParams);

        if (noTabBar) {
            titleView.getIv_left().setVisibility(View.VISIBLE);
        } else {
            titleView.getIv_left().setVisibility(View.GONE);
        }

        refreshLayout = findViewById(R.id.refreshLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        refreshTipText = (TextView) findViewById(R.id.refreshTipText);

        viewPager = (ViewPager) findViewById(R.id.pager);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);

        // Draws whatever is cached right away; onResume, which runs after this, may start a task
        // that redraws the page when it ends.
        refreshPage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) { }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<RankingListType> rankingTypes = getCachedRankingTypes();
        // A task starts when netReady is true, when imReady is false, or when the cache is empty,
        // so while netReady is true the list is fetched again on every resume.
        if (ApplicationBase.netReady || !ApplicationBase.imReady || (rankingTypes == null || rankingTypes.size() <= 0)) {
            RankConfigTask task = new RankConfigTask();
            task.setListener(loadCallback);
            task.executeTask(new Void[0]);
        }
    }

    /**
     * Turns each RankingListType into one page, titled by getTitle, with the fragment chosen by
     * the typed createFragment below.
     */
    private static class RankingPagerAdapter extends BaseFragmentPagerAdapter {

        public RankingPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position, Object item) {
            return createFragment(position, (RankingListType) item);
        }

        @Override
        public CharSequence createTitle(int position, Object item) {
            return titleOf((RankingListType) item);
        }

        public CharSequence titleOf(RankingListType rankingType) {
            return rankingType.getTitle();
        }

        /**
         * A type with sub-ranks gets a BaseRankIndexFragment (a tab per sub-rank) with the whole type
         * serialized. Otherwise the fragment is chosen by name, with RankNormalFragment for any other name.
         */
        public Fragment createFragment(int position, RankingListType rankingType) {
            Class<? extends Fragment> fragmentClass;

            Bundle arguments = new Bundle();
            List<RankingListType> subrank = rankingType.getSubrank();

            if (subrank == null || subrank.isEmpty()) {
                String rankingTypeName = rankingType.getName();
                arguments.putString("KEY_TYPE", rankingTypeName);
                if ("love_new".equals(rankingTypeName)) {
                    fragmentClass = RankLoveFragment.class;
                } else if ("nearbyUser".equals(rankingTypeName)) {
                    fragmentClass = NearByUserFragment.class;
                } else {
                    fragmentClass = RankNormalFragment.class;
                }
            } else {
                arguments.putString("KEY_TYPE", rankingType.getName());
                arguments.putSerializable("KEY_DATA", rankingType);
                fragmentClass = BaseRankIndexFragment.class;
            }
            // The last argument is true only for the first page.
            return BasePagerFragment.newInstance(activity, fragmentClass, arguments, position == 0);
        }
    }
}
