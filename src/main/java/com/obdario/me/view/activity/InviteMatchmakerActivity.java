/*
 * Lists invited matchmakers page by page, in a title-plus-list layout built in code. loadPage asks
 * UserInfoPresenter for page number page. onInviteFriendPageLoaded appends the rows and decides
 * whether more may follow. The loading and hasMore flags stop scrolling from sending requests
 * twice or past the end.
 */
package com.obdario.me.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.NetError;
import com.seldalia.jinzuan.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.me.contract.InviteFriendView;
import com.obdario.me.contract.ProfilePresenter;
import com.obdario.me.contract.UserInfoPresenter;
import com.obdario.me.model.bean.InviteFriendUserBean;
import com.obdario.me.model.result.InviteFriendPageResult;
import com.obdario.me.view.adapter.InviteMatchmakerItemAdapter;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我邀请的红娘: the agent invite list (UserInfoPresenter.loadInviteFriends, 20 a page), opened from the
 * invite page's matchmaker_list_tv. The next page loads when the list is scrolled to its end after a
 * full page.
 */
public class InviteMatchmakerActivity extends BaseObdaRioActivity implements InviteFriendView {

    /**
     * A page at least this long means more may follow; a shorter one ends the paging.
     */
    private static final int PAGE_SIZE = 20;

    private ProfilePresenter presenter;
    private InviteMatchmakerItemAdapter adapter;
    /**
     * The next page to ask for, starting at 1; it advances only after a non-empty page.
     */
    private int page = 1;
    /**
     * Set while a request is out; both callbacks clear it.
     */
    private boolean loading;
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        CommonTitleView titleView = new CommonTitleView(this);
        root.addView(titleView);
        RecyclerView recyclerView = new RecyclerView(this);
        // Height 0 with weight 1 makes the list take all the space below the title.
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("邀请的红娘");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(v -> finish());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InviteMatchmakerItemAdapter(R.layout.adapter_invite_friend_item, new ArrayList<>());
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy > 0 skips the zero-distance calls RecyclerView makes after layout, so only a
                // real downward scroll to the bottom asks for more.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });

        // Its constructor must call setPresenter; until then loadPage does nothing.
        new UserInfoPresenter(this);
        loadPage();
    }

    private void loadPage() {
        // A skipped call leaves loading false, so a later scroll can try again.
        if (loading || !hasMore || presenter == null) {
            return;
        }
        loading = true;
        ((UserInfoPresenter) presenter).loadInviteFriends(page);
    }

    @Override
    public void onInviteFriendPageLoaded(InviteFriendPageResult.DataBean bean) {
        loading = false;
        List<InviteFriendUserBean> users = bean == null ? null : bean.getData();
        // An empty or missing page ends the paging without advancing page.
        if (users == null || users.isEmpty()) {
            hasMore = false;
            return;
        }
        // The adapter's rows are copied, extended and set back. After page 2, 20 rows plus 7 new
        // ones give 27 rows, hasMore false and page 3.
        List<InviteFriendUserBean> all = new ArrayList<>(adapter.getData());
        all.addAll(users);
        adapter.setNewData(all);
        hasMore = users.size() >= PAGE_SIZE;
        page++;
    }

    @Override
    public void setPresenter(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError netError) {
        // Clearing loading lets the next scroll retry the same page, since page did not advance.
        loading = false;
        handleErrorAction(netError);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }
}
