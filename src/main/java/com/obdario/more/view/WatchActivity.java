/*
 * Shows two lists of users for the logged-in account, "我看过的" (tab 0) and "看过我的" (tab 1), and
 * switches between them by tab taps and by horizontal swipes. onCreate builds both tabs and fills
 * them from JSON cached in user preferences. onResume then starts one WatchListAsyncTask per tab,
 * and each reports back through onResult with its task id. Each update method splits its raw list
 * by the entry's is_angel code into section lists, puts one entry into a header card, refreshes
 * the adapters and stretches the list views to their full content height. Every section list, the
 * header entries and currentTab live in fields shared by the update, click and swipe handlers.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.AppUtils;

import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.ResourceUtils;
import com.obdario.common.view.SpringProgressView;
import com.obdario.common.view.CustomScrollView;
import com.obdario.common.view.StrokeTextView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.adapter.WatchListAdapter;
import com.obdario.more.asynctask.WatchListAsyncTask;
import com.obdario.more.entity.WatchEntity;
import com.obdario.more.view.widget.HSlidableListView;
import com.obdario.nearby.entity.GsonObject;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.weihua.tools.SharePreferenceHelp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the ParamsCallback for the list tasks, the click listener for the tab titles, and the
 * fling listener for every HSlidableListView, so a horizontal fling on any list switches tabs.
 */
@Deprecated
public class WatchActivity extends BaseActivity implements ParamsCallback, View.OnClickListener, HSlidableListView.OnFlingListener {
    //=== UI
    private RelativeLayout rootLayout;
    /**
     * Content containers of the two tabs; switchTab makes exactly one of them visible.
     */
    private RelativeLayout myWatchTabLayout;
    private RelativeLayout watchMeTabLayout;
    private RelativeLayout myWatchTabTitle;
    private RelativeLayout watchMeTabTitle;
    /**
     * Tab title texts and the underline views below them; the active tab gets the skin color and a
     * visible underline.
     */
    private TextView myWatchTitle;
    private TextView myWatchTitleDown;
    private TextView watchMeTitle;
    private TextView watchMeTitleDown;

    /**
     * 我看过的
     */
    RelativeLayout myWatchAngelLayout;
    /**
     * Header card of tab 0, filled from myWatchAngel, plus the labels shown when no such entry
     * exists.
     */
    ImageView myWatchAngelHeadImg;
    TextView myWatchDesc;
    TextView myWatchHonor;
    TextView myWatchExperience;
    TextView myWatchNeverLabel;
    TextView myWatchSoonTitle;
    TextView myWatchEverTitle;
    TextView myWatchCountTitle;
    SpringProgressView myWatchProgress;
    RelativeLayout mySoonLayout;
    RelativeLayout myEverLayout;
    RelativeLayout myOfMyLayout;
    /**
     * Section lists of tab 0, backed by mySoonList, myEverList and myOfMyList through the matching
     * adapters.
     */
    HSlidableListView myWatchSoonList;
    HSlidableListView myWatchEverList;
    HSlidableListView myWatchOfMyList;
    private WatchListAdapter myWatchSoonAdapter;
    private WatchListAdapter myWatchEverAdapter;
    private WatchListAdapter myWatchOfMyAdapter;

    /**
     * 看过我的
     */
    RelativeLayout watchAngleBg;
    CustomScrollView scrollView;
    ImageView watchAngelHeadImg;
    TextView watchDesc;
    TextView watchExperience;
    TextView watchNeverLabel;
    /**
     * Header entry of tab 0, set by updateMyWatchView; while it is null, the gift and profile
     * clicks for that card do nothing.
     */
    WatchEntity myWatchAngel;
    TextView watchSoonTitle;
    TextView watchEverTitle;
    TextView watchName;
    /**
     * Level text of the tab 1 header; onCreate makes its stroke fully transparent and sets a fixed
     * text color.
     */
    StrokeTextView watchLevel;
    SpringProgressView watchProgress;
    RelativeLayout watchSoonLayout;
    RelativeLayout watchEverLayout;
    HSlidableListView watchSoonList;
    HSlidableListView watchEverList;
    private WatchListAdapter watchSoonAdapter;
    private WatchListAdapter watchEverAdapter2;

