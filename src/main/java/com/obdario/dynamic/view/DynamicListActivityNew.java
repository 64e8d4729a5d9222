/*
 * Shows a pull-to-refresh list of blog posts with a hot tab and a new tab, whose rows live in two
 * static lists that a fresh BlogAdapter is wrapped around on each tab switch. loadBlogs sends a
 * page request built from the current tab, sex filter and offset, and onResult takes the replies
 * by task id: list pages, the publish-permission JSON and server deletes. The new tab first holds
 * posts read from the local database and then appends server pages after them. Broadcasts from
 * other screens patch single rows (upload failure, edit, delete, detail refresh) or reload the
 * lists. Row actions from the adapter open gift, share, comment and profile screens, or start a
 * delete or a re-upload.
 */
package com.obdario.dynamic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.callback.ParamsCallback;
import com.obdario.blog.biz.BlogJsonParser;
import com.obdario.localdb.BlogDao;
import com.obdario.localdb.TaskUploadDao;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.ImageLoaderManager;
import com.obdario.common.dialog.DialogMenuItem;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.adapter.BlogAdapter;
import com.obdario.dynamic.asynctask.BlogResultAsyncTask;
import com.obdario.dynamic.asynctask.CachedResultAsyncTask;
import com.obdario.dynamic.asynctask.PlainRequestAsyncTask;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.PermEntity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.network.api.HttpNet;
import com.obdario.network.api.NetworkUtil;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.view.activity.SetHelpActivity;
import com.weihua.tools.SharePreferenceHelp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 新版博客列表页。
 */
@Deprecated
public class DynamicListActivityNew extends BaseActivity implements ParamsCallback {

    /**
     * Static, so both lists outlive this activity instance for as long as the class stays loaded.
     * The adapters wrap these same list objects, so code that changes them must then call
     * notifyDataSetChanged on the matching adapter.
     */
    public static List<BlogEntity> hotBlogs = new ArrayList();
    public static List<BlogEntity> newBlogs = new ArrayList();

    private PullToRefreshListView refreshListView;
    private ListView listView;
    /**
     * Start index of the next page to request. It is reset to 0 on tab switch, filter change and
     * pull-down, and onResult advances it only when a non-empty result string arrives.
     */
    private int offset = 0;
    private int pageSize = 20;
    /**
     * Sent with every page request; the filter dialog sets "0" for all, "1" for the male-only item
     * and "2" for the female-only item.
     */
    private String sexFilter = "0";
    /**
     * Neither this field nor queryKey is ever reassigned in this class, so both go out as empty
     * strings in every request.
     */
    private String queryId = "";
    /**
     * Either "hot" or "new". onResult, updateBlogItem and the list-refresh broadcast read it to
     * pick which list and adapter to touch.
     */
    String listType = "hot";
    private String queryKey = "";
    private BlogAdapter hotAdapter = null;
    private BlogAdapter newAdapter = null;
    /**
     * Parsed publish permission. It is replaced by the permission branch of onResult and by the
     * publish-button click, and falls back to an empty PermEntity when parsing fails.
     */
    private PermEntity permEntity = null;
    /**
     * Scratch list for entries read from the local blog table. It is copied to the front of
     * newBlogs and cleared on each local reload.
     */
    private List<BlogEntity> localBlogs = new ArrayList();

    Button filterButton;
    /**
     * Row picked by the last gift, comment, delete or avatar action. The delete dialog, the delete
     * reply and the item-changed broadcast all act on it.
     */
    private BlogEntity currentBlog;
    /**
     * Stays -1 until a gift, comment or avatar action stores a row position. The item-changed
     * broadcast does not refetch while it is -1.
     */
    private int currentIndex = -1;

