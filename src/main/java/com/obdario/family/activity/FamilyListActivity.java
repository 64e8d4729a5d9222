/*
 * Shows families in tabs, one pager page for each title that has a name, built from a
 * FamilyListBean. onCreate first shows the copy cached for the current user, then starts
 * FamilyListAsyncTask with "0", "20", "title" and "familylist". doAfterAscTask rebuilds the tabs
 * from a FamilyListBean reply whose errno is 0. Each rebuild refills the shared pages list that
 * the pager adapter reads, and onDestroy releases the pages held in it.
 */
package com.obdario.family.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.obdario.common.view.CommonTitleView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.seldalia.jinzuan.R;
import com.obdario.cache.db.CacheManager;
import com.obdario.callback.AscTaskCallback;
import com.obdario.chatroom.entity.binder.FamilyListFrameLayout;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.asynctask.FamilyListAsyncTask;
import com.obdario.family.data.bean.FamilyListBean;

import java.util.ArrayList;
import java.util.List;
import com.obdario.view.BaseObdaRioActivity;

public class FamilyListActivity extends BaseObdaRioActivity implements AscTaskCallback {

    private CommonTitleView titleView;

    private RensaVioTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Read by the pager adapter on each call; showFamilyList clears and refills it before setting
     * a new adapter.
     */
    ArrayList<FamilyListFrameLayout> pages = new ArrayList<>();

    @Override
    public void doAfterAscTask(BaseBean obj) {
        // Failed replies and other bean types are ignored, so the tabs built from cache stay.
        if (obj instanceof FamilyListBean && obj.getErrno() == 0) {
            FamilyListBean familyListBean = (FamilyListBean) obj;
            // withCache false makes showFamilyList fetch the first page's list from the network.
            showFamilyList(familyListBean, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_family_list);
        
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("家族");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new FamilyListBackClickListener(this));
        titleView.getIv_right().setVisibility(View.VISIBLE);
        titleView.getIv_right().setImageResource(R.drawable.common_selector_search);
        titleView.getIv_right().setOnClickListener(new FamilyListSearchClickListener(this));

        tabLayout = (RensaVioTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new FamilyListPageChangeListener(this));

        // Cached per user id; an empty string skips straight to the network request below.
        String cache = CacheManager.forUser(ApplicationBase.getUserInfo().getUserid()).getString("KEY_FAMILYLIST_TAB_CACHE_familylist");
        if (!TextUtils.isEmpty(cache)) {
            try {
                Gson gson = new Gson();
                FamilyListBean familyListBean = gson.fromJson(cache, FamilyListBean.class);
                // withCache true: pages only load their own cached lists and leave network
                // fetching to the reply of the request below.
                showFamilyList(familyListBean, true);
            } catch (JsonSyntaxException e) {
                // 避免JsonSyntaxException: com.google.gson.stream.MalformedJsonException 异常后崩溃
            }
        }

        // Runs even when the cache was shown, so the tabs can be built twice: once from the cache
        // and once from the reply.
        new FamilyListAsyncTask("0", "20", "title", "familylist", this).executeTask(new String[0]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (CommonUtils.isNotEmpty(pages)) {
            for (FamilyListFrameLayout frameLayout : pages) {
                frameLayout.release();
            }
        }
    }

    /**
     * Rebuilds the pages, the pager adapter and the tabs from bean's title list.
     */
    public void showFamilyList(FamilyListBean bean, boolean withCache) {
        pages.clear();

        if (bean != null && DisplayUtils.isNotEmpty(bean.getTitle())) {
            for (int i = 0; i < bean.getTitle().size(); i++) {
                FamilyListBean.TitleBean titleBean = bean.getTitle().get(i);
                // Titles that are null or have an empty name get no page; the name becomes the
                // page's type, while the tab label comes from getTitle.
                if (titleBean != null && !TextUtils.isEmpty(titleBean.getName())) {
                    FamilyListFrameLayout frameLayout = new FamilyListFrameLayout(FamilyListActivity.this);
                    frameLayout.setPosition("familylist");
                    frameLayout.setType(titleBean.getName());
                    
                    // Every page first shows its cached list; i counts raw titles, so the network
                    // fetch happens only when i is 0, that title has a name, and the data did not
                    // come from cache.
                    frameLayout.getFamilyListCache();
                    if (i == 0 && !withCache) {
                        frameLayout.getFamilyList();
                    }

                    pages.add(frameLayout);
                }
            }

            // Pages stay alive in the list: instantiateItem attaches the existing view and
            // destroyItem only detaches it, so page state survives swiping.
            PagerAdapter adapter = new PagerAdapter() {
                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    container.addView(pages.get(position));
                    return pages.get(position);
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    return view == object;
                }

                @Override
                public int getCount() {
                    return pages.size();
                }
            };
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            List<CustomTabItem> tabItems = new ArrayList<>();
            // Tabs skip the same unnamed or null titles as the pages, so the two line up.
            for (FamilyListBean.TitleBean temp : bean.getTitle()) {
                if (temp == null || TextUtils.isEmpty(temp.getName())) continue;
                // The tab label is the title text, not the name used as the page type.
                CustomTabItem tabItem = new CustomTabItem(temp.getTitle());
                tabItems.add(tabItem);
            }
            tabLayout.setTabs(tabItems);
        }
    }
}