    /**
     * Stores the per-user counters "MywatchNum"/"watchmeNum" + userid and supplies the cached list
     * JSON and the "watchTitle" map read in onCreate.
     */
    SharePreferenceHelp preferenceHelper = SharePreferenceHelp.getInstance(this);
    /**
     * Raw tab 1 list from the cache or from task 0; updateWatchMeView splits it into the two lists
     * below and watchAngel.
     */
    List<WatchEntity> watchMeList = new ArrayList<WatchEntity>();
    List<WatchEntity> watchSoonData = new ArrayList<WatchEntity>();    //看过我的
    List<WatchEntity> watchEverData = new ArrayList<WatchEntity>();    //看过我的
    /**
     * Tab 1 header entry; if several entries have is_angel "1", the last one in the list wins.
     */
    WatchEntity watchAngel;        //显示看过我的天使

    /**
     * Uses the same drawable both as the placeholder and as the fallback for failed loads, and
     * scales the avatar to the exact view size.
     */
    private DisplayImageOptions avatarOptions = AppUtils.applyDisplayer(AppUtils.buildImageOptions(com.seldalia.jinzuan.R.drawable.ms_details_angel_bj,
            com.seldalia.jinzuan.R.drawable.ms_details_angel_bj, true, true)).imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * Read by showWatchMeTab/showMyWatchTab, so a repeated swipe in the same direction does
     * nothing.
     */
    private int currentTab = 0; // 0:我看过的 1：看过我的

    /**
     * Raw tab 0 list from the cache or from task 1, split into the three section lists below.
     */
    List<WatchEntity> myWatchList = new ArrayList<WatchEntity>();
    /**
     * These list objects are handed to the adapters in onCreate; updateMyWatchView clears and
     * refills them in place and never replaces them.
     */
    List<WatchEntity> mySoonList = new ArrayList<WatchEntity>();
    List<WatchEntity> myEverList = new ArrayList<WatchEntity>();
    List<WatchEntity> myOfMyList = new ArrayList<WatchEntity>();

    //=== Gesture
    float downX = 0, upX = 0;
    /**
     * Pointer positions of the last down and up events handled by onTouchEvent; only the distance
     * between them within one gesture matters.
     */
    float downY = 0, upY = 0;

    /**
     * Applies the full visual state of tab n (0 or anything else meaning tab 1): root background,
     * title colors, underlines and which content container is visible.
     */
    private void switchTab(int n) {
        this.currentTab = n;
        if (currentTab == 0) {
            this.rootLayout.setBackgroundColor(ResourceUtils.getColorFromApp(com.seldalia.jinzuan.R.color.bg_watch_me));
            this.myWatchTitle.setTextColor(ResourceUtils.getColorFromApp(com.seldalia.jinzuan.R.color.skin_Default_Color));
            this.myWatchTitleDown.setVisibility(View.VISIBLE);
            this.watchMeTitle.setTextColor(ResourceUtils.getColorFromApp(com.seldalia.jinzuan.R.color.defaultcolor));
            this.watchMeTitleDown.setVisibility(View.GONE);

            this.myWatchTabLayout.setVisibility(View.VISIBLE);
            this.watchMeTabLayout.setVisibility(View.GONE);
        } else {
            this.rootLayout.setBackgroundColor(ResourceUtils.getColorFromApp(com.seldalia.jinzuan.R.color.bg_watch_my));
            this.myWatchTitle.setTextColor(ResourceUtils.getColorFromApp(com.seldalia.jinzuan.R.color.defaultcolor));
            this.myWatchTitleDown.setVisibility(View.GONE);
            this.watchMeTitle.setTextColor(ResourceUtils.getColorFromApp(com.seldalia.jinzuan.R.color.skin_Default_Color));
            this.watchMeTitleDown.setVisibility(View.VISIBLE);

            this.myWatchTabLayout.setVisibility(View.GONE);
            this.watchMeTabLayout.setVisibility(View.VISIBLE);
        }

        // Posted instead of called directly, so the jump to the top runs from the view's message
        // queue after the visibility changes above.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });

    }

