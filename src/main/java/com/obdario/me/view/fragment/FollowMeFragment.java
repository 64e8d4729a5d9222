/*
 * Shows a paged list of users from FansListTask on top of RelationFragment, filling it first from
 * a per-user cache and then from the server. loadCache reads JSON stored under a fixed key on an
 * io thread and hands the parsed list to the callback on the main thread. loadPage fetches each
 * page and sends the time from the previous reply as the cursor for every page after the first.
 * Event-bus messages that carry a user id look up that user's stored record, then drop the row,
 * update it, or refresh the whole list when the id is not loaded. Tapping a row opens a detail
 * screen, and the follow button starts AddFollowWithObjAsyncTask.
 */
package com.obdario.me.view.fragment;

import android.content.Intent;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.google.android.gms.internal.AppHelper;
import com.obdario.callback.AscTaskCallback;
import com.obdario.cache.db.CacheManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.list.callback.ListCallback;
import com.obdario.me.asynctask.FansListTask;
import com.obdario.me.model.bean.FansBean;
import com.obdario.me.view.adapter.binder.FollowMeBinder;
import com.obdario.nearby.asynctask.AddFollowWithObjAsyncTask;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;

import app.log.AppUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName FollowMeFragment
 * @Description 关注我
 */
@EventMarker
public class FollowMeFragment extends RelationFragment<UserBaseInfo> {

    /**
     * 最后一项的时间字段（获取下页时，需传递）
     */
    private String        lastTime   = "0";

