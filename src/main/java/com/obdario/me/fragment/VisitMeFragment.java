/*
 * Shows the "visitme" visitor list with three possible states: the list itself, a no-VIP view when
 * is_nobility is "0", or an empty view with button info. The root view and adapter are built once,
 * and the cached copy is shown at once. Each time the fragment becomes visible, a fetch runs, and
 * VisitMeTaskCallback refreshes the views and the cache. Row taps are handled in
 * VisitMeItemClickListener, which reaches back into the package-private presenter. Add-friend
 * results return through onAddFriendResult or onNetResult.
 */
package com.obdario.me.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.AppUtils;
import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.VisitorAdapter;
import com.obdario.chat.utils.ChatFunctionUtils;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.me.contract.AddFriendPresenterImpl;
import com.obdario.me.contract.AddFriendView;
import com.obdario.me.contract.AddFriendPresenter;
import com.obdario.me.view.view.VisitMeNoUser;
import com.obdario.me.view.view.VisitMeNoVip;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.nearby.model.bean.AddFriendResultBean;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 访问我的
 */
@EventMarker
public class VisitMeFragment extends BaseLazyFragment implements AddFriendView {

    private ListView listView;
    /**
     * Kept after the first inflation so that later onCreateView calls reuse the same view and
     * adapter.
     */
    private View rootView8;

    private List<VisitorEntity> visitors = new ArrayList<>();
    private GetVisitorListAsynacTaskNew.GetVisitorListBean bean;
    private VisitorAdapter adapter;

    /**
     * Package-private so VisitMeItemClickListener can call addFriend on it; assigned through
     * setPresenter during onCreate.
     */
    AddFriendPresenter presenter;
    /**
     * Used to request the list and to build the cache key "KEY_GET_VISITOR_LIST_visitme", which
     * VisitMeTaskCallback reads.
     */
    String source = "visitme";
    /**
     * Shown in place of the list when is_nobility is "0".
     */
    private VisitMeNoVip noVipView;
    /**
     * Shown only when there is no data and the bean carries button info.
     */
    private VisitMeNoUser noUserView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the presenter registers itself through setPresenter
        new AddFriendPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused root must leave its old parent before it is returned, because a view can belong
        // to only one parent.
        if (null != rootView8) {
            ViewGroup parent = (ViewGroup) rootView8.getParent();
            if (parent != null) {
                parent.removeView(rootView8);
            }
        } else {
            rootView8 = inflater.inflate(R.layout.activity_visitor_me_list, container, false);
            noVipView = rootView8.findViewById(R.id.visitMeNoVip);
            noVipView.setVisibility(View.GONE);
            noUserView = rootView8.findViewById(R.id.visitMeNoUser);
            noUserView.setVisibility(View.GONE);

            listView = rootView8.findViewById(R.id.lv_visitor_list);
            adapter = new VisitorAdapter(getActivity(), visitors, listener);
            // Gets this fragment so it can start activities and reach the presenter.
            adapter.setListener(new VisitMeItemClickListener(this));
            listView.setAdapter(adapter);

            // Draws the cached copy before the network result arrives; a blank or unparsable
            // string is skipped.
            CacheDatabase db = CacheDatabase.getInstance();
            String dataStr = AppUtils.queryDbValue(AppUtils.newStringBuilder("KEY_GET_VISITOR_LIST_"), source, db);
            if (CommonUtils.isNotBlank(dataStr)) {
                GetVisitorListAsynacTaskNew.GetVisitorListBean cacheBean = AppUtils.parseJsonObject(dataStr, GetVisitorListAsynacTaskNew.GetVisitorListBean.class);
                if (cacheBean != null) {
                    showVisitorList(cacheBean);
                }
            }
        }

        return rootView8;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Depends on onCreate having already set the presenter.
        presenter.destroy();
    }


    /**
     * 当前Fragment可见时
     */
    @Override
    public void onLazyLoadVisible() {
        Logger.log(TAG, "onLazyLoadVisible");
        // Fetches again each time the fragment becomes visible; the result goes to
        // VisitMeTaskCallback.
        new GetVisitorListAsynacTaskNew(source, new VisitMeTaskCallback(this)).executeTask(new String[0]);
    }

    /**
     * 当前Fragment不可见时
     */
    @Override
    public void onLazyLoadInvisible() {

    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> message) {
        super.onMessageEvent(message);
        // Both keys only redraw rows from the current visitors list and do not fetch again.
        switch (message.getKey()) {
            case "me_EVENT_CODE_007":
                if(adapter != null ) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case "me_EVENT_CODE_014":
                if (message.getValue() instanceof String) {
                    String friendId = (String) message.getValue();

                    if(adapter != null ) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    private void showMessageInfo(AddFriendResultBean result, String curUserId) {
        if (result.getMsg_info() != null && getActivity() != null) {
            ChatFunctionUtils.sendGiftMessage(getActivity(), curUserId, result.getGift_info(), result.getMsg_info(), result.getContent());
        }
    }

    ChatActionListener listener = new ChatActionListener() {

        @Override
        public void onAction(int action, Object data1, Object data2, Object data3) {
        }

        @Override
        public void onAction(int action, Object data) {

        }
    };

    /**
     * Hides all three views, then shows at most one. Non-empty data with is_nobility "0" shows
     * noVipView, and visitors is not refilled. Other non-empty data refills visitors and shows the
     * list. Empty data shows noUserView only when button_info is present; otherwise all three
     * views stay hidden.
     */
    void showVisitorList(GetVisitorListAsynacTaskNew.GetVisitorListBean bean) {
        noVipView.setVisibility(View.GONE);
        noUserView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        this.bean = bean;
        if (DisplayUtils.isNotEmpty(bean.getData())) {
            // Only the exact string "0" picks the no-VIP view; null or any other value shows the
            // list.
            if ("0".equals(bean.getIs_nobility())) {
                noVipView.setVisibility(View.VISIBLE);
                noVipView.setData(this.bean);
            } else {
                listView.setVisibility(View.VISIBLE);

                visitors.clear();
                visitors.addAll(bean.getData());

                adapter.notifyDataSetChanged();
            }
        } else {
            if (bean.getButton_info() != null) {
                noUserView.setVisibility(View.VISIBLE);
                noUserView.setButtonInfo(bean.getButton_info());
            }
        }
    }


    @Override
    public void onAddFriendResult(final AddFriendResultBean result, String userId) {
        if (getActivity() != null) {
            // A server-supplied dialog defers the gift message until confirm; cancel is disabled
            // and does nothing.
            if (result.getDialog() != null) {
                CenterCommonDialog dlg = new CenterCommonDialog(getActivity());
                dlg.setContent(CommonUtils.emptyIfNull(result.getDialog().getContent()));
                dlg.setCancelEnabled(false);
                dlg.setConfirmButton(CommonUtils.emptyIfNull(result.getDialog().getBtn_txt()), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMessageInfo(result, userId);
                    }
                });
                dlg.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dlg.show();
            } else {
                showMessageInfo(result, userId);
            }
        }
    }

    @Override
    public void setPresenter(AddFriendPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onNetResult(NetError error) {
        // Errors carrying an AddFriendResultBean go to ChatFunctionUtils, and the rest go to
        // handleErrorAction.
        if (error.getData() instanceof AddFriendResultBean) {
            ChatFunctionUtils.handleAddFriendResponse(error);
        } else {
            handleErrorAction(error);
        }
    }
}