    /**
     * Startup order: show the cached hot list, ask for permissions, wire the views, request page 0
     * of the hot tab, register for blog broadcasts, then fill newBlogs from the local database.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_blog_layout);
        setRootViewFitsSystemWindows(false);
        getSystemBarTintManager().setStatusBarTintEnabled(false);
        // 状态栏占位高度
        View statusBarView = findViewById(R.id.statusBarTintView);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // The placeholder takes the status bar height only while tint is enabled, and the call
        // just above turns tint off.
        layoutParams.height = getSystemBarTintManager().isStatusBarTintEnabled() ? getStatusBarHeight(this) : 0;
        statusBarView.setLayoutParams(layoutParams);

        BlogJsonParser parser = new BlogJsonParser();
        List<BlogEntity> list = new ArrayList<BlogEntity>();
        String res = PrefsStore.getString("blogList", "");
        // The cache is the raw hot-tab result string that onResult saves after a non-empty first
        // page, so the hot tab shows the last known posts before the network reply arrives.
        hotBlogs = parser.parseBlogList(res);// 先读取缓存的博客列表

        /**
         * 调用接口取博客权限
         */
        PlainRequestAsyncTask task = new PlainRequestAsyncTask(this);
        // The reply is handled by the permission branch of onResult, which stores the raw JSON
        // under "blogPerm" for the publish button to read.
        task.executeTask(new String[0]);

        filterButton = (Button) findViewById(R.id.leftButton);
        filterButton.setOnClickListener(clickListener);

        findViewById(R.id.rightButton).setOnClickListener(clickListener);
        findViewById(R.id.img_blog_title_one).setOnClickListener(clickListener);
        findViewById(R.id.img_blog_title_two).setOnClickListener(clickListener);

        /**
         * 博客列表
         */
        refreshListView = (PullToRefreshListView) findViewById(R.id.plv_blog_list);
        listView = refreshListView.getRefreshableView();
        refreshListView.setShowIndicator(false);
        refreshListView.setOnRefreshListener(this.refreshListener);
        // Only pull from the top is allowed. Bottom loading is started by lastItemVisibleListener,
        // and onResult restores this mode afterwards.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnLastItemVisibleListener(this.lastItemVisibleListener);

        // The adapter holds the same hotBlogs list object that onResult later clears and refills
        // in place.
        hotAdapter = new BlogAdapter(this, hotBlogs, actionListener, false);

        listView.setAdapter(hotAdapter);

        listView.setOnItemClickListener(new DynamicItemClickListener(this));
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(null);
        // listType is still "hot" here, so this first reply goes to hotBlogs with offset 0.
        loadBlogs();

        IntentFilter intentFilter_msg = new IntentFilter();
        intentFilter_msg.addAction(BroadcastActions.ACTION_BLOG_ITEM_CHANGED);
        intentFilter_msg.addAction(BroadcastActions.ACTION_BLOG_LIST_REFRESH);
        intentFilter_msg.addAction(BroadcastActions.ACTION_BLOG_RELOAD);
        intentFilter_msg.addAction(BroadcastActions.ACTION_BLOG_MODIFIED);
        intentFilter_msg.addAction(BroadcastActions.ACTION_BLOG_UPLOAD_FAILED);
        // Registered here and unregistered in finish, so the pair follows this activity's
        // lifetime.
        registerReceiver(this.blogReceiver, intentFilter_msg);

