/*
 * Shows another user's rings, chosen by the userId in the launching intent, with the same layout
 * and flow as the own-ring screen: the worn ring in a header, owned rings in a two-column grid, or
 * an empty state. onCreate reads userId and nickName, titles the page with the nickname, adds the
 * AppBarLayout offset listener and asks the presenter for cached and then fresh data for that
 * user. Results come back through showMineDataDetail. Taps on a grid ring or the worn ring go
 * through RingInfoActivity.loadAndLaunch with rid and oid instead of passing a bean. How far the
 * header scrolls depends on screenHeight and the touched flag.
 */
package com.obdario.ring.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.ring.adapter.RingMineRingAdapter;
import com.obdario.ring.adapter.RingMineRingEmptyAdapter;
import com.obdario.ring.cache.BitmapCache;
import com.obdario.ring.contract.MineDataDetailView;
import com.obdario.ring.contract.RingPresenter;
import com.obdario.ring.contract.RingPresenterImpl;
import com.obdario.ring.entity.MineDataBean;
import com.obdario.ring.entity.RingInfoBean;
import com.obdario.ring.view.MineRingTitleView;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's MineDataDetailView and as the click listener for the worn-ring button
 * and the empty-state button.
 */
@EventMarker
public class OtherRingActivity extends BaseObdaRioActivity implements MineDataDetailView, View.OnClickListener {

    MineRingTitleView titleView;
    RecyclerView recyclerView;
    ImageView backgroundImage;
    private RensaVioSVGAImageView ringMoveView;
    private TextView intruTextView;
    /**
     * Becomes true on the first ACTION_DOWN and stays true. Before that, the offset listener never
     * moves the app bar.
     */
    private boolean touched = false;

    /**
     * The grid adapter holds this same list, and the item click reads it by position, so it is
     * refilled in place rather than replaced.
     */
    private List<RingInfoBean> ringList = new ArrayList<>();

    /**
     * Holds the one empty-state tip for the linear adapter.
     */
    private List<String> tipList = new ArrayList<>();

    private RingMineRingAdapter ringAdapter;
    RingMineRingEmptyAdapter emptyAdapter;
    private AppBarLayout appBarLayout;

    private RingPresenter presenter;

    ImageView ringImage;

    private TextView ringNameTextView;
    private TextView wearTextView;
    private TextView countTextView;

    /**
     * The worn ring from the last result. It stays set even when its rid is blank, but then
     * wearing is false.
     */
    private RingInfoBean otherWearRing;
    /**
     * Read from the launching intent. It makes the empty-state button finish this screen and keeps
     * onDestroy from clearing the bitmap cache.
     */
    private boolean backFinish = false;

    /**
     * True only while a worn ring with a non-blank rid is shown. onClick checks it before opening
     * that ring.
     */
    private boolean wearing = false;
    /**
     * Content height of the display, refreshed in onResume. The offset listener caps scrolling
     * against it.
     */
    private int screenHeight = 0;
    /**
     * Item height for the empty-tip adapter. This class never sets it to anything but 0.
     */
    int emptyOffset = 0;
    /**
     * Subtracted from the measured content height in the offset listener, where the own-ring
     * screen subtracts the navigation bar height.
     */
    private int statusBarHeight;
    /**
     * Read from the intent in onCreate and passed to every load, including the reload in
     * onMessageEvent. A missing extra leaves it null.
     */
    private String userId;
    /**
     * Used only for the title. A missing extra is concatenated as the text null.
     */
    private String nickName;

    /**
     * Each call replaces the layout manager and adapter with a new two-column grid over ringList.
     * showMineDataDetail uses this to leave the empty-tip layout.
     */
    private void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        ringAdapter = new RingMineRingAdapter(R.layout.item_mine_ring, ringList);
        ringAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (ClickUtils.isFastClick()) return;

