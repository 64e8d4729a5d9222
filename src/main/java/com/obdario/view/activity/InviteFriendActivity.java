/*
 * Invite-friends screen that shows the friend data's "feel" lines one at a time in the tips line.
 * Cached friend data is loaded first and fresh data second, and both replace the list through
 * showCachedFriends. A Timer started in onCreate (first tick after 3 s, then every 3 s) runs
 * InviteFriendTimerTask off the main thread. Each tick reaches the handler as message 100, which
 * advances the index modulo the list size. onDestroy cancels the timer, drops queued messages and
 * detaches the presenter.
 */
package com.obdario.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.obdario.view.BaseActivity;
import com.obdario.view.model.bean.InviteFriendBean;
import com.obdario.view.model.bean.InviteFriendInviteBean;
import com.obdario.view.model.bean.InviteFriendProfitBean;
import com.obdario.view.model.bean.InviteFriendRankBean;
import com.obdario.view.presenter.InviteFriendPresenter;
import com.obdario.view.presenter.InviteFriendPresenterImpl;
import com.obdario.view.presenter.InviteFriendView;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.seldalia.jinzuan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The invite-friends screen: loads the friend data (cache first, then fresh) and rolls the
 * "feel" lines of the reply through the tips line, one step per timer tick
 * (InviteFriendTimerTask posts message 100 while resumed and with two or more lines).
 * Its class name is the share source name of the invite shares.
 */
public class InviteFriendActivity extends BaseActivity implements InviteFriendView {
    InviteFriendPresenter presenter;
    final List<InviteFriendBean.DataBean.FeelContent> feedList = new ArrayList<>();
    /**
     * Written on the main thread in onResume and onPause and read from the Timer thread, so
     * volatile makes each change visible there.
     */
    volatile boolean resumed;
    /** Page and month the profit list loads next (InviteFriendRefreshListener). */
    int pageIndex = 1;
    String requestParam = "";
    private int feedIndex;
    private TextView tipsTv;
    private Timer timer;

    /**
     * Bound to the main looper, so message 100 posted from the Timer thread updates the TextView
     * on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100 && !feedList.isEmpty()) {
                // With three lines the index goes 0, 1, 2, 0. The empty check above also avoids a
                // modulo by zero.
                feedIndex = (feedIndex + 1) % feedList.size();
                showFeed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        tipsTv = findViewById(R.id.invite_tips_tv);
        NewCommonTitleView titleView = findViewById(R.id.commonTitleView);
        if (titleView != null) {
            titleView.setLeftIvClickListener(v -> finish());
        }
        new InviteFriendPresenterImpl(this);
        ((InviteFriendPresenterImpl) presenter).loadCachedFriends("");
        ((InviteFriendPresenterImpl) presenter).loadFriends("");
        timer = new Timer();
        // First step after 3 s, then every 3 s until onDestroy cancels it.
        timer.schedule(new InviteFriendTimerTask(this), 3000, 3000);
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
        // Cancelling stops new ticks. Removing messages drops a message 100 already queued, so it
        // cannot reach a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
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
    }

    @Override
    public void showFriendList(InviteFriendBean friendBean) {
        showCachedFriends(friendBean);
    }

    @Override
    public void showCachedFriends(InviteFriendBean friendBean) {
        // Replacing the list also resets the index to 0, so it stays in range when the new list is
        // shorter.
        feedList.clear();
        if (friendBean != null && friendBean.getData() != null && friendBean.getData().getFeel_content() != null) {
            feedList.addAll(friendBean.getData().getFeel_content());
        }
        feedIndex = 0;
        showFeed();
    }

    /**
     * Shows the line at the current index; nothing changes when the list is empty.
     */
    private void showFeed() {
        if (tipsTv != null && !feedList.isEmpty()) {
            tipsTv.setText(feedList.get(feedIndex).getContent());
        }
    }

    @Override
    public void showProfit(InviteFriendProfitBean profitBean) {
    }

    @Override
    public void showProfitError() {
    }

    @Override
    public void showInviteList(InviteFriendInviteBean inviteFriendInviteBean) {
    }

    @Override
    public void showInviteError() {
    }

    @Override
    public void showRank(InviteFriendRankBean areaBean) {
    }

    @Override
    public void showRankError() {
    }
}
