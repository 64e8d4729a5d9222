/*
 * Shows the signed-in user's followed accounts in a paged list and keeps that list in step with
 * follow-state changes made elsewhere. Pages come from FocusListTask through loadPage, and a
 * cached first page is read from per-user storage in loadCache; both hand their results to the
 * base class's ListCallback. registerBinders sets up each row to open a profile or to cancel the
 * follow through CancelFocusTask. onMessageEvent looks for one event key and uses it to remove,
 * update or refetch a row.
 */
package com.obdario.me.view.fragment;

import android.content.Intent;
import android.view.View;

import app.log.AppUtils;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.obdario.cache.db.CacheManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.list.callback.ListCallback;
import com.obdario.me.asynctask.FocusListTask;
import com.obdario.me.model.bean.FocusBean;
import com.obdario.me.view.adapter.binder.MyFollowBinder;
import com.obdario.nearby.asynctask.CancelFocusTask;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.callback.AscTaskCallback;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventMarker
public class MyFollowFragment extends RelationFragment<UserBaseInfo> {
    /**
     * Used only by loadCache, and there it runs on an io scheduler thread rather than the main
     * thread.
     */
    private GsonParser parser = new GsonParser();

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> message) {
        // Calls the base class first so its own event handling runs before the one key handled
        // here.
        super.onMessageEvent(message);
        String key = message.getKey();
        // c stays 65535 for every key except "EVENT_CODE_0076". The hash test is a quick
        // pre-check, and equals confirms the match.
        char c = 65535;
        if (key.hashCode() == -1593872276 && key.equals("EVENT_CODE_0076")) {
            c = 0;
        }
        // The event value must be a String user id. Values of any other type are ignored.
        if (c == 0 && message.getValue() instanceof String) {
            String userId = (String) message.getValue();
            if (!CommonUtils.isBlank(userId)) {
                // The user is looked up only when a config bean under "userid" exists. Otherwise
                // userInfo stays null and the event changes nothing.
                UserInfo userInfo = AppUtils.loadConfigBean(ApplicationBase.instance, "userid") == null ? null : AppUtils.loadUserField(ApplicationBase.instance, "userid", userId);
                if (userInfo != null) {
                    // Searches the list for the first UserBaseInfo row with this user id. For
                    // example, with rows [u1, u2] and an event for u2 whose isfollowed is "0", the
                    // search stops at i = 1, removes u2, calls notifyItemRemoved(1) and sets
                    // found, so no refresh follows.
                    modifyItems((items, adapter) -> {
                        boolean found = false;
                        int i = 0;
                        while (true) {
                            if (i >= items.size()) {
                                break;
                            }
                            Object listItem = items.get(i);
                            if (listItem instanceof UserBaseInfo) {
                                UserBaseInfo userBaseInfo = (UserBaseInfo) listItem;
                                if (CommonUtils.emptyIfNull(userId).equals(userBaseInfo.getUserid())) {
                                    // "0" and "3" drop the row and "1" copies the value into it.
                                    // Any other value changes nothing but still counts as found.
                                    if ("0".equals(userInfo.getIsfollowed())) {
                                        items.remove(userBaseInfo);
                                        // The notification uses index i, and i is still the
                                        // removed row's position because the loop breaks right
                                        // after the removal.
                                        adapter.notifyItemRemoved(i);
                                    } else if ("1".equals(userInfo.getIsfollowed())) {
                                        userBaseInfo.setIsfollowed(CommonUtils.emptyIfNull(userInfo.getIsfollowed()));
                                        adapter.notifyItemChanged(i);
                                    } else if ("3".equals(userInfo.getIsfollowed())) {
                                        items.remove(userBaseInfo);
                                        adapter.notifyItemRemoved(i);
                                    }
                                    found = true;
                                    break;
                                }
                            }
                            i++;
                        }
                        // When the last row has just been removed, the base class is asked to show
                        // its empty view.
                        if (DisplayUtils.isEmpty(items)) {
                            MyFollowFragment.this.updateEmptyView();
                        }
                        // If the user has no row here, the list is fetched again so a newly
                        // followed user can appear.
                        if (!found) {
                            MyFollowFragment.this.refresh();
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void registerBinders(MultiTypeAdapter multiTypeAdapter) {
        MyFollowBinder myFollowBinder = new MyFollowBinder();
        // The follow button carries its row's UserBaseInfo as its view tag. A click with any other
        // tag is ignored.
        myFollowBinder.setFollowListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() instanceof UserBaseInfo) {
                    UserBaseInfo userBaseInfo = (UserBaseInfo) view.getTag();
                    // Loading is shown before the cancel task starts. DelFollowCallback receives
                    // the fragment, the row and the id so it can act on the result.
                    MyFollowFragment.this.showLoading();
                    // emptyIfNull turns a null id into an empty string, and that string is passed
                    // to the task as its only argument.
                    String userId = CommonUtils.emptyIfNull(userBaseInfo.getUserid());
                    new CancelFocusTask(new DelFollowCallback(MyFollowFragment.this, userBaseInfo, userId)).executeTask(new String[]{userId});
                }
            }
        });
        myFollowBinder.setOnItemClickListener((view, clickedItem) -> {
            if (clickedItem instanceof UserBaseInfo) {
                UserBaseInfo userBaseInfo = clickedItem;
                // System accounts never open a profile. The Intent is started only through
                // BaseActivity.startMyActivity, so any other host context does nothing.
                if (!com.google.android.gms.internal.AppHelper.isSystemAccount(userBaseInfo.getUserid()) && (MyFollowFragment.this.getContext() instanceof BaseActivity)) {
                    Intent intent = new Intent(MyFollowFragment.this.getContext(), UserInfoDetailActivity.class);
                    intent.putExtra("userid", userBaseInfo.getUserid());
                    intent.putExtra("userInfo", userBaseInfo);
                    ((BaseActivity) MyFollowFragment.this.getContext()).startMyActivity(intent);
                }
            }
        });
        // Only UserBaseInfo rows are registered with this adapter.
        multiTypeAdapter.register(UserBaseInfo.class, myFollowBinder);
    }

    @Override
    protected void loadCache(ListCallback<UserBaseInfo> listCallback) {
        // The callback is held weakly so this async load does not keep it alive. If it has been
        // collected, the result is dropped.
        final WeakReference weakReference = new WeakReference<>(listCallback);
        Observable.create(new ObservableOnSubscribe<List<UserBaseInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UserBaseInfo>> emitter) throws Exception {
                // The cache is keyed by the current user's id, so each account reads its own
                // stored follow list.
                String json = CacheManager.forUser(ApplicationBase.getUserInfo().getUserid()).getString("KEY_MY_FOLLOW_DATA");
                ArrayList<UserBaseInfo> arrayList = new ArrayList<>();
                if (CommonUtils.isNotBlank(json)) {
                    FocusBean focusBean = MyFollowFragment.this.parser.parse(json, FocusBean.class);
                    if (focusBean != null) {
                        if (DisplayUtils.isNotEmpty(focusBean.getData())) {
                            // A list stays empty when the JSON is blank, the parse returns null,
                            // or the data is empty. An empty list is still emitted, so the
                            // callback always receives an answer on success.
                            arrayList = focusBean.getData();
                        }
                        // The button bean is set from the cached response even when its data list
                        // is empty.
                        MyFollowFragment.this.setButtonBean(focusBean.getButton());
                    }
                }
                emitter.onNext(arrayList);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            if (weakReference.get() != null) {
                ((ListCallback) weakReference.get()).onListLoaded(list, 0);
            }
        }, throwable -> throwable.printStackTrace());
    }

    @Override
    protected void loadPage(final int page, int pageSize, ListCallback<UserBaseInfo> listCallback) {
        // Held weakly for the same reason as in loadCache.
        final WeakReference weakReference = new WeakReference<>(listCallback);
        new FocusListTask(new AscTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                // A result that is not a FocusBean reaches neither callback method.
                if (baseBean instanceof FocusBean) {
                    FocusBean focusBean = (FocusBean) baseBean;
                    if (baseBean.getErrno() == 0) {
                        // The user's following count is overwritten with the server's total on
                        // every successful page, not only the first.
                        ApplicationBase.getUserInfo().setFollowing(String.valueOf(focusBean.getCount()));
                        // The button bean comes from page 0 only. Later pages leave it as it is.
                        if (page == 0) {
                            MyFollowFragment.this.setButtonBean(focusBean.getButton());
                        }
                        if (weakReference.get() != null) {
                            ((ListCallback) weakReference.get()).onListLoaded(focusBean.getData(), page);
                        }
                    } else if (weakReference.get() != null) {
                        ((ListCallback) weakReference.get()).onError(new NetError(focusBean.errno, focusBean.content));
                    }
                }
            }
        }).executeTask(new String[]{String.valueOf(page)});
    }
}
