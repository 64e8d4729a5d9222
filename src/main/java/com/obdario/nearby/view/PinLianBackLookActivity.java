/*
 * Loads the list through the presenter when created and on each pull to refresh. onTextLoaded
 * turns the reply into one flat list shared with the adapter: a title row, then that day's user
 * rows. The reply's popup is kept for a later lock check, and its button drives the bottom button.
 * Presenter callbacks either reload the list (unlock) or edit rows in place (accost), and the
 * presenter is detached when the activity is destroyed.
 */
package com.obdario.nearby.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.view.SquareCheckDialog;
import com.obdario.common.entity.AccostResult;
import com.obdario.common.view.CommonTitleView;
import com.obdario.me.model.UnLockUserBean;
import com.obdario.nearby.adapter.BackLookAdapter;
import com.obdario.nearby.entity.BackLookBean;
import com.obdario.nearby.presenter.LookPresenter;
import com.obdario.nearby.presenter.LookPresenterImpl;
import com.obdario.nearby.presenter.LookView;
import com.obdario.view.BaseObdaRioActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 回看 (obdario://reviewlist): who looked at me, grouped by day. Each day is a title row with the
 * day's counts (BackLookAdapter type 0) followed by its users, two per row (type 1). The list is
 * reviewlist.php's reply (LookPresenterImpl.loadCheckStatus):
 * {"errno":0,"data":{"list":[{day fields of BackLookBean,"userlist":[BackLookBean...]}...],
 * "popup":DialogButton,"button":DialogButton}}. A locked user (is_show not "1") is checked first
 * (checkBackLook); when the check passes the reply's popup asks to unlock, its unlock button
 * unlocks the user (loadReviewList) and the list is loaded again.
 */
public class PinLianBackLookActivity extends BaseObdaRioActivity implements LookView {

    /**
     * Set through setPresenter while LookPresenterImpl is constructed; loadData casts it to
     * LookPresenterImpl.
     */
    LookPresenter presenter;
    BackLookAdapter adapter;
    /**
     * The same list the adapter was built with, so it is cleared and refilled in place and each
     * change is followed by notifyDataSetChanged.
     */
    private final List<BackLookBean> items = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private TextView bottomButton;
    /** Unlock popup of the last list reply; null when the reply had none. */
    private DialogButton popup;
    private final Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the presenter registers itself through setPresenter
        new LookPresenterImpl(this);
        setContentView(R.layout.activity_pinlian_back_look);

        CommonTitleView titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("回看");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(view -> finish());

        refreshLayout = findViewById(R.id.smartRefreshLayout);
        // The whole list comes in one reply, so only refresh is offered and it reloads everything.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> loadData());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Two columns for the user cards; BackLookSpanSizeLookup decides how many columns each row
        // takes.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        adapter = new BackLookAdapter(items);
        layoutManager.setSpanSizeLookup(new BackLookSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new BackLookItemClickListener(this));
        adapter.setOnItemChildClickListener(new BackLookChildClickListener(this));
        recyclerView.setAdapter(adapter);

        bottomButton = findViewById(R.id.tv_bottom_button);
        // The button's text, tag and visibility come from the reply's button in onTextLoaded.
        bottomButton.setOnClickListener(new TagLinkClickListener(this));

        // Runs last: the presenter registered itself above, and the reply handling needs the
        // refresh layout, adapter and bottom button set up first.
        loadData();
    }

    @Override
    protected void onDestroy() {
        // presenter stays null if setPresenter was never called.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    void loadData() {
        ((LookPresenterImpl) presenter).loadCheckStatus();
    }

    /** Opens the profile of an unlocked user. */
    void openUserInfo(BackLookBean bean) {
        Intent intent = new Intent(this, UserInfoDetailActivity.class);
        intent.putExtra("userid", bean.getUserid());
        intent.putExtra("KEY_USERINFODETAIL_AVATAR", CommonUtils.emptyIfNull(bean.getAvatar()));
        intent.putExtra("comefrom", "reviewlist");
        startMyActivity(intent);
    }

    @Override
    public void onTextLoaded(String text) {
        // Stopped first so the refresh spinner ends on every path, including parse and errno
        // failures.
        refreshLayout.finishRefresh();
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            // Text that is not JSON is reported as a network error; the shown list stays as it
            // was.
            handleErrorAction(new NetError(404, "网络异常，请检查网络"));
            return;
        }
        // A missing errno reads as 0 through optInt and counts as success.
        if (json.optInt("errno") != 0) {
            handleErrorAction(new NetError(json.optInt("errno"), json.optString("content")));
            return;
        }
        JSONObject data = json.optJSONObject("data");
        // Cleared only once the reply is valid; popup is reset too, so a popup from an earlier
        // reply is never offered.
        items.clear();
        popup = null;
        DialogButton button = null;
        if (data != null) {
            JSONArray days = data.optJSONArray("list");
            // A missing list leaves items empty.
            for (int i = 0; days != null && i < days.length(); i++) {
                JSONObject day = days.optJSONObject(i);
                if (day == null) {
                    continue;
                }
                // The whole day object, its userlist included, is mapped into the title row's
                // bean.
                BackLookBean title = gson.fromJson(day.toString(), BackLookBean.class);
                title.setItemType(0);
                items.add(title);
                JSONArray users = day.optJSONArray("userlist");
                // For a day with three users the rows get indexes 0, 1, 2: left, right, left.
                for (int j = 0; users != null && j < users.length(); j++) {
                    JSONObject user = users.optJSONObject(j);
                    if (user == null) {
                        continue;
                    }
                    BackLookBean bean = gson.fromJson(user.toString(), BackLookBean.class);
                    bean.setItemType(1);
                    // the column within the day: even left, odd right
                    bean.setAdapterIndex(j);
                    items.add(bean);
                }
            }
            // onBackLookResult shows nothing unless this reply carried a popup.
            if (data.optJSONObject("popup") != null) {
                popup = gson.fromJson(data.optJSONObject("popup").toString(), DialogButton.class);
            }
            if (data.optJSONObject("button") != null) {
                button = gson.fromJson(data.optJSONObject("button").toString(), DialogButton.class);
            }
        }
        adapter.notifyDataSetChanged();
        // Shown only for a non-blank text; a missing button, or no data at all, hides it.
        if (button != null && CommonUtils.isNotBlank(button.getText())) {
            bottomButton.setText(button.getText());
            bottomButton.setTag(button.getTag());
            bottomButton.setVisibility(View.VISIBLE);
        } else {
            bottomButton.setVisibility(View.GONE);
        }
    }

    /** The check for a locked user passed: the list's popup offers to unlock that user. */
    @Override
    public void onBackLookResult(BackLookBean bean) {
        // Without a popup from the last reply, or once the activity is closing, the passed check
        // shows nothing.
        if (popup == null || isFinishing()) {
            return;
        }
        SquareCheckDialog dialog = new SquareCheckDialog(this);
        dialog.setDialogButton(popup);
        // The listener is given the user the check passed for.
        dialog.setResultListener(new BackLookDialogListener(this, bean));
        dialog.show();
    }

    @Override
    public void onUnlockUserResult(String userId, UnLockUserBean bean) {
        // A blank message shows no toast; the list is reloaded either way, so the unlocked user's
        // row is rebuilt from a fresh reply.
        if (CommonUtils.isNotBlank(bean.getContent())) {
            ToastUtils.showToast(bean.getContent());
        }
        loadData();
    }

    @Override
    public void onAccostResult(AccostResult bean, String userId) {
        if (CommonUtils.isNotBlank(bean.getContent())) {
            ToastUtils.showToast(bean.getContent());
        }
        // the user now has a note from me: the card turns to chat
        for (BackLookBean item : items) {
            // Only user rows match; a user listed under several days has each of those rows
            // changed.
            if (item.getItemType() == 1 && TextUtils.equals(item.getUserid(), userId)) {
                item.setButton("chat");
                item.setFlag("3");
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(LookPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError netError) {
        // Failures also end the refresh spinner before the error is handled.
        refreshLayout.finishRefresh();
        handleErrorAction(netError);
    }
}
