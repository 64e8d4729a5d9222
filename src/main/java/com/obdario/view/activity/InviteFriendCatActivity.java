/*
 * Invite-friends screen for one invite kind taken from the "comefrom" extra, sent with each
 * request. One RecyclerView shows a single list built by showItems: the friend data as the rewards
 * block, then the invite explanations, then the income details. Each source is kept in its own
 * field and replaced on its own reply. Cached friend data and the cached first income page are
 * shown before the network loads. Pulling up asks for the next income page, tracked by pageIndex.
 * The feel lines roll through the tips line as in InviteFriendActivity, with a Timer task posting
 * message 100 to a main-looper handler. onDestroy stops the timer, the face helper and the
 * presenter.
 */
package com.obdario.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.BaseActivity;
import com.obdario.view.adapter.binder.InviteLeftNewBinder;
import com.obdario.view.adapter.binder.InviteMiddleBinder;
import com.obdario.view.adapter.binder.InviteTopNewMiddleBinder;
import com.obdario.view.model.bean.InviteFriendBean;
import com.obdario.view.model.bean.InviteFriendInviteBean;
import com.obdario.view.model.bean.InviteFriendProfitBean;
import com.obdario.view.model.bean.InviteFriendRankBean;
import com.obdario.view.presenter.InviteFriendPresenter;
import com.obdario.view.presenter.InviteFriendPresenterImpl;
import com.obdario.view.presenter.InviteFriendView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The invite-friends screen of one invite kind (the "comefrom" extra, sent with every request):
 * the rewards block (a reward tap opens the invite data's middle tag), the invite explanations
 * and the paged income details below them (pulled up for the next page). The "feel" lines of
 * the friend data roll through the tips line, one step per timer tick (InviteFriendCatTimerTask
 * posts message 100 while resumed and with two or more lines). Friend data and the first income
 * page are shown from the cache first.
 */
public class InviteFriendCatActivity extends BaseActivity implements InviteFriendView {
    /**
     * Set through setPresenter when onCreate builds InviteFriendPresenterImpl, and cast back to it
     * there.
     */
    InviteFriendPresenter presenter;
    /** The last invite data loaded; its middle tag is what a reward tap opens. */
    InviteFriendInviteBean inviteBean;
    final List<InviteFriendBean.DataBean.FeelContent> feedList = new ArrayList<>();
    /**
     * Written on the main thread and read by the Timer task on its own thread.
     */
    volatile boolean resumed;
    /** Income page the next load asks for (InviteFriendCatRefreshListener). */
    int pageIndex = 1;
    /** The invite kind, sent as comefrom. */
    String inviteType = "";
    /**
     * Index into feedList of the line shown now; reset to 0 whenever the list is replaced.
     */
    private int feedIndex;
    private TextView tipsTv;
    private SmartRefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;
    /**
     * Rebuilt from scratch on every showItems call, so the row order never depends on which reply
     * came first.
     */
    private final Items items = new Items();
    private InviteFriendBean.DataBean friendData;
    /**
     * The invite and income rows are held apart so each reply can replace its own part without
     * touching the other.
     */
    private final List<InviteFriendInviteBean.DataBean.DetailBean> inviteDetails = new ArrayList<>();
    private final List<InviteFriendProfitBean.DataBean.DetailBean> profitDetails = new ArrayList<>();
    private FaceGifHelper faceHelper;
    private Timer timer;
    /**
     * Reads the income page that was stored as JSON in the cache.
     */
    private final GsonParser jsonParser = new GsonParser();

    /**
     * Runs on the main looper, so message 100 from the Timer thread can touch the views.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100 && !feedList.isEmpty()) {
                // With four lines the index goes 0, 1, 2, 3, 0. The empty check keeps the modulo
                // off zero.
                feedIndex = (feedIndex + 1) % feedList.size();
                showFeed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend_cat);
        // A missing extra becomes "", so the cache keys and requests still get a string.
        inviteType = CommonUtils.emptyIfNull(getIntent().getStringExtra("comefrom"));
        tipsTv = findViewById(R.id.invite_tips_tv);
        NewCommonTitleView titleView = findViewById(R.id.commonTitleView);
        titleView.setLeftIvClickListener(v -> finish());

        faceHelper = new FaceGifHelper(this);
        faceHelper.setFaceSize(R.color.invite_empty_color);
        faceHelper.setLinkEnabled(false);
        faceHelper.setParseTags(true);
        // Started here, then released and stopped in onDestroy.
        faceHelper.startAnimation();

        adapter = new MultiTypeAdapter(items);
        InviteTopNewMiddleBinder topBinder = new InviteTopNewMiddleBinder();
        // Reward taps in the top block go to InviteFriendCatItemClickListener, which reads
        // inviteBean.
        topBinder.setDialog(new InviteFriendCatItemClickListener(this));
        // Rows pick their binder by class: the friend data, an invite detail and an income detail
        // each map to one binder.
        adapter.register(InviteFriendBean.DataBean.class, topBinder);
        adapter.register(InviteFriendInviteBean.DataBean.DetailBean.class, new InviteMiddleBinder(faceHelper));
        adapter.register(InviteFriendProfitBean.DataBean.DetailBean.class, new InviteLeftNewBinder(faceHelper));
        RecyclerView recyclerView = findViewById(R.id.friend_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-up loading is on; the list is never refreshed from the top by gesture.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new InviteFriendCatRefreshListener(this));

        new InviteFriendPresenterImpl(this);
        InviteFriendPresenterImpl presenterImpl = (InviteFriendPresenterImpl) presenter;
        // Cached friend data and the cached first income page fill the screen before the four
        // network calls replace them.
        presenterImpl.loadCachedFriends(inviteType);
        showCachedProfit();
        presenterImpl.loadFriends(inviteType);
        presenterImpl.loadInviteList(inviteType);
        // pageIndex is 1 here, so this reply clears the cached income rows before adding fresh
        // ones.
        presenterImpl.loadProfit(pageIndex, inviteType);
        timer = new Timer();
        // First step after 3 s, then every 3 s until onDestroy cancels it.
        timer.schedule(new InviteFriendCatTimerTask(this), 3000, 3000);
    }

    /** The first income page as InviteFriendPresenterImpl.loadProfit stored it for this user and kind. */
    private void showCachedProfit() {
        // The key joins a prefix, the user id and the kind. For user 123 and kind "" it is
        // key_invite_profit_123. ApplicationBase.getUserInfo() must not be null here.
        String json = CacheDatabase.getInstance().get("key_invite_profit_" + ApplicationBase.getUserInfo().getUserid() + inviteType);
        // A blank or missing entry shows nothing, and the network page fills in later.
        if (CommonUtils.isNotBlank(json)) {
            // Parsed rows replace profitDetails only when the detail list is present.
            InviteFriendProfitBean cached = jsonParser.parse(json, InviteFriendProfitBean.class);
            if (cached != null && cached.getData() != null && cached.getData().getDetail() != null) {
                profitDetails.clear();
                profitDetails.addAll(cached.getData().getDetail());
                showItems();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if (faceHelper != null) {
            faceHelper.release();
            faceHelper.stopAnimation();
        }
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void setPresenter(InviteFriendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError netError) {
        // Errors go to handleErrorAction from BaseActivity; a null result does nothing.
        if (netError != null) {
            handleErrorAction(netError);
        }
    }

    @Override
    public void showFriendList(InviteFriendBean friendBean) {
        showCachedFriends(friendBean);
    }

    @Override
    public void showCachedFriends(InviteFriendBean friendBean) {
        // A reply without data keeps the block and lines already shown.
        if (friendBean == null || friendBean.getData() == null) {
            return;
        }
        // Kept so every later showItems puts the rewards block first.
        friendData = friendBean.getData();
        feedList.clear();
        if (friendData.getFeel_content() != null) {
            feedList.addAll(friendData.getFeel_content());
        }
        feedIndex = 0;
        // The tips line shows the first line of the new list, and the list rebuilds with the new
        // top block.
        showFeed();
        showItems();
    }

    private void showFeed() {
        if (tipsTv != null && !feedList.isEmpty()) {
            faceHelper.showFaces(tipsTv, feedList.get(feedIndex).getContent());
        }
    }

    /** The rewards block, then the invite explanations, then the income details. */
    private void showItems() {
        // Example: one top block, two explanations and five income rows give eight rows in that
        // order.
        items.clear();
        if (friendData != null) {
            items.add(friendData);
        }
        items.addAll(inviteDetails);
        items.addAll(profitDetails);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showProfit(InviteFriendProfitBean profitBean) {
        // Always ends the load-more spinner, whatever the reply holds.
        refreshLayout.finishLoadMore();
        List<InviteFriendProfitBean.DataBean.DetailBean> page = profitBean == null || profitBean.getData() == null
                ? null : profitBean.getData().getDetail();
        // A reply for page 1 replaces the rows; later pages append.
        if (pageIndex == 1) {
            profitDetails.clear();
        }
        // Example: page 1 brings 10 rows and pageIndex becomes 2. An empty page 2 marks no more
        // data and leaves pageIndex at 2.
        if (page == null || page.isEmpty()) {
            refreshLayout.setNoMoreData(true);
        } else {
            profitDetails.addAll(page);
            pageIndex++;
        }
        showItems();
    }

    @Override
    public void showProfitError() {
        // On failure pageIndex is unchanged, so the next pull asks for the same page again.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showInviteList(InviteFriendInviteBean inviteFriendInviteBean) {
        if (inviteFriendInviteBean == null) {
            return;
        }
        // Kept whole because a reward tap reads its middle tag.
        inviteBean = inviteFriendInviteBean;
        // Explanations are replaced, not appended, so a repeated load does not duplicate them.
        inviteDetails.clear();
        if (inviteBean.getData() != null && inviteBean.getData().getDetail() != null) {
            inviteDetails.addAll(inviteBean.getData().getDetail());
        }
        showItems();
    }

    /** A failed invite load keeps the explanations already shown. */
    @Override
    public void showInviteError() {
    }

    /** This screen shows no rank list (InviteFriendPresenterImpl.loadRankList is not called). */
    @Override
    public void showRank(InviteFriendRankBean areaBean) {
    }

    @Override
    public void showRankError() {
    }
}
