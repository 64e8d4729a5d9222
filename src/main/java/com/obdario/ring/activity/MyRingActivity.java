/*
 * Shows the current user's rings: a header with the worn ring above a two-column grid of owned
 * rings, or an empty state whose button either closes the screen or opens the ring store. onCreate
 * finds the views, adds an AppBarLayout offset listener and asks the presenter for cached data and
 * then fresh data. Results come back through showMineDataList, which picks the empty state, fills
 * the header and switches the list between the grid adapter and a one-item tip adapter. Tapping a
 * grid ring or the worn ring opens RingInfoActivity. How far the header may scroll depends on
 * screenHeight, set in onCreate and onResume, and on touched, set by the first touch.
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
import com.obdario.ring.contract.MineDataView;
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
 * Serves as the presenter's MineDataView and as the click listener for two buttons: the worn-ring
 * button and the empty-state buy button.
 */
@EventMarker
public class MyRingActivity extends BaseObdaRioActivity implements MineDataView, View.OnClickListener {

    MineRingTitleView titleView;
    RecyclerView recyclerView;
    ImageView backgroundImage;
    private RensaVioSVGAImageView ringMoveView;
    private TextView intruTextView;
    /**
     * Becomes true on the first ACTION_DOWN and is never cleared. Until then the offset listener
     * only passes the scroll on to the title view and never moves the app bar.
     */
    private boolean touched = false;

    /**
     * The grid adapter holds this same list. showMineDataList clears and refills it in place, and
     * the click listener reads it by adapter position, so the list and the adapter must stay in
     * step.
     */
    private List<RingInfoBean> ringList = new ArrayList<>();

    /**
     * Holds the single empty-state tip shown by the linear adapter when the ring list comes back
     * empty.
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
     * The worn ring from the last result. It may have a blank rid, in which case wearing stays
     * false.
     */
    private RingInfoBean wearRing;
    /**
     * Read from the launching intent. When true, the empty-state button finishes this screen
     * instead of opening the store, and onDestroy leaves the shared bitmap cache as it is.
     */
    private boolean backFinish = false;

    /**
     * True only after a result whose worn ring has a non-blank rid. The worn-ring click in onClick
     * checks it.
     */
    private boolean wearing = false;
    /**
     * Display height minus the window top height. It is refreshed in onCreate and onResume, and
     * the offset listener compares the content height against it.
     */
    private int screenHeight = 0;
    /**
     * Item height given to the empty-tip adapter when that adapter is built. Nothing in this class
     * changes it from 0.
     */
    int emptyOffset = 0;
    /**
     * Subtracted from the measured content height in the offset listener.
     */
    private int navBarHeight;