    /**
     * Used inside loadCache's background subscription to turn the cached JSON into a FansBean; one
     * instance is shared by every loadCache call.
     */
    private GsonParser jsonParser = new GsonParser();

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> messageEvent) {
        // The parent handler runs first, so it sees every event before the key check below.
        super.onMessageEvent(messageEvent);

        switch (messageEvent.getKey()){
            case "EVENT_CODE_0076":
                if (messageEvent.getValue() instanceof String){
                    String userId = (String) messageEvent.getValue();
                    if (CommonUtils.isBlank(userId)) {
                        return;
                    }

                    // A stored record is looked up only when a config bean for "userid" exists;
                    // otherwise userInfo stays null and the event is ignored.
                    UserInfo userInfo = null;
                    if (AppUtils.loadConfigBean(ApplicationBase.instance, "userid") == null) {
                        userInfo = null;
                    } else {
                        userInfo = AppUtils.loadUserField(ApplicationBase.instance, "userid", userId);
                    }

                    if (userInfo != null){

                        UserInfo baseInfo = userInfo;
                        // bindItems passes the adapter's item list together with the adapter, so
                        // each removal here is paired with a notify call at the same index i.
                        bindItems((items, adapter) -> {
                            boolean isBreak = false;
                            for (int i = 0; i < items.size(); i++) {
                                Object object = items.get(i);
                                if (object instanceof UserBaseInfo) {
                                    UserBaseInfo item = (UserBaseInfo) object;
                                    if (CommonUtils.emptyIfNull(userId).equals(item.getUserid())){
                                        // Flag values "0" and "2" drop the row and "1" copies the
                                        // flag into it; any other value leaves the row as it is
                                        // but still ends the search.
                                        if ("0".equals(baseInfo.getIsfollowed())) {
                                            items.remove(item);
                                            adapter.notifyItemRemoved(i);
                                        } else if ("1".equals(baseInfo.getIsfollowed())) {
                                            item.setIsfollowed(CommonUtils.emptyIfNull(baseInfo.getIsfollowed()));
                                            adapter.notifyItemChanged(i);
                                        } else if ("2".equals(baseInfo.getIsfollowed())) {
                                            items.remove(item);
                                            adapter.notifyItemRemoved(i);
                                        }
                                        // isBreak records that the user was found, even when none
                                        // of the branches above matched the flag.
                                        isBreak = true;
                                        break;
                                    }
                                }
                            }

                            // When the user is not among the loaded rows, the whole list is
                            // reloaded through refresh().
                            if (!isBreak){
                                refresh();
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    protected void registerBinders(MultiTypeAdapter adapter) {
        FollowMeBinder binder = new FollowMeBinder();
        binder.setFollowListener(view -> {
            Object object = view.getTag();
            if (object instanceof UserBaseInfo) {
                UserBaseInfo item = (UserBaseInfo) object;
                boolean isFollowed = false;
                // Rows flagged "1" or "2" set isFollowed and send nothing; "0", "3", null or any
                // other value fall through to a follow request.
                if ("1".equals(item.getIsfollowed()) || "2".equals(item.getIsfollowed())) {
                    isFollowed = true;
                } else if ("3".equals(item.getIsfollowed())) {
                } else if ("0".equals(item.getIsfollowed())) {
                }
                if (!isFollowed) {
                    // Loading is shown before the request starts, and AddFollowCallback is given
                    // this fragment, the row and the target id.
                    showLoading();
                    String targetUserId = CommonUtils.emptyIfNull(item.getUserid());
                    new AddFollowWithObjAsyncTask(new AddFollowCallback(this, item, targetUserId)).executeTask(new String[]{targetUserId});
                }
            }
        });
        binder.setOnItemClickListener((view, item) -> {
            if (item instanceof UserBaseInfo) {
                UserBaseInfo bean = item;
                // Rows whose id AppHelper reports as a system account do not open the detail
                // screen.
                if (AppHelper.isSystemAccount(bean.getUserid())){
                    return;
                }

                // The detail screen is started only when the host is a BaseActivity, through its
                // startMyActivity; in any other host the tap does nothing.
                if (getContext() instanceof BaseActivity) {
                    Intent intent = new Intent(getContext(), UserInfoDetailActivity.class);
                    intent.putExtra("userid", bean.getUserid());
                    intent.putExtra("userInfo",bean);
                    ((BaseActivity ) getContext()).startMyActivity(intent);
                }
            }
        });
        // One binder handles every UserBaseInfo row, both the follow button and row taps.
        adapter.register(UserBaseInfo.class, binder);
    }

    @Override
    protected void loadCache(ListCallback<UserBaseInfo> callback) {
        // The callback is held weakly so a pending load does not keep it reachable; the result is
        // dropped if the reference has been cleared by then.
        final WeakReference<ListCallback<UserBaseInfo>> reference = new WeakReference<>(callback);
        Observable.create(new ObservableOnSubscribe<List<UserBaseInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UserBaseInfo>> e) throws Exception {
                List<UserBaseInfo> fansList = new ArrayList<>();
                // The cache belongs to the signed-in user and is opened with the id from
                // ApplicationBase.getUserInfo().
                CacheManager fansCacheManager = CacheManager.getInstance(ApplicationBase.getUserInfo().getUserid());
                String cacheJson = fansCacheManager.getCache("KEY_FOLLOW_ME_DATA");
                if (CommonUtils.isNotBlank(cacheJson)) {
                    FansBean fansBean;
                    fansBean = jsonParser.parse(cacheJson, FansBean.class);
                    if (fansBean != null) {
                        // A missing or empty data list keeps the empty list, but the button bean
                        // is still applied, and it is applied from this io thread.
                        if (DisplayUtils.isNotEmpty(fansBean.getData())) {
                            fansList = fansBean.getData();
                        }
                        setButtonBean(fansBean.getButton());
                    }
                }

                // When nothing above throws, exactly one list is emitted, possibly empty, so the
                // callback still receives page 0 when there is no cache.
                e.onNext(fansList);
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(users -> {
                    if (reference.get() != null) {
                        reference.get().onListLoaded(users, 0);
                    }
                }, throwable -> {
                    // Failures are only printed, and the callback is never told about them.
                    throwable.printStackTrace();
                });
    }

    @Override
    protected void loadPage(int page, int limit, ListCallback<UserBaseInfo> callback) {
        final WeakReference<ListCallback<UserBaseInfo>> reference = new WeakReference<>(callback);
        // The task gets the page number and a cursor: "0" for page 0, otherwise lastTime from the
        // last successful reply, so page 2 after a reply with time 1500 sends "2" and "1500".
        new FansListTask(new AscTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean result) {
                // Replies of any other type are ignored, and the callback is then never called.
                if (result instanceof FansBean) {
                    FansBean fansBean = (FansBean) result;
                    if (result.getErrno() == 0) {
                        // On success, the user's follower count is overwritten with the reply's
                        // count, and the reply's time becomes the cursor for the next page.
                        ApplicationBase.getUserInfo().setFollowers(String.valueOf(fansBean.getCount()));
                        lastTime = String.valueOf(fansBean.getTime());

                        // Button data is taken only from the first page.
                        if (page == 0) {
                            setButtonBean(fansBean.getButton());
                        }
                        if (reference.get() != null) {
                            reference.get().onListLoaded(fansBean.getData(), page);
                        }
                    } else {
                        if (reference.get() != null) {
                            // A non-zero errno is passed on as a NetError built from the reply's
                            // errno and content.
                            reference.get().onError(new NetError(fansBean.errno, fansBean.content));
                        }
                    }
                }
            }
        }).executeTask(new String[]{String.valueOf(page), page == 0 ? "0" : lastTime});
    }
}
