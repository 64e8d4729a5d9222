/*
 * Shows a paged ranking of LiveUsersEntity for one live user and order type in a pull-to-refresh
 * list. On view creation it fills the adapter from a JSON cache in PrefsStore. Becoming visible or
 * pulling requests a page of 20 through UserOrderListTask, and onResult parses the reply. A first
 * page broadcasts its top entry and lists and caches the rest, while later pages are appended;
 * pageOffset links requests and replies.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.GsonHolder;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.live.adapter.LiveUsersAdapter;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.livestream.asynctask.UserOrderListTask;
import com.rensavio.android.sdk.helper.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserOrderListFragment extends BaseUserOrderListFragment implements ParamsCallback {
    /**
     * Start index of the next page to request; it grows by 20 after each reply that carries data.
     */
    private int pageOffset;
    private String liveUserId = "";
    private LinkedList<LiveUsersEntity> users = new LinkedList<>();
    /**
     * Mode restored on the list when the fragment becomes visible; onResult sets it to BOTH after
     * each reply with tag 101.
     */
    private PullToRefreshBase.Mode listMode = PullToRefreshBase.Mode.BOTH;
    private LiveUsersAdapter adapter;
    private ChatActionListener itemListener = new ChatActionListener() {
        @Override
        public void onAction(int actionType, Object data) {
            // Action 4 with a non-null entity opens CarStoreActivity; the entity itself is not
            // passed to it.
            if (actionType == 4) {
                if ((LiveUsersEntity) data != null && getActivity() != null) {
                    Intent i = new Intent(getActivity(), CarStoreActivity.class);
                    getActivity().startActivity(i);
                }

            }
        }

        @Override
        public void onAction(int actionType, Object data, Object extra1, Object extra2) {
            // Action 100 asks for the user card by broadcast, and is skipped for entries whose
            // ranking_invisible is 1.
            if (actionType == 100) {
                LiveUsersEntity item = (LiveUsersEntity) data;
                if (item != null) {
                    if ("1".equals(item.getRanking_invisible())) {
                        return;
                    }
                    Intent intent = new Intent("Show_live_userinfo");
                    intent.putExtra("liveLookUserid", item.getUserid());
                    intent.putExtra("liveNickname", item.getNickname());
                    ApplicationBase.appContext.sendBroadcast(intent);
                }
            }
        }
    };


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new LiveUsersAdapter(getActivity(), this.users, this.itemListener, 1, "");
        // The arguments bundle must be set, or getArguments() returns null and this line throws.
        this.liveUserId = this.getArguments().getString("liveUserId");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        this.getListView().setAdapter(this.adapter);
        // The cache key joins a fixed prefix, the live user id and the order type, so each user
        // and ranking kind keeps its own list; onResult writes under the same key.
        String CacheKey = "UserOrderList1118" + liveUserId + orderType;
        String lastOrderList = PrefsStore.getString(CacheKey, "");

        boolean hasCache = false;
        List<LiveUsersEntity> liveUsersEntities = null;
        // An empty stored string means there is no cache; Gson can still yield null or an empty
        // list, and that also counts as no cache.
        if (!"".equals(lastOrderList)) {
            liveUsersEntities = GsonHolder.gson.fromJson(lastOrderList, new OrderListTypeToken(this).getType());
            hasCache = liveUsersEntities != null && !liveUsersEntities.isEmpty();
        }

        if (hasCache) {
            // Uses the same layout as a first page from the server: with 5 cached entries, entries
            // 1 to 4 reach the adapter.
            if (liveUsersEntities.size() > 0) {
                // The first entry is shown separately, the list holds the rest.
                adapter.setUsers(liveUsersEntities.subList(1, liveUsersEntities.size()));
                adapter.notifyDataSetChanged();
            }

        }

        return rootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
    }



    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only LiveUsersEntity items react; unlike action 100, this broadcast carries no nickname
        // and ignores ranking_invisible.
        Object clickedItem = parent.getAdapter().getItem(position);
        if (clickedItem != null && clickedItem instanceof LiveUsersEntity) {
            LiveUsersEntity item = (LiveUsersEntity) clickedItem;

            if (item != null) {
                Intent intent = new Intent("Show_live_userinfo");
                intent.putExtra("liveLookUserid", item.getUserid());
                ApplicationBase.appContext.sendBroadcast(intent);
            }
        }
    }

    public void onStop() {
        super.onStop();
    }

    private void requestOrderList() {
        // The page size matches the 20 that onResult adds to pageOffset.
        int pageSize = 20;

        UserOrderListTask task = new UserOrderListTask(this, 101);
        // All arguments are sent as strings: live user id, order type, offset and size, for
        // example offset 40 and size 20 for the third page.
        task.startTask(liveUserId, orderType,
                String.valueOf(this.pageOffset),
                String.valueOf(pageSize)
        );
    }

    @Override
    public void onResult(int tag, Map<String, Object> dataMap) {
        if (tag == 101) {
            String resultStr = (String) dataMap.get("resultStr");

            if (StringUtils2.isNotNullOrEmpty(resultStr)) {
                JSONObject json = CommonUtils.parseJsonObject(resultStr, false);
                if (json != null) {
                    JSONArray array = json.optJSONArray("data");
                    // A missing or empty data array does not advance pageOffset.
                    if (array != null && array.length() > 0) {
                        List<LiveUsersEntity> liveUsersEntities  = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<LiveUsersEntity>>() {
                        }.getType());
                        if (liveUsersEntities != null ) {
                            if (pageOffset == 0) {
                                // The first page: its first entry is broadcast, the rest is listed and cached.
                                Intent intent = new Intent("user_order_first");
                                // The first entry must be Serializable for this cast to succeed.
                                intent.putExtra("UsersEntity", (Serializable) liveUsersEntities.get(0));
                                ApplicationBase.appContext.sendBroadcast(intent);

                                adapter.setUsers(liveUsersEntities.subList(1, liveUsersEntities.size()));
                                // The raw array string is cached, so the next onCreateView
                                // restores this first page.
                                PrefsStore.saveString("UserOrderList1118" + liveUserId + orderType, array.toString());

                            } else if (liveUsersEntities.size() > 0) {
                                adapter.addUsers(liveUsersEntities);
                            }

                            adapter.notifyDataSetChanged();
                        }
                        // The offset grows by 20 for each non-empty array, even when fewer entries
                        // came back or parsing gave null, for example 0, 20, 40 over three pull
                        // ups.
                        this.pageOffset += 20;
                    } else if (pageOffset == 0) {
                        // An empty first page still broadcasts user_order_first, only without the
                        // UsersEntity extra.
                        Intent intent = new Intent("user_order_first");
                        ApplicationBase.appContext.sendBroadcast(intent);
                    }

                } else if (pageOffset == 0) {
                    // The same bare broadcast goes out when the reply does not parse as a JSON
                    // object.
                    Intent intent = new Intent("user_order_first");
                    ApplicationBase.appContext.sendBroadcast(intent);
                }
            }

            // Refresh completion and the mode reset run for every tag-101 reply, including empty
            // or failed ones.
            final PullToRefreshListView listView = this.getListView();
            if (listView != null) {
                // onRefreshComplete is delayed by 1000 ms on a Handler bound to the current
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000L);
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            this.listMode = PullToRefreshBase.Mode.BOTH;

        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 0 sends the reply down the first-page path: broadcast, replace and cache.
        this.pageOffset = 0;
        this.requestOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull up keeps pageOffset, so it fetches the page after the last one received.
        this.requestOrderList();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            PullToRefreshBase<ListView> listView = this.getListView();
            if (listView != null) {
                // Ends any pending refresh before the stored mode is put back on the list.
                if (this.listMode == PullToRefreshBase.Mode.BOTH) {
                    listView.onRefreshComplete();
                }

                listView.setMode(this.listMode);
            }

            // Each time the fragment becomes visible it requests at the current pageOffset. Only
            // onPullDownToRefresh resets it to 0.
            if (listView != null) {
                this.requestOrderList();
            }
        }
    }


}
