/*
 * Shows a paged list of families in a RecyclerView inside a SmartRefreshLayout, and can lay a
 * location-permission prompt over it. requestFamilyList starts FamilyQueryAsyncTask with the
 * current offset, page size, type and position. onResult (task id 101) passes the JSON to
 * parseFamilyList, which fills dataList, caches the first page per user and type, and updates the
 * host FamilyActivity header. Join outcomes arrive through onNetResult and onJoinResult, which
 * change the apply state of the matching list item. The constructor registers with EventBus, so
 * release() must be called once to unregister and detach the presenter.
 */
package com.obdario.chatroom.entity.binder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.WaitDialogTransparent;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.cache.db.CacheManager;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.FamilyActivity;
import com.obdario.family.asynctask.FamilyQueryAsyncTask;
import com.obdario.family.asynctask.JoinFamilyResultAsyncTask;
import com.obdario.family.data.bean.FamilyJoinResult;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.entity.FamilyInfoMembers;
import com.obdario.family.entity.FamilyListTitlebean;
import com.obdario.family.dialog.FamilyRecommendDialog;
import com.obdario.family.presenter.FamilyJoinView;
import com.obdario.family.presenter.FamilyPresenter;
import com.obdario.family.presenter.FamilyView;
import com.obdario.callback.ParamsCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@EventMarker
public class FamilyListFrameLayout extends FrameLayout implements ParamsCallback, FamilyJoinView {
    /**
     * List category, sent with every request and used as the cache key suffix; "new" and "sum" get
     * the location overlay, and "follow" gets an empty placeholder.
     */
    private String type;
    /**
     * Filled only through setPresenter; release() calls detach on it, so it must be set before
     * release runs.
     */
    FamilyView presenter;
    public MultiTypeAdapter adapter;
    ArrayList<Object> dataList = new ArrayList<>();
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * Start index of the next page. It grows by pageSize only after a network result that returned
     * families; after two such pages it is 40.
     */
    int offset = 0;
    private int pageSize = 20;
    private String position = "";
    /**
     * Set only by the one-argument constructor, after the delegated constructors finish, so it is
     * null for views inflated from XML and during construction; release() clears it.
     */
    private Context context;
    private FamilyListForRoomListBinder listBinder;
    private WaitDialogTransparent loadingDialog;
    /**
     * Last seen coarse-location state, compared against the value carried by EVENT_CODE_0112.
     */
    private boolean permissionGranted = true;

    public FamilyListFrameLayout(@NonNull Context context) {
        this(context, null);
        this.context = context;
    }

