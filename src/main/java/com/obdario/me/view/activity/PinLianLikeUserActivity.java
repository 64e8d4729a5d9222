package com.obdario.me.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.AccostResult;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.view.CommonTitleView;
import com.obdario.me.contract.InteractionPresenter;
import com.obdario.me.contract.InteractionPresenterImpl;
import com.obdario.me.contract.InteractionView;
import com.obdario.me.model.UnLockUserBean;
import com.obdario.me.model.bean.LikeUserListBean;
import com.obdario.me.view.adapter.LikeUserAdapter;
import com.obdario.me.view.view.PinLianLikeUserHeaderItemView;
import com.obdario.nearby.entity.BackLookBean;
import com.obdario.nearby.model.bean.NearlistDialogBean;
import com.obdario.nearby.view.PinLianTopTipsView;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动，喜欢: the users of one like list (favoritedlist.php, type listType, 20 a page from offset
 * page), two per row under a header that switches the list: "like_me" 喜欢我的, "my_like" 我喜欢的,
 * "mutual_like" 相互喜欢. The list given as "listType" opens first (else "like_me"). The list's
 * dialog config (nearlist_dialog.php with comefrom listType) gives the top tips and the unlock
 * popup: a locked user (is_show not "1") is checked (checkFavorited); when the check passes the
 * popup's buttons are shown, its unlock link unlocks the user (loadLikeMeUsers) and the list is
 * loaded again.
 */
public class PinLianLikeUserActivity extends BaseObdaRioActivity implements InteractionView {

    static final String[] LIST_TYPES = {"like_me", "my_like", "mutual_like"};
    static final String[] LIST_NAMES = {"喜欢我的", "我喜欢的", "相互喜欢"};
    static final int PAGE_SIZE = 20;

    InteractionPresenter presenter;
    LikeUserAdapter adapter;
    /** The shown list, sent as the list type and as the accost source. */
    String listType;
    /** Offset of the next page: 0 for a fresh load, advanced by each page that has rows. */
    int page = 0;
    private final List<BackLookBean> users = new ArrayList<>();
    private final List<PinLianLikeUserHeaderItemView> headerItems = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private PinLianTopTipsView topTipsView;
    /** Dialog config of the shown list; its buttons make the unlock popup. */
    private NearlistDialogBean.DataBean dialogData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the presenter registers itself through setPresenter
        new InteractionPresenterImpl(this);
        setContentView(R.layout.activity_pinlian_like_user);
        listType = getIntent().getStringExtra("listType");
        if (TextUtils.isEmpty(listType)) {
            listType = LIST_TYPES[0];
        }

        CommonTitleView titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("喜欢");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(view -> finish());

