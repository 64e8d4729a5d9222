/*
 * Shows noble levels as a row of tabs above a ViewPager, with one NobleDetailView page per level,
 * built from a JSON list cached in shared preferences under "NOBLE_INFOS". onCreate builds the
 * screen from that cache first, then runs NobleInfoAsyncTask; when onResult gets id 3 with
 * success, initData rereads the cache and rebuilds the tabs and pages. Tab clicks, page swipes,
 * the "toLevel" intent extra and page callbacks of type 4 move the pager and call highlightTab, so
 * tab styling follows the selected page. A page callback of type 2 checks the current user's
 * level, then opens ChooseRechargeWayActivity for the chosen level.
 */
package com.obdario.more.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.NobleLevel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.ResourceUtils;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.view.BaseActivity;
import com.obdario.more.adapter.VipViewPagerAdapter;
import com.obdario.more.asynctask.NobleInfoAsyncTask;
import com.obdario.more.entity.VipInfo;
import com.obdario.more.view.layout.NobleDetailView;
import com.obdario.nearby.asynctask.NearbyUserInfoTask;
import com.obdario.callback.ParamsCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.weihua.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 贵族特权
 */
public class PrivilegeActivity extends BaseActivity implements ParamsCallback, ChatActionListener2 {

    /**
     * Each inflated tab is followed by a 1-pixel-wide white divider, so the container holds two
     * children per level; if it is null, tabs are skipped but pages are still built.
     */
    private LinearLayout tabContainer;
    /**
     * 贵族顶部导航栏
     */
    private CommonTitleView titleView;

    /**
     * Built in onCreate before the first initData call, because tab promotion icons are loaded
     * with it.
     */
    private DisplayImageOptions imageOptions = null;
    /**
     * 贵族信息
     */
    private String[] tabTitles = null;
    /**
     * Zero-based index of the selected page, shared by the page listener, the tab click listener
     * and initData, which restores it after a rebuild.
     */
    private int currentPosition;
    /**
     * Parallel to pageViews: entry i styles tab i, and highlightTab assumes these lists are the
     * same size as pageViews.
     */
    private ArrayList<TextView> tabTextViews = null;
    private ArrayList<TextView> tabArrowViews = null;
    /**贵族详情页面*/
    private List<View> pageViews = new ArrayList<>();
    /**
     * Assigned only when initData finds at least one level, so it stays null when the cache is
     * empty.
     */
    private ViewPager viewPager = null;
    private VipViewPagerAdapter     pagerAdapter = null;
    /**
     * List order sets the order of both tabs and pages.
     */
    private List<NobleLevel> nobleLevels;

    private String username;
    private String userid;

    /**
     * Static reference to the live screen, set in onCreate and cleared in onDestroy.
     */
    public static PrivilegeActivity activeInstance = null;
    /**
     * A level number as text; only values that parse above 0 cause a jump, so the default "0"
     * means stay on the current page.
     */
    private String toLevel = "0";
    private String keyType = "";