        loadLocalBlogs();
    }

    /**
     * Rebuilds the head of the new tab from the local blog table. Both lists are cleared first, so
     * a repeated call does not duplicate rows, and any server pages already in newBlogs are
     * dropped too.
     */
    private void loadLocalBlogs() {
        if (localBlogs != null) {
            localBlogs.clear();
        }
        if (newBlogs != null) {
            newBlogs.clear();
        }
        BlogDao blogdao = BlogDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance)
                .getStringValue("userid"));

        TaskUploadDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance)
                .getStringValue("userid"));

        // newBlogs was just cleared, so inserting at index 0 makes the stored entries the first
        // rows. Server pages are appended after them. For example, 2 stored entries plus a 20-item
        // page give 22 rows.
        List<BlogEntity> stored = blogdao.getBlogs(3, 1);
        if (stored.size() > 0) {
            if (localBlogs != null) {
                localBlogs.addAll(stored);
                newBlogs.addAll(0, localBlogs);
            }
        }
    }

    /**
     * 广播接收者
     */
    BroadcastReceiver blogReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every branch compares the action string, so an intent with a null action would throw
            // here. Only the five actions added to the filter in onCreate are delivered.
            if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_ITEM_CHANGED)) {
                // 重新获取当前博客的详情
                if (currentIndex != -1) {
                    if (currentBlog != null) {
                        fetchBlogDetail(currentBlog.getId(), currentIndex);
                    }
                }

            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_RELOAD)) {
                reloadBlogs();
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_UPLOAD_FAILED)) {
                String blogId = intent.getStringExtra("blogid");
                AppLogs.log("=====失败taskId=====" + blogId);
                // Linear search by id through newBlogs only. The first match is marked with status
                // 2, which the delete dialog treats as a local-only row, and the loop stops there.
                if (!StringUtils2.isEmpty(blogId) && newBlogs != null) {
                    int length = newBlogs.size();
                    for (int i = 0; i < length; i++) {
                        BlogEntity blogEntity = newBlogs.get(i);
                        AppLogs.log("=====失败 entity.getId()=====" + blogEntity.getId());
                        if (blogEntity.getId().equals(blogId)) {
                            blogEntity.setIsUploadSuccess(2); // 根据ID设置为失败
                            newBlogs.set(i, blogEntity);
                            newAdapter.replaceBlog(i, blogEntity);
                            newAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_MODIFIED)) {
                String taskId = intent.getStringExtra("taskId");
                if (!StringUtils2.isEmpty(taskId)) {
                    // A missing extra reads as 0, which takes the edit path. Only the value 1
                    // deletes.
                    int modifyIndex = intent.getIntExtra("o_index", 0);
                    if (modifyIndex == 1) {// 删除
                        int length = newBlogs.size();
                        for (int i = 0; i < length; i++) {
                            BlogEntity blogEntity = newBlogs.get(i);
                            if (blogEntity == null) {
                                continue;
                            }
                            // The row is removed by index and the loop breaks at once, so shifting
                            // indices after the removal are never read.
                            if (blogEntity.getId().equals(taskId)) {
                                newBlogs.remove(i);
                                break;
                            }
                        }
                        newAdapter.notifyDataSetChanged();
                    } else {// 编辑
                        // The edited entity from the intent replaces the matching row in both
                        // newBlogs and the adapter. No notifyDataSetChanged is called on this
                        // path.
                        BlogEntity blogEntity = (BlogEntity) intent.getSerializableExtra("blogEntity");
                        int length = newBlogs.size();
                        for (int i = 0; i < length; i++) {
                            if (newBlogs.get(i).getId().equals(taskId)) {// 确认博客在列表中的位置
                                newBlogs.set(i, blogEntity);
                                newAdapter.replaceBlog(i, blogEntity);
                                break;
                            }
                        }
                    }
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_LIST_REFRESH)) {
                // Only the adapter of the visible tab is notified. The other tab picks up changes
                // when its adapter is rebuilt on the next switch.
                if (listType.equals("hot")) {
                    if (hotAdapter != null) {
                        hotAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (newAdapter != null) {
                        newAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * 删除博客
     *
     * @param blog_id
     */
    private void deleteBlog(String blog_id) {
        // The blog id is the only argument. The lists are trimmed later, when the delete reply
        // reaches onResult with taskId 2.
        BlogResultAsyncTask blogResultAsyncTask = new BlogResultAsyncTask(this);
        blogResultAsyncTask.executeTask(new String[]{blog_id});
    }

    /**
     * Relies on currentBlog having been set by the delete action (104) before the dialog opens,
     * since the OK handler reads its status and id rather than the blogId argument, except on the
     * server path.
     */
    private void showDeleteDialog(final String blogId) {
        CustomDialog cd = new CustomDialog(DynamicListActivityNew.this);
        cd.setTitle("温馨提示");
        cd.setMessage("确定要删除此条动态吗");
        cd.setCancelable(true);
        cd.setButtonText("确定删除", "取消", null);
        cd.setDialogListener(DialogEnum.DialogType.ok_cancel,
                new CustomDialog.DialogEventListener() {
                    @Override
                    public void EventActivated(DialogEnum.DialogPick pc,
                            CustomDialog source, Object extra, Object extracc) {
                        if (DialogEnum.DialogPick.ok.equals(pc)) {
                            // Status 0 goes through the server delete task, and the lists are
                            // trimmed when that reply comes back in onResult. Any other status
                            // (1 set on retry, 2 set on upload failure) is removed only from the
                            // local upload queue and blog table, and the rows are dropped at once.
                            if (currentBlog.getIsUploadSuccess() == 0) {

                                deleteBlog(blogId);
                            } else {
                                TaskUploadDao taskdao = TaskUploadDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                                BlogDao blogdao = BlogDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                                taskdao.deleteTask(currentBlog.getId());
                                blogdao.deleteBlog(currentBlog.getId());
                                // contains and remove use BlogEntity's equals. The entry is
                                // removed from whichever static list holds it, and only that
                                // list's adapter is notified.
                                if(hotBlogs.contains(currentBlog)) {
                                    hotBlogs.remove(currentBlog);
                                    hotAdapter.notifyDataSetChanged();
                                }
                                if(newBlogs.contains(currentBlog)) {
                                    newBlogs.remove(currentBlog);
                                    newAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
        cd.show();
    }


    @Override
    public void finish() {
        super.finish();

        // Runs after super.finish. The back key never calls finish (it goes to the home screen
        // instead), so the receiver stays registered while the activity is merely in the
        // background.
        unregisterReceiver(blogReceiver);

    }

    ChatActionListener actionListener = new ChatActionListener() {
        @Override
        public void onAction(int actionId, Object blogItem, Object extra, Object extra2) {
            // Action ids 101 to 106 come from BlogAdapter through this listener. Every branch
            // except 102 casts blogItem to BlogEntity, and 101, 103, 105 and 106 also unbox extra as an
            // Integer row position.
            if(actionId==101){//赠送礼物
                currentBlog = (BlogEntity) blogItem;
                // extra is unboxed to int, so a null extra would throw a NullPointerException
                // here. The same holds for 103, 105 and 106.
                currentIndex = (Integer) extra;
                Intent it = new Intent(DynamicListActivityNew.this,
                        GiftShopActivity.class);
                it.putExtra("userId", currentBlog.getUserid());
                it.putExtra("blogId", currentBlog.getId());
                startActivity(it);
            }
            if(actionId==102){//转发
                BlogEntity blogEntity=(BlogEntity) blogItem;
                Intent itent = new Intent(DynamicListActivityNew.this,
                        BlogShareView.class);
                itent.putExtra("fromView", "blog");
                // Only the share payload of the row is forwarded. The share screen opens with a
                // slide-up animation and no exit animation.
                itent.putExtra("blogEntity", blogEntity.getShare());
                startActivity(itent);
                overridePendingTransition(R.anim.activity_down_to_up, 0);
            }
            if(actionId==103){//查看评论
                currentBlog = (BlogEntity) blogItem;
                currentIndex = (Integer) extra;
                Intent intent = new Intent(DynamicListActivityNew.this,
                        Dynamic_CommentsList.class);
                intent.putExtra("dy_id", currentBlog.getId());
                intent.putExtra("dy_comments", currentBlog.getComments());
                intent.putExtra("dy_uid", currentBlog.getUserid());
                startActivity(intent);
            }
            if(actionId==104){//删除动态
                currentBlog = (BlogEntity) blogItem;
                showDeleteDialog(currentBlog.getId());
            }
            if(actionId==105){//失败-->>重新发表
                BlogEntity blogEntity = (BlogEntity)blogItem;
                // o_index is used as a position in newBlogs, so this action assumes it comes from
                // the new tab.
                int o_index = (Integer) extra;
                Intent addTask = new Intent(
                        BroadcastActions.ACTION_ADD_UPLOAD_TASK);
                // The task id is concatenated with "" so it always goes out as a String extra,
                // even when getId returns null.
                addTask.putExtra("event_tag", 10);
                addTask.putExtra("blogTaskId",blogEntity.getId()+"");
                ApplicationBase.instance.sendBroadcast(addTask);
                // Status 1 marks the row as being re-uploaded. A delete of this row then takes the
                // local-only path in the delete dialog.
                newBlogs.get(o_index).setIsUploadSuccess(1);
                newAdapter.notifyDataSetChanged();
            }
            if(actionId==106){//头像
                currentBlog = (BlogEntity) blogItem;
                currentIndex = (Integer) extra;
                // System accounts return early, so their avatars open no profile screen.
                if (com.google.android.gms.internal.AppHelper.isSystemAccount(currentBlog.getUserid())) {
                    return;
                }
                Intent intent = new Intent(DynamicListActivityNew.this,
                        UserInfoDetailActivity.class);
                intent.putExtra("userid", currentBlog.getUserid());
                startActivity(intent);
            }
        }

        @Override
        public void onAction(int actionId, Object actionData) {

        }
    };

    PullToRefreshBase.OnLastItemVisibleListener lastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {

            // This switches to bottom mode so the loading indicator shows at the list end.
            // onResult switches back after the page result.
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            // Calls setRefreshing(true) so the footer indicator shows at once, then requests the
            // next page. The current offset was already advanced by the last result, so after the
            // first page it asks from 20.
            refreshListView.setRefreshing(true);
            loadBlogs();
        }
    };

    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> revfreshView) {
            // Pulling down restarts at page 0. On the new tab the local rows are rebuilt first so
            // the fresh server page appends after them. On the hot tab onResult replaces the whole
            // list at offset 0 instead.
            offset = 0;
            if(listType!="hot"){
                newBlogs.clear();
                loadLocalBlogs();//加载本地博客
            }

            loadBlogs();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rightButton:// 发新博客
                    if (!NetworkUtil.isNetworkAvailable()) {
                        ToastUtils.showToast( "网络异常，请检查网络");
                        return;
                    }
                    // The decision uses the permission JSON cached by an earlier reply, because
                    // the refresh requested below answers asynchronously and only affects later
                    // clicks.
                    String permContent = PrefsStore.getString("blogPerm", "");
                    PermEntity permEntity = new PermEntity();
                    if (!StringUtils2.isEmpty(permContent)) {
                        JSONObject jsonObject = CommonUtils
                                .parseJsonObject(permContent, false);
                        // Any missing errno, non-zero errno, missing data or parse exception
                        // leaves permEntity as an empty PermEntity, which falls through to the
                        // publish screen.
                        if (jsonObject != null && jsonObject.has("errno")) {
                            try {
                                int errNo = jsonObject.getInt("errno");
                                if (errNo == 0 && jsonObject.has("data")) {
                                    JSONObject dataObject = CommonUtils
                                            .getJsonObject(jsonObject, "data");
                                    Gson gson = new Gson();
                                    if (dataObject != null
                                            && !StringUtils2.isEmpty(dataObject
                                            .toString())) {
                                        permEntity = gson.fromJson(
                                                dataObject.toString(),
                                                PermEntity.class);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    DynamicListActivityNew.this.permEntity = permEntity;
                    // 请求更新权限
                    DynamicListActivityNew.this.loadBlogPerm();

                    // Only a permission value of exactly "0" opens the help page with the
                    // server-given url. Any other value, or no blog_publish entry, opens the
                    // publish screen.
                    if (DynamicListActivityNew.this.permEntity != null
                            && DynamicListActivityNew.this.permEntity.getBlog_publish() != null
                            && DynamicListActivityNew.this.permEntity.getBlog_publish()
                            .getPerm().equals("0")) {
                        Intent intent2 = new Intent(DynamicListActivityNew.this, SetHelpActivity.class);
                        intent2.putExtra("url",
                                DynamicListActivityNew.this.permEntity.getBlog_publish()
                                        .getUrl());
                        startActivity(intent2);
                    } else {
                        Intent intent = new Intent(DynamicListActivityNew.this, Dynamic_PublicActivity.class);
                        intent.putExtra("tempindex", 0);
                        startActivity(intent);
                    }
                    break;
                case R.id.leftButton:

                    showFilterDialog();

                    break;
                // 左上角标题：热门
                case R.id.img_blog_title_one:
                    showHotTab();
                    break;
                // 左上角标题：最新
                case R.id.img_blog_title_two:
                    showNewTab();
                    break;
                default:
                    break;
            }

        }
    };

    private void loadBlogs() {
        CachedResultAsyncTask task = new CachedResultAsyncTask(DynamicListActivityNew.this);
        // The six values go out positionally as strings. The task therefore reads them by
        // position, and the order must stay as it is.
        task.execute(queryId, listType, sexFilter, String.valueOf(offset), String.valueOf(pageSize), queryKey);
    }

    /**
     * 切换到热门tab，更新左上角标题的背景
     */
    public void showHotTab() {
        // The adapter is rebuilt over the static hotBlogs on each switch. The list keeps showing
        // its old rows until onResult replaces them at offset 0.
        offset = 0;
        findViewById(R.id.img_blog_title_one).setBackgroundResource(
                R.drawable.ms_dynamic_menu_bg01);
        findViewById(R.id.img_blog_title_two).setBackgroundResource(0);

        listType = "hot";

        hotAdapter = new BlogAdapter(this, hotBlogs,
                actionListener,false);
        listView.setAdapter(hotAdapter);
        this.loadBlogs();
    }

    /**
     * newBlogs is not cleared here, so the page-0 result is appended to whatever the list already
     * holds. reloadBlogs and pull-down clear it first through loadLocalBlogs.
     */
    public void showNewTab() {
        listType = "new";
        offset = 0;
        findViewById(R.id.img_blog_title_one).setBackgroundResource(0);
        findViewById(R.id.img_blog_title_two).setBackgroundResource(
                R.drawable.ms_dynamic_menu_bg02);

        newAdapter = new BlogAdapter(this, newBlogs,
                actionListener,false);
        listView.setAdapter(newAdapter);
        this.loadBlogs();
    }

    /**
     * 重新加载本地博客并切换到最新tab。
     */
    public void reloadBlogs() {
        // The local reload must come first. It empties newBlogs, so the page-0 request made by
        // showNewTab appends to local rows only.
        loadLocalBlogs();
        showNewTab();
    }

    public void showFilterDialog() {
        ArrayList<DialogMenuItem> menuItems = new ArrayList<DialogMenuItem>(4);
        menuItems.add(new DialogMenuItem(0, "只看女生"));
        menuItems.add(new DialogMenuItem(1, "只看男生"));
        menuItems.add(new DialogMenuItem(2, "查看全部"));

        MenuDialog menuDialog = new MenuDialog(this);
        menuDialog.setTitle("筛选");
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.setItems(menuItems);
        menuDialog.setCanceledOnTouchOutside(true);

        menuDialog.setItemSelectedListener(new MenuDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemSelected(int position, MenuDialog dialog,
                    Object extra, Object cache) {
                // The new list is cleared because its results are appended. The hot list is left
                // for onResult to replace at offset 0.
                if (listType != "hot") {
                    newBlogs.clear();
                }

                switch (position) {
                    case 0:// 只看女生
                        // Each choice resets offset to 0 and reloads the current tab. Only the
                        // button label shows which filter is active.
                        sexFilter = "2";
                        offset = 0;

                        loadBlogs();

                        filterButton.setText("搜索(女)");

                        break;
                    case 1:// 只看男生
                        sexFilter = "1";
                        offset = 0;

                        loadBlogs();

                        filterButton.setText("搜索(男)");
                        break;
                    case 2:// 查看全部
                        sexFilter = "0";
                        offset = 0;

                        loadBlogs();

                        filterButton.setText("搜索");

                        break;
                    default:
                        break;
                }
            }
        });
        menuDialog.show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // go onto the desktop instead of finish current activity
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            // Returning true consumes the back key, so the default handler never finishes this
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadBlogPerm() {
        PlainRequestAsyncTask task = new PlainRequestAsyncTask(this);
        task.executeTask(new String[0]);
    }

    /**
     * The whole response JSON is parsed straight into a BlogEntity with the shared Gson. The row
     * at index is replaced in the list of the tab active when the reply arrives, so index must be
     * a valid position there.
     */
    private void updateBlogItem(final String json, final int index) {
        if (json != null) {
            Gson gson = ImageLoaderManager.gson;
            BlogEntity blogEntity = gson.fromJson(json, new TypeToken<BlogEntity>() {
            }.getType());
            if (blogEntity != null) {
                if (listType.equals("hot")) {
                    DynamicListActivityNew.hotBlogs.set(index, blogEntity);
                    hotAdapter.notifyDataSetChanged();
                } else {
                    DynamicListActivityNew.newBlogs.set(index, blogEntity);
                    newAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void fetchBlogDetail(String blogId, int index) {
        // Every request gets the shared xUtils headers, blog_id as a parameter, and a cache max
        // age of 0 so each call goes to the network.
        RequestParams params = new RequestParams("https://blognew." + "/blog_detail.php");
        HttpNet.applyXutilsHeaders(params);
        params.addBodyParameter("blog_id", blogId);
        params.setCacheMaxAge(0);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils2.isEmpty(result)) {
                    JSONObject jsonObject = CommonUtils.parseJsonObject(result, false);
                    if (jsonObject != null) {
                        // optInt returns 0 when errno is absent, so a reply without errno is also
                        // treated as success and applied.
                        int errorCode = jsonObject.optInt("errno");
                        if (errorCode == 0) {
                            updateBlogItem(result, index);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures only compute the error code. The row stays as it was.
                HttpNet.getXutilsErrorCode(ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onResult(int taskId, Map<String, Object> resultMap) {
        // taskId 0 carries a list page, 1 the publish permission and 2 a delete reply. Every reply
        // looks for its payload under "resultStr".
        if (taskId == 0) {
            // 获取博客数据
            String resultStr = (String) resultMap.get("resultStr");
            if (StringUtils2.isEmpty(resultStr)) {
                // An empty reply leaves both lists and offset unchanged. Pagination repeats the
                // same offset on the next request.
                PullToRefreshListView.refreshState = 1;
            } else {
                BlogJsonParser jsonParser = new BlogJsonParser();
                List<BlogEntity> blogs = jsonParser.parseBlogList(resultStr);

                if (listType.equals("hot")) {
                    // At offset 0 the hot list is replaced and its raw string cached only when the
                    // page is non-empty, so an empty first page keeps the old rows and the old
                    // cache.
                    if (offset == 0) {
                        if (blogs != null && blogs.size() > 0) {
                            hotBlogs.clear();
                            hotBlogs.addAll(blogs);
                            PrefsStore.putString( "blogList", resultStr);
                        }
                    } else {
                        if (blogs != null) {
                            hotBlogs.addAll(blogs);
                        }
                    }

                    hotAdapter.notifyDataSetChanged();

                } else {
                    // New-tab pages are always appended, even at offset 0, which is why callers
                    // clear newBlogs before requesting its first page.
                    if (blogs != null && blogs.size() > 0) {
                        newBlogs.addAll(blogs);
                    }

                    newAdapter.notifyDataSetChanged();
                }
                // The step is a fixed 20, matching pageSize. Three non-empty replies move offset
                // from 0 to 20, 40 and then 60, whatever the number of entries each reply held.
                offset += 20;
                PullToRefreshListView.refreshState = 2;
            }

            long last_time = System.currentTimeMillis();
            String label = last_time == 0 ? "" : dateFormat.format(new Date(last_time));
            refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            refreshListView.onRefreshComplete();
            // Both the empty and non-empty paths end here. The refresh indicator is closed and
            // top-pull mode restored, whichever end started the load.
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (taskId == 1) {// 博客发布权限
            String resultStr = (String) resultMap.get("resultStr");
            // The raw string is stored before parsing, even when empty. The publish button later
            // parses this same stored copy.
            PrefsStore.putString( "blogPerm", resultStr);
            PermEntity permEntity = new PermEntity();
            if (!StringUtils2.isEmpty(resultStr)) {
                JSONObject jsonObject = CommonUtils.parseJsonObject(resultStr, false);
                if (jsonObject != null && jsonObject.has("errno")) {
                    try {
                        int errNo = jsonObject.getInt("errno");
                        if (errNo == 0 && jsonObject.has("data")) {
                            JSONObject dataObject = CommonUtils.getJsonObject(
                                    jsonObject, "data");
                            Gson gson = new Gson();
                            if (dataObject != null
                                    && !StringUtils2.isEmpty(dataObject.toString())) {
                                permEntity = gson
                                        .fromJson(dataObject.toString(),
                                                PermEntity.class);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // On any parse failure or error reply, this field becomes an empty PermEntity rather
            // than keeping the previous value.
            this.permEntity = permEntity;
        } else if (taskId == 2) {//删除
            String resultStr = (String) resultMap.get("resultStr");
            if (!StringUtils2.isEmpty(resultStr)) {
                JSONObject jsonObject=CommonUtils.parseJsonObject(resultStr,false);
                if (jsonObject != null && jsonObject.has("errno")) {
                    try {
                        int errNo;
                        errNo = jsonObject.getInt("errno");
                        if (errNo==0) {
                            // The server delete removes currentBlog from whichever static list
                            // holds it, so currentBlog must still be the row chosen for deletion
                            // when this reply arrives.
                            if(hotBlogs.contains(currentBlog)) {
                                hotBlogs.remove(currentBlog);
                                hotAdapter.notifyDataSetChanged();
                            }
                            if(newBlogs.contains(currentBlog)) {
                                newBlogs.remove(currentBlog);
                                newAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Formats the time of the latest list reply as month-day hour:minute for the pull-to-refresh
     * "last updated" label.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

}