        topTipsView = findViewById(R.id.topTipsView);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new PinLianRefreshListener(this));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        adapter = new LikeUserAdapter(R.layout.adapter_like_user_content, users);
        adapter.addHeaderView(createHeader());
        layoutManager.setSpanSizeLookup(new PinLianSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new PinLianItemClickListener(this));
        adapter.setOnItemChildClickListener(new PinLianChildClickListener(this));
        recyclerView.setAdapter(adapter);

        selectList(listType);
    }

    private View createHeader() {
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LIST_TYPES.length; i++) {
            final String type = LIST_TYPES[i];
            PinLianLikeUserHeaderItemView item = new PinLianLikeUserHeaderItemView(this);
            item.setIcon(type);
            item.setNameText(LIST_NAMES[i]);
            item.setOnClickListener(view -> {
                if (!TextUtils.equals(type, listType)) {
                    selectList(type);
                }
            });
            header.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            headerItems.add(item);
        }
        return header;
    }

    /** Shows the list of that type from its first page. */
    void selectList(String type) {
        listType = type;
        for (int i = 0; i < LIST_TYPES.length; i++) {
            if (TextUtils.equals(LIST_TYPES[i], type)) {
                headerItems.get(i).setSelectedStyle();
            } else {
                headerItems.get(i).setNormalStyle();
            }
        }
        // my own likes show the liked flag, the others the accost / chat button
        adapter.setMode(TextUtils.equals(type, "my_like") ? 1 : 0);
        users.clear();
        adapter.notifyDataSetChanged();
        dialogData = null;
        ((InteractionPresenterImpl) presenter).loadNearlistDialog(listType);
        page = 0;
        loadData();
    }

    void loadData() {
        ((InteractionPresenterImpl) presenter).loadLikeUserList(listType, page);
    }

    /** Opens the profile of an unlocked user. */
    void openUserInfo(BackLookBean bean) {
        Intent intent = new Intent(this, UserInfoDetailActivity.class);
        intent.putExtra("userid", bean.getUserid());
        intent.putExtra("KEY_USERINFODETAIL_AVATAR", CommonUtils.emptyIfNull(bean.getAvatar()));
        intent.putExtra("comefrom", listType);
        startMyActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void onLikeUserList(LikeUserListBean bean, int start) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (start != page) {
            // an answer for a list or page no longer shown
            return;
        }
        if (start == 0) {
            users.clear();
        }
        List<BackLookBean> data = bean.getData();
        if (data != null && !data.isEmpty()) {
            users.addAll(data);
            page = start + PAGE_SIZE;
        }
        refreshLayout.setNoMoreData(data == null || data.size() < PAGE_SIZE);
        adapter.notifyDataSetChanged();
    }

    /** The check for a locked user passed: the list's popup offers to unlock that user. */
    @Override
    public void onBackLookStatus(BackLookBean backLookBean) {
        if (dialogData == null || isFinishing()) {
            return;
        }
        final PinLianDialogCallback callback = new PinLianDialogCallback(this, backLookBean);
        CenterCommonDialog dialog = new CenterCommonDialog(this)
                .setTitleText(CommonUtils.emptyIfNull(dialogData.getTitle()))
                .setContent(CommonUtils.emptyIfNull(dialogData.getBody()));
        List<NearlistDialogBean.Button> buttons = dialogData.getButton();
        if (buttons != null && buttons.size() >= 2) {
            final NearlistDialogBean.Button cancel = buttons.get(0);
            final NearlistDialogBean.Button ok = buttons.get(1);
            dialog.setCancelButton(cancel.getText(), view -> callback.onResult(0, cancel.getTag()));
            dialog.setOkButton(ok.getText(), view -> callback.onResult(0, ok.getTag()));
        } else if (buttons != null && buttons.size() == 1) {
            final NearlistDialogBean.Button ok = buttons.get(0);
            dialog.setOkButton(ok.getText(), view -> callback.onResult(0, ok.getTag()));
        }
        dialog.show();
    }

    @Override
    public void onAccostResult(AccostResult result, String userId, String msg) {
        if (CommonUtils.isNotBlank(result.getContent())) {
            ToastUtils.showToast(result.getContent());
        }
        // the user now has a note from me: the card turns to chat
        for (BackLookBean user : users) {
            if (TextUtils.equals(user.getUserid(), userId)) {
                user.setButton("chat");
                user.setFlag("3");
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUnlockUser(String userId, UnLockUserBean unLockUserBean) {
        if (CommonUtils.isNotBlank(unLockUserBean.getContent())) {
            ToastUtils.showToast(unLockUserBean.getContent());
        }
        page = 0;
        loadData();
    }

    @Override
    public void onNearlistDialog(NearlistDialogBean bean) {
        dialogData = bean.getData();
        if (dialogData != null && dialogData.getTop_tips() != null) {
            topTipsView.setData(dialogData.getTop_tips());
            topTipsView.setVisibility(View.VISIBLE);
        } else {
            topTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(InteractionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError netError) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (netError.getData() instanceof NearlistDialogBean) {
            // the list has no dialog config: no tips, no unlock popup
            topTipsView.setVisibility(View.GONE);
            return;
        }
        handleErrorAction(netError);
    }
}