    /**
     * Each call builds a new two-column grid layout manager and a new adapter over ringList,
     * replacing whatever the list had before. This is how showMineDataList switches back from the
     * empty-tip layout.
     */
    private void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        ringAdapter = new RingMineRingAdapter(R.layout.item_mine_ring, ringList);
        ringAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Ignores rapid repeat taps, so that one tap opens one detail screen.
            if (ClickUtils.isFastClick()) return;
            Intent intent = new Intent(this, RingInfoActivity.class);
            // Passes the grid item as a bean together with its oid, wearStatus 0 and fromType 2.
            // The worn-ring button in onClick sends wearStatus 1 and fromType 3 instead.
            intent.putExtra("type", "1");
            intent.putExtra("wearStatus", "0");
            intent.putExtra("isShowWear", true);
            intent.putExtra("oid", ringList.get(position).getOid());
            intent.putExtra("bean", ringList.get(position));
            intent.putExtra("fromType", "2");
            startActivity(intent);
        });
        recyclerView.setAdapter(ringAdapter);
    }

    /**
     * Runs before the activity is attached to a window, so sizes are read through the application
     * instance. Only the navigation bar height is kept.
     */
    public MyRingActivity() {
        DisplayUtils.dp2px(ApplicationBase.instance, 11);
        screenHeight = 0;
        DensityUtil.getStatusBarHeight(ApplicationBase.instance);
        navBarHeight = DensityUtil.getNavigationBarHeight(ApplicationBase.instance);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN counts. The flag stays set, so later scroll callbacks know the user has
        // touched the screen.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touched = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the usable height in pixels: the default display's height from its metrics minus
     * DensityUtil's window top height. For example, 2340 - 80 gives 2260.
     */
    public int getContentHeight(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels - DensityUtil.getWindowTopHeight();
    }

    @Override
    public void onClick(View v) {
        // Empty-state button: closes this screen when it was opened with backFinish, otherwise
        // opens the ring store on top.
        if (v.getId() == R.id.buyRingEmpty) {
            if (backFinish) {
                finish();
            } else {
                startActivity(new Intent(this, RingStoreActivity.class));
            }
        } else if (v.getId() == R.id.cancelWearIv) {
            // Acts only while a worn ring with a non-blank rid is shown, and only when the tap is
            // not a fast repeat.
            if (wearing && wearRing != null) {
                if (ClickUtils.isFastClick()) return;
                Intent intent1 = new Intent(this, RingInfoActivity.class);
                intent1.putExtra("type", "1");
                intent1.putExtra("wearStatus", "1");
                intent1.putExtra("isShowWear", true);
                intent1.putExtra("oid", wearRing.getOid());
                intent1.putExtra("fromType", "3");
                intent1.putExtra("bean", wearRing);
                startActivity(intent1);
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
        setRootViewFitsSystemWindows(false);
        StatusBarUtil.applyTransparent(this);
        // Needs the window manager, so it is computed here rather than in the constructor.
        screenHeight = getContentHeight();
        // The new presenter is not stored here. The presenter field is set only through
        // setPresenter, and the casts at the end of onCreate need it to be set by then.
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
        // Queued on the view instead of run at once, so it runs after the current work on the main
        // thread.
        backgroundImage.post(new MyRingHeightRunnable(this));
        // Runs on every app bar offset change. contentHeight is the grid height plus the header
        // image height minus the navigation bar height. After a touch, content shorter than
        // screenHeight pins the bar at 0; otherwise the scroll is capped at contentHeight -
        // screenHeight. Example: grid 1500, header 800 and bar 100 give 2200. With screenHeight
        // 2000 the cap is 200, so an offset of -150 passes through, while -300 is set back to -200
        // and the title gets 200.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            titleView.setLessHeight(backgroundImage.getHeight());
            int contentHeight = recyclerView.getHeight() + backgroundImage.getHeight() - navBarHeight;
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
                    // Before any touch the offset only goes to the title view; the app bar itself
                    // is never corrected.
                    titleView.setScrollOffset(Math.abs(verticalOffset));
                }
            }
        });
        // Installs the grid before any result arrives. Then the cached data is requested, followed
        // by the fresh load, and both report back through showMineDataList.
        setupRecyclerView();

        ((RingPresenterImpl) presenter).loadCachedMineData();
        ((RingPresenterImpl) presenter).loadMineData();
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter if one was set, and stops and releases the animation view.
        super.onDestroy();
        if (presenter != null)
        presenter.detach();
        if (ringMoveView != null) {
            ringMoveView.clearAnimation();
            ringMoveView.release();
        }
        // Clears the shared BitmapCache only when this screen was not opened with backFinish.
        if (!backFinish){
            if (BitmapCache.getInstance().getBitmaps() != null)
            BitmapCache.getInstance().getBitmaps().clear();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        // Only this key is handled here: it reloads fresh data without the cached pass. Other keys
        // get only the base class handling above.
        switch (event.getKey()) {
            case "EVENT_CODE_0100":
                if (presenter != null) {
                    ((RingPresenterImpl) presenter).loadMineData();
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
        // Recomputed on every resume, so the scroll cap uses the current display metrics.
        screenHeight = getContentHeight();
    }

    /**
     * Switches between the empty-state views and the coordinator that holds the header and grid.
     * The buy button's listener is attached only while the button is visible, and the title view
     * is reset when the content is hidden.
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
    public void showMineDataList(MineDataBean mineDataBean) {
        // The empty state is chosen when the bean or its data is null, when there is no worn ring
        // and the list is empty, or when the worn ring has a blank rid and the list is empty. In
        // each of these cases the method returns before touching the header or the list. A worn
        // ring with an empty list, or a list with no worn ring, still shows content.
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
        wearRing = mineDataBean.getData().getWear_ring();
        boolean isEmptyRing;
        // A blank rid counts as not wearing, the same as a null worn ring.
        if (mineDataBean.getData().getWear_ring() == null || CommonUtils.isBlank(mineDataBean.getData().getWear_ring().getRid())) {
            isEmptyRing = true;
        } else {
            isEmptyRing = false;
        }
        RingInfoBean ringInfoBean = wearRing;
        if (wearRing != null && !isEmptyRing) {
            wearing = true;
            findViewById(R.id.shadow).setVisibility(View.VISIBLE);
            ringMoveView.setVisibility(View.VISIBLE);
            ringNameTextView.setVisibility(View.VISIBLE);
            intruTextView.setVisibility(View.GONE);
            countTextView.setVisibility(View.VISIBLE);
            // Name and count are overwritten only when they are non-blank, so a blank value keeps
            // the earlier text.
            if (!CommonUtils.isBlank(wearRing.getWear_number())) {
                countTextView.setText(wearRing.getWear_number());
            }
            if (!CommonUtils.isBlank(wearRing.getName())) {
                ringNameTextView.setText(wearRing.getName());
            }
            wearTextView.setText("佩戴中");
            if (ringInfoBean != null) {
                ringImage.setVisibility(View.VISIBLE);
                // Starts three separate loads: the detail background as a bitmap into a listener
                // that holds this ring, the static image into ringImage with -1 passed as the
                // placeholder, and the dynamic asset into ringMoveView.
                RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(ringInfoBean.getImage_bg_detail(), new RingBitmapLoadListener(this, ringInfoBean));
                RensaVioImageLoader.getInstance().displayWithPlaceholder((Context) this, (Object) ringInfoBean.getImage(), ringImage, -1);
                SvgaCacheManager.getInstance().loadGlideImage(this, ringInfoBean.getImage_dynamic(), ringMoveView, new MyRingLoadListener(this));
            }

        } else {
            // Not-worn state: the animation is stopped and hidden along with the ring image. Name
            // and count become INVISIBLE rather than GONE, so they keep their layout space.
            wearing = false;
            ringMoveView.setVisibility(View.GONE);
            ringMoveView.stopPlay(true);
            findViewById(R.id.shadow).setVisibility(View.GONE);
            wearTextView.setText("未佩戴");
            ringNameTextView.setVisibility(View.INVISIBLE);
            countTextView.setVisibility(View.INVISIBLE);
            intruTextView.setVisibility(View.GONE);
            ringImage.setVisibility(View.GONE);
        }
        // ringList is refilled in place; a null list in the result leaves it empty.
        ringList.clear();
        if (mineDataBean.getData().getRing_list() != null) {
            ringList.addAll(mineDataBean.getData().getRing_list());
        }
        // With no owned rings (possible while a ring is worn), the list switches to a vertical
        // one-item adapter that shows the result's empty tip, with its height taken from
        // emptyOffset as it stands now.
        if (ringList.size() == 0) {
            tipList.clear();
            tipList.add(mineDataBean.getData().getEmpty_tips());
            recyclerView.post(new MyRingLayoutRunnable(this));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            emptyAdapter = new RingMineRingEmptyAdapter(R.layout.myring_list_empty, tipList, this);
            emptyAdapter.setItemHeight(emptyOffset);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(emptyAdapter);
        } else {
            // Otherwise a fresh grid adapter is installed over the refilled list and then notified
            // of the change.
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