    public FamilyListFrameLayout(@NonNull Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamilyListFrameLayout(@NonNull Context context, @Nullable final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This class carries @EventMarker, so the check passes and the view always registers here;
        // release() is the matching unregister.
        if (FamilyListFrameLayout.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().register(this);
        }

        // The presenter object is not kept here; the presenter field is filled only when
        // setPresenter is called.
        new FamilyPresenter(this);
        LayoutInflater.from(context).inflate(R.layout.familylist_view, this);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshListener(new FamilyListFrameRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new FamilyListFrameLoadMoreListener(this));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MultiTypeAdapter(dataList);
        listBinder = new FamilyListForRoomListBinder();
        // type is still null at this point. A later setType reaches the binder (as its sort
        // type) only when the stored context is a FamilyActivity.
        listBinder.setSortType(type);
        listBinder.setOnItemClickListener(new FamilyListItemClickListener(this));

        // dataList holds two item kinds: FamilyInfo rows for listBinder and EmptyItem placeholders
        // for the empty binder.
        adapter.register(FamilyInfo.class, listBinder);
        adapter.register(FamilyListForRoomListEmptyBinder.EmptyItem.class, new FamilyListForRoomListEmptyBinder());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Uses the current offset, so it fetches the next page unless offset was reset to 0 first.
     */
    public void getFamilyList() {
        requestFamilyList();
    }

    public void getFamilyListCache() {
        if (!TextUtils.isEmpty(type)) {
            // The cache is keyed by user id plus type, for example "KEY_FAMILYLIST_TYPE_new".
            String result = CacheManager.forUser(ApplicationBase.getUserInfo().getUserid()).getString("KEY_FAMILYLIST_TYPE_" + type);
            if (!TextUtils.isEmpty(result)) {
                // cache=true keeps offset from advancing; at offset 0 the parse also rewrites this
                // same entry and clears the list first.
                parseFamilyList(result, true);
            }
        }
        // Runs even when nothing was cached, so the location overlay is always brought up to date.
        updateLocalEmptyState();
    }

    public int getOffset() {
        return offset;
    }

    public String getType() {
        return type;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> message) {
        switch (message.getKey()) {
            case "EVENT_CODE_0112":
                // The value is the new location-permission state; other keys and non-Boolean
                // values are ignored.
                if (message.getValue() != null && message.getValue() instanceof Boolean) {
                    if (CommonUtils2.shouldShowLocationPopup()
                            && Boolean.valueOf(permissionGranted) != message.getValue()
                            && ("new".equals(CommonUtils.emptyIfNull(type)) || "sum".equals(CommonUtils.emptyIfNull(type)))
                            ) {
                        // Offset 0 makes parseFamilyList clear the list and rewrite the cache
                        // instead of appending.
                        offset = 0;
                        requestFamilyList();
                    }
                }
                break;
        }
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * The sort type reaches the binder only when the view was built with a FamilyActivity through
     * the one-argument constructor; in all other cases only the field changes.
     */
    public void setType(String type) {
        this.type = type;
        if (listBinder != null && context != null && context instanceof FamilyActivity) {
            listBinder.setSortType(type);
        }
    }

    final void requestFamilyList() {
        // Parameters are strings in this order: offset, page size, type, position; at offset 20
        // this sends {"20", "20", type, position}.
        new FamilyQueryAsyncTask(this).executeTask(new String[]{"" + offset, "" + pageSize, StringUtils2.emptyToDefault(type), StringUtils2.emptyToDefault(position)});
    }

    final void showLoadingDialog() {
        // The field is replaced on each call, and onNetResult or onJoinResult dismisses and clears
        // it.
        loadingDialog = new WaitDialogTransparent(getContext());
        loadingDialog.shrink();
        loadingDialog.showWithAnimation();
    }

    /**
     * Detaches the presenter, drops the context, then unregisters from EventBus; call once,
     * because it needs a set presenter and a live registration.
     */
    public void release() {
        presenter.detach();
        if (context != null) {
            context = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setPresenter(FamilyView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError result) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Join-family data sets the item's apply state to 0, then does the first that applies:
        // shows the recommendation dialog, opens the tag URL, or toasts the message.
        if (result.getData() instanceof JoinFamilyResultAsyncTask.JoinFamilyInfo) {
            JoinFamilyResultAsyncTask.JoinFamilyInfo info = (JoinFamilyResultAsyncTask.JoinFamilyInfo) result.getData();
            updateApplyState(info.getFamilyId(), 0);
            if (info.getPopoInfo() != null) {
                if (getContext() != null) {
                    // Setting the flag to "1" also stops parseFamilyList from showing its own
                    // recommendation dialog later.
                    PreferenceHelper.getInstance().putString("common_key_show_family_recommend", "1");
                    FamilyRecommendDialog recommendDialog = new FamilyRecommendDialog(getContext());
                    recommendDialog.setRecommendBean(info.getPopoInfo());
                    recommendDialog.show();
                }
            } else if (!CommonUtils.isBlank(info.getTag())) {
                CommonUtils2.openUrl(getContext(), info.getTag());
            } else {
                ToastUtils.show(result.getMessage());
            }

        } else {
            ToastUtils.show(result.getMessage());
        }
    }

    @Override
    public void onJoinResult(FamilyJoinResult result) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // A join result sets the item's apply state to 2, shows the returned text and opens the
        // returned tag URL.
        updateApplyState(result.getFamilyId(), 2);
        ToastUtils.show(result.getContent());
        CommonUtils2.openUrl(getContext(), result.getTag());
    }

    /**
     * Returns true only when the overlay is shown: type is non-blank, the popup flag is on, type
     * is "new" or "sum", API level is 23 or higher, a context exists and coarse location is not
     * granted. Every other path hides the overlay and returns false; below API 23 it falls through
     * to the final hide.
     */
    public boolean updateLocalEmptyState() {
        if (CommonUtils.isBlank(type)) {
            findViewById(R.id.local_empty).setVisibility(View.GONE);
            return false;
        } else {
            if (CommonUtils2.shouldShowLocationPopup()) {
                if ("new".equals(type) || "sum".equals(type)) {
                    if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M){
                        if (getContext()!=null && !PermissionUtils.hasPermissions(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            // Recording the denial lets a later EVENT_CODE_0112 with true be seen
                            // as a change and trigger a reload.
                            permissionGranted = false;
                            // 判断是否需要动态申请
                            if (context != null && CommonUtils2.shouldShowHuaweiLocationPermission()) {
                                PreferenceHelper.getInstance().putLong("common_key_huawei_location_permisson_time", System.currentTimeMillis());
                                // Opens the permissions screen with request code 9911 and records
                                // the time first. It casts the stored context to Activity, so this
                                // path relies on the view having been built with an Activity.
                                ARouter.getInstance().build("/app/PermissionsActivity")
                                        .withString("KEY_PERMISSION", Manifest.permission.ACCESS_COARSE_LOCATION)
                                        .withInt("KEY_PERMISSION_KEY", 1)
                                        .navigation((Activity) context, 9911);
                            }
                            findViewById(R.id.local_empty).setVisibility(View.VISIBLE);
                            findViewById(R.id.local_empty_ll).setVisibility(View.VISIBLE);
                            // The button asks for the permission directly with request code 9922,
                            // but only when the host is FamilyActivity and the permission is still
                            // missing.
                            findViewById(R.id.open_local).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 判断是否需要动态申请
                                    if (context != null && context instanceof FamilyActivity && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions((FamilyActivity) context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 9922);
                                    }
                                }
                            });
                            // The prompt asks the user to enable location in system settings:
                            // nearby families for "new", same-city families for "sum".
                            if ("new".equals(type)) {
                                ((TextView) findViewById(R.id.empty_tv)).setText("需要到手机系统设置中，启用位置权限，才可以看到附近的家族");
                                ((TextView) findViewById(R.id.empty_tilte_tv)).setText("开启附近的功能");
                            } else if ("sum".equals(type)) {
                                ((TextView) findViewById(R.id.empty_tv)).setText("需要到手机系统设置中，启用位置权限，才可以看到同城的家族");
                                ((TextView) findViewById(R.id.empty_tilte_tv)).setText("开启同城的功能");
                            }
                            // The casts rely on the parent layouts in familylist_view; the margins
                            // 28dp and 42dp are converted to pixels for the device density.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.local_empty_ll).getLayoutParams();
                            params.topMargin = DensityUtil.dip2px(getContext(), 28.0F);
                            findViewById(R.id.local_empty_ll).setLayoutParams(params);
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) findViewById(R.id.open_local).getLayoutParams();
                            lp.topMargin = DensityUtil.dip2px(getContext(), 42.0F);
                            findViewById(R.id.open_local).setLayoutParams(lp);
                            return true;
                        } else {
                            permissionGranted = true;
                            findViewById(R.id.local_empty).setVisibility(View.GONE);
                            return false;
                        }
                    }
                }
            }
            findViewById(R.id.local_empty).setVisibility(View.GONE);
            return false;
        }
    }

    @Override
    public void onResult(int taskId, Map<String, Object> obj) {
        // Only task 101 is handled; other task ids leave the refresh indicators running.
        if (101 == taskId) {
            String resultStr = (String) obj.get("resultStr");
            if (!StringUtils2.isNullOrEmpty(resultStr)) {
                parseFamilyList(resultStr, false);
            } else {
                ToastUtils.show("网络异常，请检查网络");
            }
            // Both indicators are finished whichever one started the request, and also on an empty
            // result.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Changes only the first FamilyInfo whose id (null counted as the default string) equals
     * familyId; the "LOADING" payload asks for a partial rebind of that one row.
     */
    private void updateApplyState(String familyId, int applyState) {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i) instanceof FamilyInfo) {
                FamilyInfo familyInfo = (FamilyInfo) dataList.get(i);
                if (StringUtils2.emptyToDefault(familyInfo.getId()).equals(familyId)) {
                    familyInfo.setApplyState(applyState);
                    if (adapter != null) {
                        adapter.notifyItemChanged(i, "LOADING");
                    }
                    return;
                }
            }
        }

    }

    /**
     * Handles only errno 0. At offset 0 with families present, it caches the raw JSON and replaces
     * the list; otherwise it appends. An empty family_list leaves dataList as it was. A network
     * page at offset 20 with items is appended and moves offset to 40.
     */
    private void parseFamilyList(String resultJson, boolean cache) {
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            if (jsonObject.has("errno") && jsonObject.getInt("errno") == 0) {
                FamilyListTitlebean bean = new Gson().fromJson(resultJson, FamilyListTitlebean.class);
                if (bean != null) {
                    if (DisplayUtils.isNotEmpty(bean.getFamily_list())) {
                        if (offset == 0) {
                            CacheManager.forUser(ApplicationBase.getUserInfo().getUserid()).putString("KEY_FAMILYLIST_TYPE_" + type, resultJson);
                            dataList.clear();
                        }
                        dataList.addAll(bean.getFamily_list());
                        adapter.notifyDataSetChanged();
                        if (!cache) {
                            offset += pageSize;
                        }

                    }
                    // 家族为空时
                    if (dataList.size() == 0 && "follow".equals(type)) {
                        dataList.add(new FamilyListForRoomListEmptyBinder.EmptyItem());
                        adapter.notifyDataSetChanged();
                    }
                    if (!cache) {
                        // Cached replays skip the header update, so only network results change
                        // the user's family.
                        updateMembers(bean);
                    }
                    // Shown at most once, because the "1" flag blocks it here and onNetResult sets
                    // the same flag.
                    if (bean.getPopo_info() != null && getContext() != null && !"1".equals(PreferenceHelper.getInstance().getStringOr("common_key_show_family_recommend", "0"))) {
                        PreferenceHelper.getInstance().putString("common_key_show_family_recommend", "1");
                        FamilyRecommendDialog recommendDialog = new FamilyRecommendDialog(getContext());
                        recommendDialog.setLayoutVisible(false);
                        recommendDialog.setRecommendBean(bean.getPopo_info());
                        recommendDialog.show();
                    }
                }
                updateLocalEmptyState();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Runs only inside FamilyActivity. A myfamily with a non-empty name becomes the user's family;
     * otherwise the user's family is cleared. The header is updated either way, even when
     * member_list is empty.
     */
    private void updateMembers(FamilyListTitlebean bean) {
        if (getContext() != null && getContext() instanceof FamilyActivity) {
            FamilyInfoMembers membersBean = new FamilyInfoMembers();
            if (DisplayUtils.isNotEmpty(bean.getMember_list())) {
                membersBean.setMember_list(bean.getMember_list());
            }
            FamilyInfo familyInfo = bean.getMyfamily();
            if (familyInfo != null && !StringUtils2.isNullOrEmpty(familyInfo.getName())) {
                membersBean.setMyfamily(familyInfo);
                if (ApplicationBase.getUserInfo() != null) {
                    ApplicationBase.getUserInfo().setFamily(familyInfo);
                }
            } else {
                if (ApplicationBase.getUserInfo() != null) {
                    ApplicationBase.getUserInfo().setFamily(null);
                }
            }
            ((FamilyActivity) getContext()).headView.setFamilyInfo(membersBean);
        }
    }

}