    /**
     * Rebuilds tab 0 from myWatchList. If the list is empty, the section lists keep their earlier
     * contents and only the visibility checks at the end run again.
     */
    private void updateMyWatchView() {
        if (myWatchList != null && myWatchList.size() > 0) {
            myEverList.clear();
            mySoonList.clear();
            myOfMyList.clear();
            for (int i = 0; i < myWatchList.size(); i++) {
                // is_angel "0", "1" and "2" select the soon, of-my and ever sections; any other
                // code drops the entry. The section title is looked up in
                // UserConstants.userWatchName under the same code, so it is rewritten once per
                // matching entry.
                if (myWatchList.get(i).getIs_angel().equals("0")) {
                    myWatchSoonTitle.setText(UserConstants.userWatchName.get(myWatchList.get(i).getIs_angel()));
                    mySoonList.add(myWatchList.get(i));
                } else if (myWatchList.get(i).getIs_angel().equals("1")) {
                    myWatchCountTitle.setText(UserConstants.userWatchName.get(myWatchList.get(i).getIs_angel()));
                    myOfMyList.add(myWatchList.get(i));
                } else if (myWatchList.get(i).getIs_angel().equals("2")) {
                    myWatchEverTitle.setText(UserConstants.userWatchName.get(myWatchList.get(i).getIs_angel()));
                    myEverList.add(myWatchList.get(i));
                }
            }

            // Stores how many "1" entries arrived, counted before the header entry is removed
            // below. For example, codes 1,1,0 store 2.
            if (myOfMyList != null) {
                preferenceHelper.setIntValue(new StringBuilder("MywatchNum").append(ApplicationBase.getUserInfo().getUserid()).toString(), myOfMyList.size());
            } else {
                preferenceHelper.setIntValue(new StringBuilder("MywatchNum").append(ApplicationBase.getUserInfo().getUserid()).toString(), 0);
            }

            // The first "1" entry becomes the header. Its text fields are filled even when
            // watch_type is not "1" and the card stays hidden.
            if (myOfMyList != null && myOfMyList.size() > 0) {
                myWatchAngel = myOfMyList.get(0);
                myWatchDesc.setText(myWatchAngel.getDescription());
                myWatchHonor.setText(myWatchAngel.getWatch_honor());
                myWatchExperience.setText(myWatchAngel.getFriendly());
                // Only watch_type "1" shows the card and moves the entry out of the of-my list.
                // With any other type the entry stays in the list and the "never" label is shown.
                if (myWatchAngel.getWatch_type().equals("1")) {
                    myWatchNeverLabel.setVisibility(View.GONE);
                    myWatchAngelLayout.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(myWatchAngel.getAvatar(),
                            myWatchAngelHeadImg,
                            avatarOptions);

                    // With codes 1,1,0 the of-my list drops from 2 entries to 1 here, so the check
                    // at the end still shows that section; with a single "1" entry it becomes
                    // empty and the section is hidden.
                    myOfMyList.remove(0);

                    // Three-stop gradient plus a separate track color. The percent string is
                    // parsed with parseIntSafe before it becomes the bar's current count.
                    int[] colors = new int[]{Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63"),
                            Color.parseColor("#ff3b63")};
                    myWatchProgress.setColors(colors, Color.parseColor("#cccbcb"));
                    myWatchProgress.setCurrentCount(StringUtils2.parseIntSafe(myWatchAngel.getPercent()));
                } else {
                    myWatchNeverLabel.setVisibility(View.VISIBLE);
                    myWatchAngelLayout.setVisibility(View.GONE);
                }
            } else {
                myWatchAngel = null;
                myWatchNeverLabel.setVisibility(View.VISIBLE);
                myWatchAngelLayout.setVisibility(View.GONE);
            }

            // Notified after the lists are refilled and the header entry removed, then the list
            // heights are recomputed from the new item counts.
            myWatchOfMyAdapter.notifyDataSetChanged();
            myWatchSoonAdapter.notifyDataSetChanged();
            myWatchEverAdapter.notifyDataSetChanged();

            adjustListViewHeight(myWatchSoonList);
            adjustListViewHeight(myWatchEverList);
            adjustListViewHeight(myWatchOfMyList);
            scrollView.smoothScrollTo(0, 20);
        }

        // Each section is shown only when its list has at least one entry.
        if (myOfMyList != null &&  myOfMyList.size() > 0) {
            myOfMyLayout.setVisibility(View.VISIBLE);
        } else {
            myOfMyLayout.setVisibility(View.GONE);
        }

        if (mySoonList != null &&  mySoonList.size() > 0) {
            mySoonLayout.setVisibility(View.VISIBLE);
        } else {
            mySoonLayout.setVisibility(View.GONE);
        }

        if (myEverList != null &&  myEverList.size() > 0) {
            myEverLayout.setVisibility(View.VISIBLE);
        } else {
            myEverLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds tab 1 from watchMeList. Unlike tab 0, "1" entries never go into a list: they only
     * set the header card.
     */
    private void updateWatchMeView() {
        if (watchMeList != null && watchMeList.size() > 0) {
            watchEverData.clear();
            watchSoonData.clear();
            // Cleared first, so a refreshed list without a "1" entry shows the "never" label
            // again.
            watchAngel = null;
            for (int i = 0; i < watchMeList.size(); i++) {
                if (watchMeList.get(i).getIs_angel().equals("0")) {
                    watchSoonTitle.setText(UserConstants.userWatchName.get(watchMeList.get(i).getIs_angel()));
                    watchSoonData.add(watchMeList.get(i));
                } else if (watchMeList.get(i).getIs_angel().equals("1")) {
                    watchAngel = watchMeList.get(i);
                } else if (watchMeList.get(i).getIs_angel().equals("2")) {
                    watchEverTitle.setText(UserConstants.userWatchName.get(watchMeList.get(i).getIs_angel()));
                    watchEverData.add(watchMeList.get(i));
                }
            }

            // Stores 1 when a header entry exists and 0 otherwise, not a count of entries.
            if (watchAngel != null) {
                preferenceHelper.setIntValue(new StringBuilder("watchmeNum").append(ApplicationBase.getUserInfo().getUserid()).toString(), 1);
            } else {
                preferenceHelper.setIntValue(new StringBuilder("watchmeNum").append(ApplicationBase.getUserInfo().getUserid()).toString(), 0);
            }

            if (watchAngel != null) {
                watchDesc.setText(watchAngel.getDescription());
                watchLevel.setText(watchAngel.getWatch_honor());
                watchExperience.setText(watchAngel.getFriendly());
                watchName.setText(watchAngel.getWatch_name());

                int[] colors = new int[]{Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63"),
                        Color.parseColor("#ff3b63")};
                watchProgress.setColors(colors, Color.parseColor("#cccbcb"));
                watchProgress.setCurrentCount(StringUtils2.parseIntSafe(watchAngel.getPercent()));

                ImageLoader.getInstance().displayImage(watchAngel.getAvatar(),
                        watchAngelHeadImg,
                        avatarOptions);

                // watch_type "2" and "3" pick the header background; any other type keeps whatever
                // background the layout last had.
                if (watchAngel.getWatch_type().equals("2")) {
                    watchAngleBg.setBackgroundResource(com.seldalia.jinzuan.R.drawable.ms_guard_my_heads_purple);
                } else if (watchAngel.getWatch_type().equals("3")) {
                    watchAngleBg.setBackgroundResource(com.seldalia.jinzuan.R.drawable.ms_guard_my_heads_orange);
                }
            }

            watchSoonAdapter.notifyDataSetChanged();
            watchEverAdapter2.notifyDataSetChanged();

            adjustListViewHeight(watchSoonList);
            adjustListViewHeight(watchEverList);
            scrollView.smoothScrollTo(0, 20);
        }

        // Runs even when watchMeList is empty, so the label then follows the current watchAngel.
        if (watchAngel != null) {
            watchNeverLabel.setVisibility(View.GONE);
        } else {
            watchNeverLabel.setVisibility(View.VISIBLE);
        }

        if (watchSoonData != null &&  watchSoonData.size() > 0) {
            watchSoonLayout.setVisibility(View.VISIBLE);
        } else {
            watchSoonLayout.setVisibility(View.GONE);
        }

        if (watchEverData != null &&  watchEverData.size() > 0) {
            watchEverLayout.setVisibility(View.VISIBLE);
        } else {
            watchEverLayout.setVisibility(View.GONE);
        }
    }

    /**
     * taskId 0 feeds tab 1 and taskId 1 feeds tab 0, matching loadWatchList. A null, empty or
     * list-less result leaves the cached view in place, and the field is replaced only by the
     * task's "list" value.
     */
    @Override
    public void onResult(int taskId, Map<String, Object> result) {
        if (taskId == 0) {
            if (result != null && result.size() > 0) {
                // Unchecked cast: the "list" entry is assumed to hold WatchEntity objects.
                watchMeList = (List<WatchEntity>) result.get("list");
                if (watchMeList != null && watchMeList.size() > 0) {
                    updateWatchMeView();
                }
            }

        } else if (taskId == 1) {
            if (result != null && result.size() > 0) {
                myWatchList = (List<WatchEntity>) result.get("list");
                if (myWatchList != null && myWatchList.size() > 0) updateMyWatchView();
            }
        }
    }

    /**
     * A left fling moves to tab 1 and a right fling moves back to tab 0, the same as the swipe
     * handling in onTouchEvent.
     */
    @Override
    public void onFlingLeft() {
        showWatchMeTab();
    }

    @Override
    public void onFlingRight() {
        showMyWatchTab();
    }

    /**
     * Switches only from tab 0; calling it while tab 1 is showing does nothing.
     */
    public void showWatchMeTab() {
        if (currentTab == 0) {
            switchTab(1);
        }
    }

    public void showMyWatchTab() {
        if (currentTab == 1) {
            switchTab(0);
        }
    }

    /**
     * The header and gift targets act only when their entry exists. System accounts return early,
     * so no profile opens for them.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case com.seldalia.jinzuan.R.id.navbar_leftButton:
                finish();
                break;
            case com.seldalia.jinzuan.R.id.layout_title_watchme:
                switchTab(1);
                break;
            case com.seldalia.jinzuan.R.id.layout_title_mywatch:
                switchTab(0);
                break;
            // Opens the gift shop for the tab 0 header user; the user id goes in the "userId"
            // extra.
            case com.seldalia.jinzuan.R.id.img_mywatch_send_gift:      //送礼物
                if (myWatchAngel != null) {
                    intent = new Intent(this, GiftShopActivity.class);
                    intent.putExtra("userId", myWatchAngel.getUserid());
                    startActivity(intent);
                }
                break;
            case com.seldalia.jinzuan.R.id.mywatch_angel_head_layout://我看过的，天使
                if (myWatchAngel != null) {
                    // The profile screen receives the id in the "userid" extra, unlike the gift
                    // shop's "userId".
                    if (AppHelper.isSystemAccount(myWatchAngel.getUserid()))
                        return;
                    intent = new Intent(this, UserInfoDetailActivity.class);
                    intent.putExtra("userid", myWatchAngel.getUserid());
                    startActivity(intent);
                }
                break;
            case com.seldalia.jinzuan.R.id.watch_angel_head_layout:	//看过我的，天使
                if (watchAngel != null) {
                    if (AppHelper.isSystemAccount(watchAngel.getUserid()))
                        return;
                    intent = new Intent(this, UserInfoDetailActivity.class);
                    intent.putExtra("userid", watchAngel.getUserid());
                    startActivity(intent);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Binds every view, wires the fling listeners and adapters, shows tab 0, then renders any
     * cached lists before onResume starts the network refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.seldalia.jinzuan.R.layout.activity_watch_list);
        rootLayout = (RelativeLayout) findViewById(com.seldalia.jinzuan.R.id.root_box);
        myWatchTabLayout = (RelativeLayout) findViewById(com.seldalia.jinzuan.R.id.layout_mywatch_tab);
        watchMeTabLayout = (RelativeLayout) findViewById(com.seldalia.jinzuan.R.id.layout_watchme_tab);

        myWatchTabTitle = (RelativeLayout) findViewById(com.seldalia.jinzuan.R.id.layout_title_mywatch);
        watchMeTabTitle = (RelativeLayout) findViewById(com.seldalia.jinzuan.R.id.layout_title_watchme);

        myWatchTitle = (TextView) findViewById(com.seldalia.jinzuan.R.id.title_mywatch);
        myWatchTitleDown = (TextView) findViewById(com.seldalia.jinzuan.R.id.title_mywatch_down);
        watchMeTitle = (TextView) findViewById(com.seldalia.jinzuan.R.id.title_watchme);
        watchMeTitleDown = (TextView) findViewById(com.seldalia.jinzuan.R.id.title_watchme_down);

        myWatchTabTitle.setOnClickListener(this);
        watchMeTabTitle.setOnClickListener(this);

        scrollView = (CustomScrollView) findViewById(com.seldalia.jinzuan.R.id.sl_content);
        watchAngleBg = (RelativeLayout) findViewById(com.seldalia.jinzuan.R.id.layout_watch_angle_bg);
        FrameLayout watchAngelHeadLayout = (FrameLayout) findViewById(com.seldalia.jinzuan.R.id.layout_watch_angel);
        watchAngelHeadImg = (ImageView) findViewById(com.seldalia.jinzuan.R.id.watch_angel_head_img);
        watchDesc = (TextView) findViewById(com.seldalia.jinzuan.R.id.tv_watch_desc);
        watchLevel = (StrokeTextView) findViewById(com.seldalia.jinzuan.R.id.tv_watch_leve);
        watchLevel.setStrokColor(Color.parseColor("#00000000"));
        watchLevel.setTextColor(Color.parseColor("#E01941"));
        watchExperience = (TextView) findViewById(com.seldalia.jinzuan.R.id.experience_num);
        watchNeverLabel = (TextView) findViewById(com.seldalia.jinzuan.R.id.tv_never_watch);
        watchName = (TextView) findViewById(com.seldalia.jinzuan.R.id.tv_watch_name);
        watchSoonTitle = (TextView) findViewById(com.seldalia.jinzuan.R.id.tv_watch_soon_title);
        watchEverTitle = (TextView) findViewById(com.seldalia.jinzuan.R.id.tv_watch_ever_title);
        watchProgress = (SpringProgressView) findViewById(com.seldalia.jinzuan.R.id.experience_progressBar);
        watchSoonLayout = (RelativeLayout) findViewById(com.seldalia.jinzuan.R.id.layout_watch_soon);
        watchEverLayout = (RelativeLayout) findViewById(com.seldalia.jinzuan.R.id.layout_watch_ever);
        watchSoonList = (HSlidableListView) findViewById(com.seldalia.jinzuan.R.id.lv_watch_soon);
        watchEverList = (HSlidableListView) findViewById(com.seldalia.jinzuan.R.id.lv_watch_ever);

        watchSoonList.setOnFlingListener(this);
        watchEverList.setOnFlingListener(this);

        // Tab 1 adapters get false as their last argument and tab 0 adapters get true, each over
        // its own section list.
        this.watchSoonAdapter = new WatchListAdapter(this, watchSoonData, false);
        watchSoonList.setAdapter(watchSoonAdapter);

        this.watchEverAdapter2 = new WatchListAdapter(this, watchEverData, false);
        watchEverList.setAdapter(watchEverAdapter2);

        RelativeLayout watchAngelHeadLayout2 = (RelativeLayout) findViewById(com.seldalia.jinzuan.R.id.layout_Angel_BG);

        myWatchAngelLayout = (RelativeLayout) findViewById(com.seldalia.jinzuan.R.id.mywatch_title);
        FrameLayout innerCircular = (FrameLayout) findViewById(com.seldalia.jinzuan.R.id.layout_mywatch_angel);
        myWatchAngelHeadImg = (ImageView) findViewById(com.seldalia.jinzuan.R.id.mywatch_angel_head_img);
        ImageView sendGiftsImg = (ImageView) findViewById(com.seldalia.jinzuan.R.id.img_mywatch_send_gift);
        myWatchDesc = (TextView) findViewById(com.seldalia.jinzuan.R.id.tv_mywatch_desc);
        myWatchHonor = (TextView) findViewById(com.seldalia.jinzuan.R.id.tv_mywatch_leve);
        myWatchExperience = (TextView) findViewById(com.seldalia.jinzuan.R.id.mywatch_experience_num);
        myWatchNeverLabel = (TextView) findViewById(com.seldalia.jinzuan.R.id.tv_never_mywatch);
        myWatchSoonTitle = (TextView) findViewById(com.seldalia.jinzuan.R.id.tv_mywatch_soon_title);
        myWatchEverTitle = (TextView) findViewById(com.seldalia.jinzuan.R.id.tv_mywatch_ever_title);
        myWatchCountTitle = (TextView) findViewById(com.seldalia.jinzuan.R.id.tv_of_mywatch_title);
        myWatchProgress = (SpringProgressView) findViewById(com.seldalia.jinzuan.R.id.mywatch_experience_progressBar);
        mySoonLayout = (RelativeLayout) findViewById(com.seldalia.jinzuan.R.id.layout_mywatch_soon);
        myEverLayout = (RelativeLayout) findViewById(com.seldalia.jinzuan.R.id.layout_mywatch_ever);
        myOfMyLayout = (RelativeLayout) findViewById(com.seldalia.jinzuan.R.id.layout_watch_of_my);
        myWatchSoonList = (HSlidableListView) findViewById(com.seldalia.jinzuan.R.id.lv_mywatch_soon);
        myWatchEverList = (HSlidableListView) findViewById(com.seldalia.jinzuan.R.id.lv_mywatch_ever);
        myWatchOfMyList = (HSlidableListView) findViewById(com.seldalia.jinzuan.R.id.lv_watch_of_my);

        myWatchSoonList.setOnFlingListener(this);
        myWatchEverList.setOnFlingListener(this);
        myWatchOfMyList.setOnFlingListener(this);

        this.myWatchSoonAdapter = new WatchListAdapter(this, mySoonList, true);
        myWatchSoonList.setAdapter(myWatchSoonAdapter);

        this.myWatchEverAdapter = new WatchListAdapter(this, myEverList, true);
        myWatchEverList.setAdapter(myWatchEverAdapter);

        this.myWatchOfMyAdapter = new WatchListAdapter(this, myOfMyList, true);
        myWatchOfMyList.setAdapter(myWatchOfMyAdapter);

        // Tab 0 is applied before any data loads, so the background and titles are set even
        // without a cache.
        this.switchTab(0); //我看过的

        //我的关注
        String storedMyWatch = AppUtils.getUserPref(new StringBuilder("MyWatchList"), preferenceHelper);
        // The title map is loaded before the cached list is parsed, so the update method can look
        // up section titles by is_angel code.
        String watchtitleJson = preferenceHelper.getStringValue("watchTitle");
        Gson gsonTitle = new Gson();
        if (!StringUtils2.isEmpty(watchtitleJson)) {
            UserConstants.userWatchName = (Map) gsonTitle.fromJson(watchtitleJson, GsonObject.class).getObject();
        }
        if (!StringUtils2.isEmpty(storedMyWatch)) {
            // The Gson list type comes from the helper's getType(); the cached JSON is parsed
            // straight into myWatchList.
            Type listType = new WatchActivityListTypeB(this).getType();
            myWatchList = (List<WatchEntity>) gsonTitle.fromJson(storedMyWatch, listType);
            updateMyWatchView();
        }

        //看过我的
        String storedWatch = AppUtils.getUserPref(new StringBuilder("WatchMeList"), preferenceHelper);
        // Reloads the same title map before the tab 1 cache is parsed.
        watchtitleJson = preferenceHelper.getStringValue("watchTitle");
        gsonTitle = new Gson();
        if (!StringUtils2.isEmpty(watchtitleJson)) {
            UserConstants.userWatchName = (Map) gsonTitle.fromJson(watchtitleJson, GsonObject.class).getObject();
        }
        if (!StringUtils2.isEmpty(storedWatch)) {
            Type listType = new WatchActivityListType(this).getType();
            watchMeList = (List<WatchEntity>) gsonTitle.fromJson(storedWatch, listType);
            updateWatchMeView();
        }
    }

    /**
     * Runs on every return to the screen, so both tabs refresh from the server each time; the
     * results arrive through onResult.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadWatchList(1);	//我看过的
        loadWatchList(0);   //看过我的
    }

    /**
     * Handles swipes that reach the activity itself. Fling listeners on the list views cover
     * swipes over the lists.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = event.getX();
            upY = event.getY();
            // A vertical move of more than 100 px cancels the tab switch. Example: down (300,200),
            // up (150,220) gives dy 20 and dx 150, a left swipe to tab 1.
            if (downY - upY > 100 || upY - downY > 100) {
                // vertical movement, not a tab swipe
            } else if (downX - upX > 100) {// left scroll
                this.showWatchMeTab();
            } else if (upX - downX > 100) { // right scroll
                this.showMyWatchTab();
            }
        }

        // Always passes the event on, so swipe detection never consumes touches.
        return super.onTouchEvent(event);
    }

    /**
     * @param taskId 0 看过我的 1 我看过
     */
    public void loadWatchList(int taskId) {
        // A new task per call. taskId is passed as its only parameter and comes back in onResult.
        final WatchListAsyncTask task = new WatchListAsyncTask(this);
        task.executeTask(new Integer[]{taskId});
    }

    /**
     * Gives a list view the combined height of all its rows and dividers, so it can sit inside the
     * scroll view at full length.
     */
    private void adjustListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) { // adapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, listView);
            // Measuring with 0,0 means an unspecified size in both directions, so each row reports
            // its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 80 px with a 2 px divider give 240 + 2 × 2 = 244 px.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
