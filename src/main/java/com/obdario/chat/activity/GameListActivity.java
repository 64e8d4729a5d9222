/*
 * Shows a paged grid of games, eight per page, with a row of indicator dots. onCreate first fills
 * the pages from a JSON list cached under "KEY_GAME_LIST" plus the indexFrom extra, then asks the
 * presenter to load the list. showGameList receives the loaded list, stores it back under the same
 * key and rebuilds the pages through showGameList2. The screen closes when its root layout is
 * tapped, or when a "chat_EVENT_CODE_020" event carries a String equal to indexFrom.
 */
package com.obdario.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.GameListPagerAdapter;
import com.obdario.chat.gift.GameBaseView;
import com.obdario.chat.gift.GameListPresenter;
import com.obdario.chat.gift.GameListView;
import com.obdario.chat.fragment.GameListFragment;
import com.obdario.chat.model.bean.GameListBean;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventMarker
public class GameListActivity extends BaseObdaRioActivity implements GameListView{

    ViewPager viewPager;
    LinearLayout indicatorLayout;

    /**
     * Set by showGameList2 and read by updateIndicator, which does nothing when there are zero or
     * one pages.
     */
    int pageCount = 0;
    private int dotSize = 0;
    private int dotMargin = 0;
    private GameListPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private String indexFrom = "";
    private GameBaseView presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        // A missing or blank extra becomes "", so the cache key is plain "KEY_GAME_LIST" and the
        // event comparison matches an empty value.
        indexFrom=getIntent().getStringExtra("KEY_INDEXFROM");
        if (CommonUtils.isBlank(indexFrom)){
            indexFrom="";
        }
        dotSize = DisplayUtils.dp2px(this, 8);
        dotMargin = DisplayUtils.dp2px(this, 5);
        StatusBarUtil.setup(this);
        // The presenter field is only assigned in setPresenter, and the cast and loadGameList call
        // at the end of onCreate depend on it having been set by then.
        new GameListPresenter(this);
        viewPager= (ViewPager) findViewById(R.id.viewpager);
        indicatorLayout= (LinearLayout) findViewById(R.id.ll_indicator);

        // A tap on the outer layout dismisses the screen.
        findViewById(R.id.activity_layout).setOnClickListener(v -> finish());
        fragments = new ArrayList<>();
        pagerAdapter=new GameListPagerAdapter(this);
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //加载缓存游戏列表
        String cachedJson = CacheDatabase.getInstance().getString("KEY_GAME_LIST" + indexFrom);
        // Cached games are shown straight away and are then replaced when the presenter delivers a
        // fresh list.
        if (CommonUtils.isNotBlank(cachedJson)) {
            List<GameListBean.GameListBeanData.GameListItem> gameLit = (List<GameListBean.GameListBeanData.GameListItem>) new GsonParser()
                    .fromJson(cachedJson, new TypeToken<List<GameListBean.GameListBeanData.GameListItem>>() {
                    }.getType());
            if(gameLit!=null){
                showGameList2(gameLit);
            }
        }

        ((GameListPresenter) presenter).loadGameList(indexFrom);

    }

    @Override
    public void showGameList(List<GameListBean.GameListBeanData.GameListItem> games) {
        // The list is cached under the same key that onCreate reads, so the next opening with this
        // indexFrom starts from this list.
        CacheDatabase.getInstance().putString("KEY_GAME_LIST"+indexFrom,new GsonParser().toJson(games));
        showGameList2(games);

    }
    public void showGameList2(List<GameListBean.GameListBeanData.GameListItem> games) {
        // Guards calls that arrive before onCreate has built the adapter.
        if (pagerAdapter == null)
            return;

        // 一页可以放8个游戏
        pageCount = (int) Math.ceil(games.size() / 8.0);


        fragments.clear();
        for (int i = 0; i < pageCount; i++) {
            GameListFragment itemsPager = new GameListFragment(indexFrom);
            // Full pages take exactly eight items. With 19 games, pages 0 and 1 get items 0-7 and
            // 8-15, and the last page takes the remaining 16-18.
            if (i < pageCount - 1) {
                itemsPager.setGameList(games.subList(i * 8, (i + 1) * 8));
            } else {
                itemsPager.setGameList(games.subList(i * 8, games.size()));
            }
            // The few-items flag is true only when the whole list holds one to three games, and it
            // is set the same on every page.
            itemsPager.setFewItems(games.size() < 4 && games.size() > 0);
            fragments.add(itemsPager);
        }
        // Setting the adapter again makes the pager rebuild its pages from the refilled fragment
        // list.
        viewPager.setAdapter(pagerAdapter);


        // Dots are drawn only for more than one page. Otherwise the row is emptied so that dots
        // from an earlier, longer list do not stay.
        if (pageCount > 1) {
            indicatorLayout.removeAllViews();
            for (int i = 0; i < pageCount; i++) {
                ImageView dotView = new ImageView(this);
                dotView.setImageResource(i == viewPager.getCurrentItem() ? R.drawable
                        .bg_dot_selected : R.drawable.bg_dot_default);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
                params.setMargins(dotMargin, 0, dotMargin, 0); // 设置边距
                dotView.setLayoutParams(params);
                indicatorLayout.addView(dotView);
            }
        } else {
            indicatorLayout.removeAllViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.detach();
        }
    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> message) {
        super.onMessageEvent(message);
        // Only a String value equal to this screen's indexFrom closes it, so screens opened with a
        // different indexFrom stay open.
        if ("chat_EVENT_CODE_020".equals(message.getKey()) && message.getValue() instanceof String
                && CommonUtils.emptyIfNull(indexFrom).equals(message.getValue())) {
            finish();
        }
    }

    // 根据当前页刷新指示点
    private void updateIndicator() {
        if (pageCount > 1) {
            for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                View child = indicatorLayout.getChildAt(i);
                // Child index i matches page i because showGameList2 adds one dot per page in
                // order.
                if (child instanceof ImageView) {
                    ((ImageView) child).setImageResource(i == viewPager.getCurrentItem() ? R.drawable
                            .bg_dot_selected : R.drawable.bg_dot_default);
                }
            }
        }
    }

    @Override
    public void setPresenter(GameBaseView gameBaseView) {
        this.presenter = gameBaseView;
    }

    @Override
    public void onNetResult(NetError netError) {
        // Network failures reported by the presenter go to the base activity's error handling.
        handleErrorAction(netError);
    }

}
