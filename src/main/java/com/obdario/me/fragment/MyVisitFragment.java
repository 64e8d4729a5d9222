/*
 * Shows the "myvisit" visitor list and lets the user open a visitor's profile, start a chat, send
 * an accost request or add a friend. The first onCreateView inflates the layout, wires the adapter
 * and click handling, and at once shows any copy cached in CacheDatabase. Each time the fragment
 * becomes visible, a GetVisitorListAsynacTaskNew fetch runs. MyVisitTaskCallback passes a
 * successful result to showVisitorList and rewrites the cache. Add-friend requests go through the
 * presenter, and their outcome comes back through onAddFriendResult or onNetResult.
 */
package com.obdario.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.accost.AccostResultCallback;
import com.obdario.accost.AccostSender;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.adapter.VisitorAdapter;
import com.obdario.chat.utils.ChatFunctionUtils;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.me.contract.AddFriendPresenterImpl;
import com.obdario.me.contract.AddFriendView;
import com.obdario.me.contract.AddFriendPresenter;
import com.obdario.me.view.view.MyVisitNoUser;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.nearby.model.bean.AddFriendResultBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 我访问的
 */
@EventMarker
public class MyVisitFragment extends BaseLazyFragment implements AddFriendView {

    private ListView listView;
    /**
     * Kept after the first inflation, so later onCreateView calls return the same view, with its
     * adapter and list contents intact.
     */
    private View rootView7;

    /**
     * The adapter holds this same list object, so showVisitorList clears and refills it in place
     * rather than replacing it.
     */
    private List<VisitorEntity> visitors = new ArrayList<>();
    /**
     * Last result shown; handed to noUserView when the list is empty.
     */
    private  GetVisitorListAsynacTaskNew.GetVisitorListBean bean;
    private VisitorAdapter adapter;

    /**
     * Assigned through setPresenter while AddFriendPresenterImpl is built in onCreate; onDetach
     * calls destroy on it.
     */
    private AddFriendPresenter presenter;
    /**
     * Picks which list the fetch asks for and ends the cache key; MyVisitTaskCallback reads it to
     * build "KEY_GET_VISITOR_LIST_myvisit".
     */
    String source = "myvisit";
    private MyVisitNoUser noUserView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the presenter registers itself through setPresenter
        new AddFriendPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, so a reused root is removed from its old container
        // before it is returned again; adding a view that still has a parent throws
        // IllegalStateException.
        if (null != rootView7) {
            ViewGroup parent = (ViewGroup) rootView7.getParent();
            if (parent != null) {
                parent.removeView(rootView7);
            }
        } else {
            rootView7 = inflater.inflate(R.layout.activity_visitor_list, container, false);

            listView = rootView7.findViewById(R.id.listView);
            noUserView = rootView7.findViewById(R.id.myVisitNoUser);
            // Hidden until showVisitorList decides between the list and the empty view.
            noUserView.setVisibility(View.GONE);
            adapter = new VisitorAdapter(getActivity(), visitors, listener);
            adapter.setListener(new BaseItemBinder.OnItemClickListener<VisitorEntity>() {
                @Override
                public void OnItemClick(View view, VisitorEntity visitorEntity) {
                    // Rows without an entity are ignored.
                    if (visitorEntity == null) {
                        return;
                    }
                    switch (view.getId()) {
                        case R.id.cl_item_root://查看用户资料
                            // Taps on a row whose user id AppHelper.isSystemAccount accepts do not
                            // open a profile.
                            if (AppHelper.isSystemAccount(visitorEntity.getUserid())) {
                                return;
                            }

                            Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                            intent.putExtra("comefrom", "my_visitor");
                            intent.putExtra("distance", "");
                            intent.putExtra("userid", visitorEntity.getUserid());
                            startActivity(intent);
                            break;
                        case R.id.tv_add_friend://添加好友
                            // With friend mode on, entries flagged isGoAccost get an accost
                            // request and the others open a chat. A failed request shows its
                            // message as a toast only when the message is non-empty, and success
                            // does nothing here.
                            if (AccostManager.getInstance().isFriendModeOn()) {
                                if (visitorEntity.isGoAccost()) {
                                    AccostSender sender = new AccostSender(getContext(), visitorEntity.getUserid(), "visitorlist");
                                    sender.sendAccostRequest(new AccostResultCallback() {
                                        @Override
                                        public void onSuccess(Object accostData) {
                                        }

                                        @Override
                                        public void onError(int errorCode, String message) {
                                            if (!TextUtils.isEmpty(message)){
                                                ToastUtils.show(message);
                                            }
                                        }
                                    });
                                } else {
                                    Intent chatIntent = new Intent(getContext(), NewChatActivity.class);
                                    chatIntent.putExtra("userid", visitorEntity.getUserid());
                                    startActivity(chatIntent);
                                }
                            } else {
                                // With friend mode off, an is_friend of "1" opens the chat
                                // directly; any other value asks the presenter to add the friend,
                                // and the answer arrives later in onAddFriendResult or
                                // onNetResult.
                                if ("1".equals(visitorEntity.getIs_friend())) {
                                    Intent chatIntent = new Intent(getContext(), NewChatActivity.class);
                                    chatIntent.putExtra("userid", visitorEntity.getUserid());
                                    startActivity(chatIntent);
                                } else {
                                    ((AddFriendPresenterImpl) presenter).addFriend(visitorEntity.getUserid(), "0");
                                }
                            }
                            break;
                    }
                }
            });
            listView.setAdapter(adapter);

            // The cached copy is drawn straight away, so the list is filled before the network
            // fetch returns. A blank string or one that does not parse leaves the views hidden.
            CacheDatabase db = CacheDatabase.getInstance();
            String dataStr = AppUtils.queryDbValue(AppUtils.newStringBuilder("KEY_GET_VISITOR_LIST_"), source, db);
            if (CommonUtils.isNotBlank(dataStr)) {
                GetVisitorListAsynacTaskNew.GetVisitorListBean cacheBean = AppUtils.parseJsonObject(dataStr, GetVisitorListAsynacTaskNew.GetVisitorListBean.class);
                if (cacheBean != null) {
                    showVisitorList(cacheBean);
                }
            }
        }