            // Opens the detail screen by rid and oid with fromType 4. The worn-ring button uses 5.
            RingInfoActivity.loadAndLaunch("1", ringList.get(position).getRid(), ringList.get(position).getOid(), "", "", this, true, "4");
        });
        recyclerView.setAdapter(ringAdapter);
    }

    /**
     * Runs before the activity has a window, so sizes come from the application instance. Only the
     * status bar height is kept.
     */
    public OtherRingActivity() {
        DisplayUtils.dp2px(ApplicationBase.instance, 11);
        screenHeight = 0;
        DensityUtil.getNavigationBarHeight(ApplicationBase.instance);
        statusBarHeight = DensityUtil.getStatusBarHeight(ApplicationBase.instance);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Sets the touched flag so the offset listener starts enforcing its limits.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touched = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the display height from the default display's metrics minus DensityUtil's window top
     * height. For example, 2400 - 96 gives 2304.
     */
    public int getContentHeight(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels - DensityUtil.getWindowTopHeight();
    }

    @Override
    public void onClick(View v) {
        // Empty-state button: finishes the screen when it was opened with backFinish, otherwise
        // opens the ring store.
        if (v.getId() == R.id.buyRingEmpty) {
            if (backFinish) {
                finish();
            } else {
                startActivity(new Intent(this, RingStoreActivity.class));
            }
        } else if (v.getId() == R.id.cancelWearIv) {
            // Ignored unless a worn ring with a non-blank rid is shown, and ignored for fast
            // repeat taps.
            if (wearing && otherWearRing != null) {
                if (ClickUtils.isFastClick()) return;

                RingInfoActivity.loadAndLaunch("1", otherWearRing.getRid(), otherWearRing.getOid(), "", "", this, true, "5");
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initFullStatusBar = false;
        super.onCreate(savedInstanceState);
        initStatus = false;
        setContentView(R.layout.activity_my_ring);
        backFinish = getIntent().getBooleanExtra("backFinish", false);
        userId = getIntent().getStringExtra("userId");
        nickName = getIntent().getStringExtra("nickName");
        setRootViewFitsSystemWindows(false);
        StatusBarUtil.applyTransparent(this);
        // The presenter is not kept from this expression. It must reach the presenter field
        // through setPresenter before the load calls at the end of onCreate cast it.
        new RingPresenterImpl(this);
        appBarLayout = findViewById(R.id.appbarLayout);
        recyclerView = findViewById(R.id.mineRingRecyclerView);
        titleView = findViewById(R.id.mineRingTitleView);
        backgroundImage = findViewById(R.id.backGround);
        ringMoveView = findViewById(R.id.ringMove);
        intruTextView = findViewById(R.id.intruTV);
        countTextView = findViewById(R.id.count_tv);
        ringNameTextView = findViewById(R.id.ringName);
        wearTextView = findViewById(R.id.wearText);
        ringImage = findViewById(R.id.ringImage);
        findViewById(R.id.cancelWearIv).setOnClickListener(this);
        // Queued on the background view, so it runs after the current work on the main thread.
        backgroundImage.post(new OtherRingLessHeightRunnable(this));
        // The left title is the nickname followed by a fixed suffix; the right title is fixed
        // text.
        titleView.setLeftName(nickName + "的戒指");
        titleView.setRightName("戒指商城");
        // Runs on each offset change. contentHeight is the grid height plus the header height
        // minus the status bar height. Once touched, content shorter than screenHeight keeps the
        // bar at 0; otherwise the scroll may go at most contentHeight - screenHeight. Example:
        // grid 1400, header 800 and status bar 60 give 2140. With screenHeight 2000 the cap is
        // 140, so an offset of -100 is kept and -250 becomes -140, with the title getting 140.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            titleView.setLessHeight(backgroundImage.getHeight());
            int contentHeight = recyclerView.getHeight() + backgroundImage.getHeight() - statusBarHeight;
            if (touched && contentHeight < screenHeight) {
                //滚动到最顶部
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                if (behavior != null) {
                    behavior.setTopAndBottomOffset(0);
                }
                titleView.setScrollOffset(Math.abs(0));
            } else {
                if (touched) {
                    if (Math.abs(verticalOffset) <= (contentHeight - screenHeight)) {
                        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                        if (behavior != null) {
                            behavior.setTopAndBottomOffset(verticalOffset);
                        }
                        titleView.setScrollOffset(Math.abs(verticalOffset));
                    } else {
                        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                        if (behavior != null) {
                            behavior.setTopAndBottomOffset(-contentHeight + screenHeight);
                            titleView.setScrollOffset(contentHeight - screenHeight);
                        }
                    }
                } else {
                    // Without a touch, the offset only updates the title view.
                    titleView.setScrollOffset(Math.abs(verticalOffset));
                }
            }
        });
        // The grid is installed before loading. Cached data for userId is requested first, then
        // fresh data, and both arrive in showMineDataDetail.
        setupRecyclerView();

        ((RingPresenterImpl) presenter).loadCachedMineDataById(userId);
        ((RingPresenterImpl) presenter).loadMineDataById(userId);

    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter when set, and releases the animation view.
        super.onDestroy();
        if (presenter != null)
            presenter.detach();
        if (ringMoveView != null) {
            ringMoveView.clearAnimation();
            ringMoveView.release();
        }
        // The shared bitmap cache is cleared unless the screen was opened with backFinish.
        if (!backFinish){
            if (BitmapCache.getInstance().getBitmaps() != null)
                BitmapCache.getInstance().getBitmaps().clear();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        // This key reloads fresh data for the same userId, skipping the cached pass.
        switch (event.getKey()) {
            case "EVENT_CODE_0100":
                if (presenter != null) {
                    ((RingPresenterImpl) presenter).loadMineDataById(userId);
                }
                break;
        }

    }

    @Override
    public void onNetResult(NetError netError) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on each resume, since screenHeight is still 0 until the first resume.
        screenHeight = getContentHeight();
    }

    /**
     * Shows either the empty-state views or the coordinator with the header and grid. The buy
     * button listens for clicks only while it is visible, and the title view is reset whenever the
     * empty state is shown.
     */
    private void showEmptyView(boolean show) {
        if (show) {
            findViewById(R.id.empty_image).setVisibility(View.VISIBLE);
            findViewById(R.id.empty_text).setVisibility(View.VISIBLE);
            findViewById(R.id.buyRingEmpty).setVisibility(View.VISIBLE);
            findViewById(R.id.coordinator).setVisibility(View.GONE);
            findViewById(R.id.buyRingEmpty).setOnClickListener(this);
            titleView.reset();
        } else {
            findViewById(R.id.empty_image).setVisibility(View.GONE);
            findViewById(R.id.empty_text).setVisibility(View.GONE);
            findViewById(R.id.buyRingEmpty).setVisibility(View.GONE);
            findViewById(R.id.coordinator).setVisibility(View.VISIBLE);
            findViewById(R.id.buyRingEmpty).setOnClickListener(null);
        }
    }

    @Override
    public void showMineDataDetail(MineDataBean mineDataBean) {
        // The empty state is shown and the method returns when the bean or its data is null, or
        // when the list is empty and the worn ring is null or has a blank rid. Otherwise the
        // content views are shown and filled below.
        if (mineDataBean != null && mineDataBean.getData() != null) {
            if (mineDataBean.getData().getWear_ring() == null && DisplayUtils.isEmpty(mineDataBean.getData().getRing_list())) {
                showEmptyView(true);
                return;
            } else if (mineDataBean.getData().getWear_ring() != null && CommonUtils.isBlank(mineDataBean.getData().getWear_ring().getRid()) && DisplayUtils.isEmpty(mineDataBean.getData().getRing_list())) {
                showEmptyView(true);
                return;
            } else {
                showEmptyView(false);
            }
        } else {
            showEmptyView(true);
            return;
        }
        otherWearRing = mineDataBean.getData().getWear_ring();
        boolean isEmptyRing;
        // A null worn ring and a worn ring with a blank rid are both treated as not worn.
        if (mineDataBean.getData().getWear_ring() == null || CommonUtils.isBlank(mineDataBean.getData().getWear_ring().getRid())) {
            isEmptyRing = true;
        } else {
            isEmptyRing = false;
        }
        RingInfoBean ringInfoBean = otherWearRing;
        if (otherWearRing != null && !isEmptyRing) {
            wearing = true;
            findViewById(R.id.shadow).setVisibility(View.VISIBLE);
            ringMoveView.setVisibility(View.VISIBLE);
            ringNameTextView.setVisibility(View.VISIBLE);
            intruTextView.setVisibility(View.GONE);
            countTextView.setVisibility(View.VISIBLE);
            // Count and name replace the earlier text only when they are non-blank.
            if (!CommonUtils.isBlank(otherWearRing.getWear_number())) {
                countTextView.setText(otherWearRing.getWear_number());
            }
            if (!CommonUtils.isBlank(otherWearRing.getName())) {
                ringNameTextView.setText(otherWearRing.getName());
            }
            wearTextView.setText("佩戴中");
            if (ringInfoBean != null) {
                ringImage.setVisibility(View.VISIBLE);
                // Starts three loads: the detail background bitmap into a listener that holds this
                // ring, the static image into ringImage with -1 passed as the placeholder, and the
                // dynamic asset into ringMoveView with its own listener.
                RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(ringInfoBean.getImage_bg_detail(), new OtherRingBitmapLoadListener(this, ringInfoBean));
                RensaVioImageLoader.getInstance().displayWithPlaceholder((Context) this, (Object) ringInfoBean.getImage(), ringImage, -1);
                SvgaCacheManager.getInstance().loadGlideImage(this, ringInfoBean.getImage_dynamic(), ringMoveView, new OtherRingHideLoadingListener(this));
            }

        } else {
            // Not-worn state: stops and hides the animation and shadow. Name and count turn
            // INVISIBLE, keeping their space.
            wearing = false;
            ringMoveView.setVisibility(View.GONE);
            ringMoveView.stopPlay(true);
            findViewById(R.id.shadow).setVisibility(View.GONE);
            wearTextView.setText("未佩戴");
            ringNameTextView.setVisibility(View.INVISIBLE);
            countTextView.setVisibility(View.INVISIBLE);
            intruTextView.setVisibility(View.GONE);
        }
        // Refilled in place with the reported list, so the grid adapter sees the new items.
        ringList.clear();
        ringList.addAll(mineDataBean.getData().getRing_list());
        // An empty list switches to a vertical one-item adapter that shows the result's empty tip,
        // with its height taken from emptyOffset as it stands now.
        if (ringList.size() == 0) {
            tipList.clear();
            tipList.add(mineDataBean.getData().getEmpty_tips());
            recyclerView.post(new OtherRingLayoutRunnable(this));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            emptyAdapter = new RingMineRingEmptyAdapter(R.layout.myring_list_empty, tipList, this);
            emptyAdapter.setItemHeight(emptyOffset);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(emptyAdapter);
        } else {
            // With rings present, a new grid adapter is installed and then notified.
            setupRecyclerView();
            if (ringAdapter != null) {
                ringAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setPresenter(RingPresenter presenter) {
        this.presenter = presenter;
    }
}