    /**
     * 根据贵族等级返回对应的位置（从1开始），找不到时返回1
     */
    private int findPositionByLevel(int level) {
        // Compares each level's string with the decimal text of level and returns a 1-based
        // position. Example: for levels "1", "3" and "5", level 3 gives 2, and callers subtract 1
        // to get page index 1; level 4 matches nothing and falls back to 1, which is page 0.
        int position = 1;
        if (nobleLevels != null && nobleLevels.size() > 0) {
            for (NobleLevel nobleLevel : nobleLevels) {
                if (nobleLevel.getLevel().equals(level + "")) {
                    return position;
                }
                position++;
            }
        }
        return 1;
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Stored before the checks so a later tab click on the same tab is recognised as no
            // change.
            currentPosition = arg0;
            highlightTab(currentPosition);
            // Both lists are bounds-checked because they are replaced on each rebuild and may be
            // shorter than the pager index.
            if (arg0 >= 0 && CommonUtils.isNotEmpty(nobleLevels) && nobleLevels.size() > arg0) {
                NobleLevel nobleLevel = nobleLevels.get(arg0);
                if (nobleLevel != null && CommonUtils.isNotEmpty(pageViews) && pageViews.size() > arg0) {
                    View view = pageViews.get(arg0);
                    if (view instanceof NobleDetailView) {
                        NobleDetailView nobleDetailView = (NobleDetailView) view;
                        // The entrance is reset only for levels that have an entrance image, and
                        // then the page is redrawn from the level data.
                        if (!CommonUtils.isBlank(nobleLevel.getImg_entrance())) {
                            nobleDetailView.resetEntrance();
                        }
                        nobleDetailView.refresh(nobleLevel);
                    }

                }
            }
        }

    };


    private View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the tab's index, set in initData.
            int position = (Integer) v.getTag();
            // Clicking the already-selected tab does nothing.
            if (currentPosition != position) {
                currentPosition = position;
                if (viewPager != null) {
                    viewPager.setCurrentItem(currentPosition);
                    highlightTab(currentPosition);
                }
            }
        }
    };

    /**接收地理位置信息*/
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // On a location change, sends the logged-in user's id and the cached location to
            // NearbyUserInfoTask, passing the array's second element before its first.
            if (intent.getAction().equals(BroadcastActions.LOCATION_CHANGED)) {
                Double[] dd = com.obdario.control.init.ApplicationBase.getLocation();
                NearbyUserInfoTask updateExactLocationAsyncTask = new NearbyUserInfoTask(PrivilegeActivity.this, 1);
                updateExactLocationAsyncTask.execute(com.obdario.control.init.ApplicationBase.getLoginUser().getUserid(), dd[1] + "", dd[0] + "");
            }
        }

    };

    /**当前tab高亮状态设置（selected/unselected）*/
    private void highlightTab(int index) {
        // Loops over the page count and indexes the tab lists with it. An index outside that range
        // leaves every tab in the unselected style. The arrow stays hidden in both branches.
        if (pageViews != null && pageViews.size() > 0) {
            for (int i = 0; i < pageViews.size(); i++) {
                if (i == index) {
                    tabTextViews.get(i).setTextColor(ResourceUtils.getColorRes(R.color.white));
                    tabTextViews.get(i).setBackgroundResource(R.drawable.noble_list_item_bg);
                    tabArrowViews.get(i).setVisibility(View.INVISIBLE);
                } else {
                    tabTextViews.get(i).setTextColor(ResourceUtils.getColorRes(R.color.dynamic_name_defualtcolor));
                    tabTextViews.get(i).setBackgroundResource(R.drawable.noble_list_item_white_bg);
                    tabArrowViews.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**初始化本地缓存数据*/
    private void initData() {

		// An empty cache leaves the list, the tabs and the pager untouched.
		String sResult =SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("NOBLE_INFOS", "");
		if (!StringUtils2.isNullOrEmpty(sResult)) {

            // Reset to an empty list before parsing, so a parse failure or a missing "data" array
            // skips the rebuild below instead of reusing old levels.
            nobleLevels = new ArrayList<>();
            JSONObject responseObject = CommonUtils.parseJsonObject(sResult,false);
            try {
                if (responseObject != null) {
                    JSONArray dataArray = responseObject.optJSONArray("data");
                    if (dataArray != null) {
                        nobleLevels = new Gson().fromJson(dataArray.toString(), new TypeToken<ArrayList<NobleLevel>>() {
                        }.getType());
                    }

                }
            } catch (Exception e) {
                AppUtils.logExceptionMessage(e, AppUtils.newStringBuilder("===total=e==="));
            }
			if (nobleLevels != null && nobleLevels.size() > 0) {
				if (tabContainer != null){
					// initData runs again after the network refresh, so the old tabs are removed
					// before new ones are added.
					tabContainer.removeAllViews();
				}
				
				tabTitles = new String[nobleLevels.size()];
				tabTextViews = new ArrayList<>();
				tabArrowViews = new ArrayList<>();
				pageViews = new ArrayList<>();
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				// A width of 0 with weight 1 gives every tab an equal share of the row.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
				LinearLayout.LayoutParams lineParams = null;
				
				for (int i = 0; i < nobleLevels.size(); i++) {
					tabTitles[i] = nobleLevels.get(i).getTitle();
					View tabLayout = inflater.inflate(R.layout.view_vip_tab_text_new, null);
				    ImageView tab_name_ico = (ImageView) tabLayout.findViewById(R.id.tab_name_ico);
                    FrameLayout tab_layout_new = (FrameLayout) tabLayout.findViewById(R.id.tab_layout_new);

					TextView tab_name = (TextView) tabLayout.findViewById(R.id.tab_name);
					TextView tab_down = (TextView) tabLayout.findViewById(R.id.tab_down);
                    tab_layout_new.setTag(i);
                    tab_layout_new.setOnClickListener(tabClickListener);
					if (StringUtils2.isNotNullOrEmpty(tabTitles[i])) {//有值
						tab_name.setText(tabTitles[i]);
					}
					// The first tab gets the selected style. highlightTab below restyles the tabs
					// if another page is current.
					if (i == 0) {
                        tab_name.setTextColor(ResourceUtils.getColorRes(R.color.white));
                        tab_name.setBackgroundResource(R.drawable.noble_list_item_bg);
                        tab_down.setVisibility(View.INVISIBLE);
                    } else {
                        tab_name.setTextColor(ResourceUtils.getColorRes(R.color.dynamic_name_defualtcolor));
                        tab_name.setBackgroundResource(R.drawable.noble_list_item_white_bg);
                        tab_down.setVisibility(View.INVISIBLE);
                    }
                    // The promotion value is used as an image URL; when it is empty, the icon is
                    // removed from layout with GONE.
                    if (!StringUtils2.isNullOrEmpty(nobleLevels.get(i).getIs_promotion())) {
                        tab_name_ico.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(nobleLevels.get(i).getIs_promotion(),tab_name_ico, imageOptions);
                    } else {
                        tab_name_ico.setVisibility(View.GONE);
                    }
					
					tabTextViews.add(tab_name);
					tabArrowViews.add(tab_down);
					if (tabContainer != null){
						tabContainer.addView(tabLayout, params);
						//如果在选项卡下有分割线显示，需要单独再设置布局
						View lineView = new View(this);
						// The divider is 14dp tall and 1 pixel wide, placed after every tab,
						// including the last.
						int sHeight = DensityUtil.dp2px(this, 14);
						lineParams = new LinearLayout.LayoutParams(1 ,sHeight);//宽度为1, 背景色为白色
						lineView.setBackgroundColor(Color.parseColor("#ffffff"));
						tabContainer.addView(lineView,lineParams);
					}
					
					// Each page gets its index, its level, and the viewed username and userid; its
					// callbacks reach this activity's onAction.
					NobleDetailView nobleDetailView = new NobleDetailView(this);
					nobleDetailView.setData(i, nobleLevels.get(i));
					nobleDetailView.setUsername(username);

					/** 用户自己的userID*/
					nobleDetailView.setUserid(userid);
					nobleDetailView.setiLayoutCallback(this);
					pageViews.add(nobleDetailView);
				}
				
				if (pageViews != null && pageViews.size() > 0) {
					// The pager gets a fresh adapter over the new page list on each rebuild.
					viewPager = (ViewPager) findViewById(R.id.vip_pager);
					pagerAdapter = new VipViewPagerAdapter(pageViews);
					viewPager.setAdapter(pagerAdapter);
					viewPager.addOnPageChangeListener(pageChangeListener);
					// Restores the page the user was on before the refresh, provided that index
					// still exists.
					if (currentPosition >= 0) {
						viewPager.setCurrentItem(currentPosition);
						highlightTab(currentPosition);
					}

					// Overrides the restored page. In onCreate this first run still sees the
					// default "0"; later rebuilds see the intent's value. Example: toLevel "3"
					// with levels "1" and "3" selects page 1.
					if (!StringUtils2.isNullOrEmpty(toLevel)) {
						int level = StringUtils2.parseIntSafe(toLevel);
						if (level > 0) {
							viewPager.setCurrentItem(findPositionByLevel(level) - 1);
							highlightTab(findPositionByLevel(level) - 1);
						}
					}
				}
			}

		}
	}


    /**
     * 跳转到对应的特权页面
     */
    public void jumpToLevelFromIntent() {
        // Rereads the extra every time and stores it, so later rebuilds apply it too. A missing or
        // non-positive value, or a pager that is not built yet, causes no jump here.
        toLevel = getIntent().getStringExtra("toLevel");
        if (!StringUtils2.isNullOrEmpty(toLevel) && viewPager != null) {
            int level = StringUtils2.parseIntSafe(toLevel);
            if (level > 0) {
                viewPager.setCurrentItem(findPositionByLevel(level) - 1);
                highlightTab(findPositionByLevel(level) - 1);
            }
        }
    }

    /**
     * Back buttons close the screen; the right button opens MyNobleActivity.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
            case R.id.rl_leftButton:
                finish();
                break;
            case R.id.rightButton:
                startActivity(new Intent(this, MyNobleActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privilege);

        // These extras identify whose noble page is shown; keyType is passed on to
        // NobleInfoAsyncTask.
        username = getIntent().getStringExtra("KEY_USERNAME");
        userid = getIntent().getStringExtra("KEY_USERID");
        keyType = getIntent().getStringExtra("KEY_TYPE");
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        // A username that is given and differs from the current user's means gifting to another
        // user, which selects the gift title; otherwise the noble centre title is shown.
        if (!StringUtils2.isNullOrEmpty(username) && !StringUtils2.emptyToDefault(ApplicationBase.getCurrentUser().getUsername()).equals(username)) {
            titleView.getTv_title().setText("赠送对方贵族");
        } else {
            titleView.getTv_title().setText("贵族中心");
        }

        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new PrivilegeFinishListener(this));
        // The same check hides the "my noble" entry when viewing for another user.
        if (!StringUtils2.isNullOrEmpty(username) && !StringUtils2.emptyToDefault(ApplicationBase.getCurrentUser().getUsername()).equals(username)) {
            titleView.getTv_right().setVisibility(View.GONE);
        } else {
            titleView.getTv_right().setVisibility(View.VISIBLE);
            titleView.getTv_right().setText("我的贵族");
            titleView.getTv_right().setOnClickListener(new PrivilegeNobleListener(this));
        }

        activeInstance = this;
        Button right_btn = (Button) findViewById(R.id.rightButton);
        tabContainer = (LinearLayout) findViewById(R.id.vip_tab);

        // Images are cached in memory and on disk and scaled to the exact view size.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();


        /**
         * add数据
         */
        initData();
        /**
         * 请求贵族数据，成功后回调刷新界面
         */
        new NobleInfoAsyncTask(this, keyType).execute();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.LOCATION_CHANGED);
        //注册广播接收器
        registerReceiver(receiver, intentFilter);
        // Runs after initData, so it can only jump if the cache already produced a pager.
        jumpToLevelFromIntent();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate and drops the static reference so it
        // does not outlive this screen.
        activeInstance = null;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so jumpToLevelFromIntent and later rebuilds read the new
        // "toLevel".
        setIntent(intent);
        jumpToLevelFromIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 贵族数据请求 回调
     */
    @Override
    public void onResult(int webMethodId, Map<String, Object> params) {
        // Id 3 is the noble info request; on success, initData rebuilds the tabs and pages from
        // the cache.
        switch (webMethodId) {
            case 3:
                Boolean bValue = (Boolean) params.get("suc");
                if (bValue) {
                    initData();
                }
                break;
        }
    }

    /**
     * 点击赠送贵族 回调
     */
    @Override
    public void onAction(int type, Map map) {
        // Type 2 carries a NobleLevel to buy or gift; type 4 carries a level string to jump to,
        // mapped to a page with findPositionByLevel.
        switch (type) {
            case 2:
                /** 赠送贵族 */
                NobleLevel nobleLevel = (NobleLevel) map.get("nobleLevel");
                purchaseNoble(nobleLevel);
                break;
            case 4:
                /**跳转到对应的Position*/
                String level = (String) map.get("level");
                viewPager.setCurrentItem(findPositionByLevel(StringUtils2.parseIntSafe(level)) - 1);
                highlightTab(findPositionByLevel(StringUtils2.parseIntSafe(level)) - 1);

                break;
        }
    }

    /**
     * 贵族开通
     *
     * @param nobleLevel
     */
    public void purchaseNoble(NobleLevel nobleLevel) {
        // Blocks only a strictly lower level than the user's current one. Example: at level 5,
        // choosing 3 shows the toast, while choosing 5 or higher continues. A user without
        // nobility info always continues.
        if (com.obdario.control.init.ApplicationBase.userInfo.getNobility_info() != null) {
            if (StringUtils2.parseIntSafe(com.obdario.control.init.ApplicationBase.userInfo.getNobility_info().getNobility_level()) > StringUtils2.parseIntSafe(nobleLevel.getLevel())) {
                Toast.makeText(this, "请购买高于当前级别的贵族", Toast.LENGTH_SHORT).show();
                return;
            }

        }
        // Builds a VipInfo from the level's title, icon and pay info; the title also fills the
        // name and goldcoin fields.
        VipInfo vipInfo = new VipInfo();
        vipInfo.setTitle(nobleLevel.getTitle());
        vipInfo.setName(nobleLevel.getTitle());
        vipInfo.setDescription(nobleLevel.getInfo().getDescription());
        vipInfo.setGoldcoin(nobleLevel.getTitle());
        vipInfo.setIcon(nobleLevel.getIcon());
        vipInfo.setPay_modes(nobleLevel.getInfo().getPay_modes());
        vipInfo.setPrice_text(nobleLevel.getInfo().getPrice_text());
        vipInfo.setProduct_id(nobleLevel.getInfo().getProduct_id());
        // The same values go in as separate extras alongside vipInfo and nobleLevel, and
        // "fromNoble" marks that the payment screen was opened from here.
        Intent intent = new Intent(this, ChooseRechargeWayActivity.class);
        intent.putExtra("goldcoin", nobleLevel.getTitle());
        intent.putExtra("money", nobleLevel.getInfo().getPrice_text());
        intent.putExtra("id", nobleLevel.getInfo().getProduct_id());
        intent.putExtra("pay_type", nobleLevel.getInfo().getPay_modes());
        intent.putExtra("vipInfo", vipInfo);
        intent.putExtra("nobleLevel", nobleLevel);
        intent.putExtra("fromNoble", true);
        startMyActivity(intent);
    }


}