        return rootView7;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Relies on onCreate having run first, because the presenter is only assigned there.
        presenter.destroy();
    }

    @Override
    public void setPresenter(AddFriendPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * 当前Fragment可见时
     */
    @Override
    public void onLazyLoadVisible() {
        // Runs on every visibility change to visible, so each return to this tab fetches again;
        // the result goes to MyVisitTaskCallback.
        new GetVisitorListAsynacTaskNew(source, new MyVisitTaskCallback(this)).executeTask(new String[0]);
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
        // Both keys only redraw rows from the current visitors list and start no fetch. The null
        // check covers events that arrive before onCreateView has built the adapter.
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
        // Nothing is sent when the result has no msg_info or the fragment is no longer attached to
        // an activity.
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
     * Hides both views first, then shows exactly one. For example, a bean with 3 entries makes the
     * list visible and replaces visitors with those 3. Data that DisplayUtils does not judge
     * non-empty shows noUserView with the bean instead.
     */
    void showVisitorList(GetVisitorListAsynacTaskNew.GetVisitorListBean bean) {
        noUserView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        this.bean = bean;
        if (DisplayUtils.isNotEmpty(bean.getData())) {
            listView.setVisibility(View.VISIBLE);

            visitors.clear();
            visitors.addAll(bean.getData());

            // Needed after the in-place refill so the ListView rebinds its rows to the new
            // contents.
            adapter.notifyDataSetChanged();
        } else {
            noUserView.setVisibility(View.VISIBLE);
            noUserView.setData(this.bean);
        }
    }


    @Override
    public void onAddFriendResult(final AddFriendResultBean result, String userId) {
        // Results that arrive after the fragment has left its activity are dropped.
        if (getActivity() != null) {
            // When the server supplies a dialog, the gift message waits until the confirm button
            // is pressed. Cancel is disabled and its listener does nothing, so closing the dialog
            // another way sends nothing. Null content or button text becomes an empty string.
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
    public void onNetResult(NetError error) {
        // Errors that carry an AddFriendResultBean go to ChatFunctionUtils; all others fall back
        // to the base class's handleErrorAction.
        if (error.getData() instanceof AddFriendResultBean) {
            ChatFunctionUtils.handleAddFriendResponse(error);
        } else {
            handleErrorAction(error);
        }
    }
}
