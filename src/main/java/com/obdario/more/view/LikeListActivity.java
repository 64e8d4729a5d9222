/*
 * Shows two swipeable pull-to-refresh lists of users: the first is fetched with task 1001 and the
 * second with task 1002. Each row can play the user's voice clip, open the user's details, or be
 * removed through a menu. Taps, swipes and row actions change tabIndex, which decides which list
 * is fetched, which empty hint shows and which adapter a new clip belongs to. Server replies
 * arrive in onResult, which merges pages, advances offset and cursor, and refreshes the adapters.
 * Voice playback passes through an optional permission check and a local-or-download step, then
 * through messageHandler, which starts or stops SoundManager and keeps voiceAdapter's playing flag
 * in step.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.audio.SoundManager;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.dialog.DialogMenuItem;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.player.ProximityWakeLockManager;
import com.obdario.common.util.ResourceUtils;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.event.ActivityEvent;
import com.obdario.control.event.ActivityEventListener;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.DialogButtonHelper;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.AudioPlayControl;
import com.obdario.control.util.ToastHelper;
import com.obdario.more.adapter.LikeListAdapter;
import com.obdario.more.asynctask.LikeListTask;
import com.obdario.more.adapter.VipViewPagerAdapter;
import com.obdario.nearby.asynctask.WeakStringCallbackTask;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.network.api.DownloadTask;
import com.obdario.callback.ParamsCallback;
import com.obdario.view.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 喜欢列表页面，（喜欢的人/匹配的人）
 */
public class LikeListActivity extends BaseActivity implements ParamsCallback, View.OnClickListener {
    /**
     * Tab title containers; onCreate registers this activity as their click listener, and onClick
     * switches tabs by their view ids.
     */
    private RelativeLayout tabLayout1, tabLayout2;
    private TextView tabTextView1, tabTextView2;
    /**
     * Underline views under each title; updateTabs makes exactly one of them visible.
     */
    private TextView tabIndicator1, tabIndicator2;

    //数据
    int tabIndex;
    private Button leftButton;

    //tab1:喜欢的人
    private PullToRefreshListView pullListView1;
    /**
     * Inner ListView taken from pullListView1; it is the view that receives adapter1.
     */
    private ListView listView1;
    private LikeListAdapter adapter1;
    //tab2:匹配的人
    private PullToRefreshListView pullListView2;
    private ListView listView2;
    private LikeListAdapter adapter2;
    //底部空数据页面
    private LinearLayout emptyLayout1; // 第一个Tab空数据
    private LinearLayout emptyLayout2; // 第二个Tab空数据
    private TextView emptyText1, emptyText2, emptyText3, emptyText4;
    /**
     * Row data for tab 1, shared with adapter1; onResult clears, fills and appends to this same
     * instance, so the adapter sees changes after notifyDataSetChanged.
     */
    private LinkedList<UserBaseInfo> dataList1 = new LinkedList<UserBaseInfo>();
    private LinkedList<UserBaseInfo> dataList2 = new LinkedList<UserBaseInfo>();
    /**
     * User picked in the removal menu, kept so the 1003/1004 reply knows which row to drop; it is
     * not cleared after use.
     */
    private UserBaseInfo pendingUser = null;
    /**
     * Set on any 1001 reply, even an empty or failed one, so loadCurrentPageIfNeeded requests tab
     * 1 at most once; later loads come from pulls.
     */
    private boolean loaded1 = false; // tab1是否已完成首次请求
    private boolean loaded2 = false; // tab2是否已完成首次请求
    /**
     * True only when a request at offset 0 returned no rows; an empty later page leaves it as is,
     * and any non-empty reply resets it to false.
     */
    private boolean listEmpty1 = false; // tab1数据为空
    private boolean listEmpty2 = false; // tab2数据为空
    //page
    private int page1 = 0, page2 = 0;
    /**
     * The "time" value of each tab's last parsed reply, sent back with the next request; it starts
     * empty and is overwritten even when errno is nonzero.
     */
    private String cursor1 = "", cursor2 = "";
    //时间格式
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
    //语音
    private SoundManager audioPlayer = new SoundManager();
    /**
     * The chosen clip is parked here because, with the server check on, playing waits for the 8601
     * reply.
     */
    private String pendingSoundUrl; // 待播放的语音URL，延迟播放用
    private int pendingPosition; // 待播放的语音位置，延迟播放用
    /**
     * Adapter of the tab that was current when the clip was chosen; message 2023 makes it the new
     * voiceAdapter.
     */
    private LikeListAdapter pendingAdapter; // 待播放的语音所在Tab的adapter
    /**
     * Adapter whose playing flag messages 25 and 26 toggle; initList1 sets it to adapter1, and it
     * moves only when a clip from the other tab starts.
     */
    private LikeListAdapter voiceAdapter; // 语音播放状态所在Tab的adapter
    /**
     * Last user whose voice row was tapped or stopped; message 2023 writes the local file path
     * into its signsound.
     */
    UserBaseInfo selectedUser = null;

    private ViewPager viewPager = null;
    private VipViewPagerAdapter pagerAdapter = null;
    /**
     * The two inflated pages in tab order, so pager index 0 is tab 1 and index 1 is tab 2,
     * matching tabIndex.
     */
    private List<View> pageViews = new ArrayList<View>();

    /**
     * Maps tabIndex 0 to request type 1 and tabIndex 1 to type 2; any other value, or an already
     * loaded tab, does nothing.
     */
    final void loadCurrentPageIfNeeded() {
        // 仅当当前Tab数据尚未加载过时才触发请求
        if (tabIndex == 0 && !loaded1) {
            requestPage(1);
        } else if (tabIndex == 1 && !loaded2) {
            requestPage(2);
        }
    }

    /**
     * 切换tab页面
     *
     * @param pageIndex 标题栏对应的位置
     */
    final void updateTabs(int pageIndex) {
        // Only 1 highlights the second tab; every other value, 0 included, highlights the first
        // title and shows its underline.
        if (1 == pageIndex) {
            tabTextView1.setTextColor(ResourceUtils.getColorRes(R.color.defaultcolor));
            tabTextView2.setTextColor(ResourceUtils.getColorRes(R.color.skin_Default_Color));
            tabIndicator1.setVisibility(View.GONE);
            tabIndicator2.setVisibility(View.VISIBLE);
        } else {
            tabTextView1.setTextColor(ResourceUtils.getColorRes(R.color.skin_Default_Color));
            tabTextView2.setTextColor(ResourceUtils.getColorRes(R.color.defaultcolor));
            tabIndicator1.setVisibility(View.VISIBLE);
            tabIndicator2.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化第一个流
     *
     * @param listView
     */
    private void initList1(View listView) {
        // 初始化下拉刷新
        pullListView1 = (PullToRefreshListView) listView.findViewById(R.id.plv_list);
        listView1 = pullListView1.getRefreshableView();
        pullListView1.setShowIndicator(false);
        // Pull up asks for the next page at the current offset. Pull down first resets the offset
        // to 0, so onResult replaces the list instead of appending. cursor1 is kept, so the last
        // "time" value is still sent.
        pullListView1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestPage(1);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page1 = 0;
                requestPage(1);
            }
        });
        // 可以两边滑动
        pullListView1.setMode(PullToRefreshBase.Mode.BOTH);
        // 滑动到底部监听
        pullListView1.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {

            }
        });
        // The adapter shares dataList1 and itemListener. voiceAdapter defaults to adapter1 here,
        // so stop messages have a target before any clip plays.
        adapter1 = new LikeListAdapter(LikeListActivity.this, dataList1,itemListener);
        voiceAdapter = adapter1;
        listView1.setAdapter(adapter1);
        listView1.setCacheColorHint(Color.TRANSPARENT);
        listView1.setFadingEdgeLength(0);
        listView1.setBackgroundColor(Color.TRANSPARENT);
        listView1.setDivider(null);
    }

    /**
     * 初始化第二个流
     *
     * @param listView2
     */
    private void initList2( View listView2) {
        pullListView2 = (PullToRefreshListView) listView2.findViewById(R.id.plv_list);
        this.listView2 = pullListView2.getRefreshableView();
        pullListView2.setShowIndicator(false);
        // Same refresh rules as tab 1, but with page2 and request type 2.
        pullListView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestPage(2);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page2 = 0;
                requestPage(2);
            }
        });
        // 可以两边滑动
        pullListView2.setMode(PullToRefreshBase.Mode.BOTH);
        // 滑动到底部监听
        pullListView2.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });
        // Unlike initList1, this does not touch voiceAdapter; adapter2 becomes it only through
        // message 2023.
        adapter2 = new LikeListAdapter(LikeListActivity.this, dataList2,itemListener);
        this.listView2.setAdapter(adapter2);
        this.listView2.setCacheColorHint(Color.TRANSPARENT);
        this.listView2.setFadingEdgeLength(0);
        this.listView2.setBackgroundColor(Color.TRANSPARENT);
        this.listView2.setDivider(null);
    }

    /**
     * 更新空数据提示的显示/隐藏（不销毁PullToRefreshListView）
     */
    final void updateEmptyState() {
        // Both hints are hidden first, so only showEmptyHint can reveal one. With data, the
        // current tab's list is shown and the other's is hidden. Each view is null-checked.
        if (emptyLayout1 != null) emptyLayout1.setVisibility(View.GONE);
        if (emptyLayout2 != null) emptyLayout2.setVisibility(View.GONE);

        if (tabIndex == 0) {
            if (listEmpty1) {
                // tab1数据为空，显示空提示
                showEmptyHint();
            } else {
                // tab1有数据，列表可见
                if (pullListView1 != null) pullListView1.setVisibility(View.VISIBLE);
                if (pullListView2 != null) pullListView2.setVisibility(View.GONE);
            }
        } else {
            if (listEmpty2) {
                // tab2数据为空，显示空提示
                showEmptyHint();
            } else {
                // tab2有数据，列表可见
                if (pullListView1 != null) pullListView1.setVisibility(View.GONE);
                if (pullListView2 != null) pullListView2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 根据当前tab显示对应的空数据
     */
    private void showEmptyHint() {
        // Both pages inflate layout_like_list_view, so their hint lines differ only because the
        // texts are set here on each call.
        if (tabIndex == 0) {
            // 显示tab1空数据
            if (emptyLayout1 != null) emptyLayout1.setVisibility(View.VISIBLE);
            if (emptyLayout2 != null) emptyLayout2.setVisibility(View.GONE);
            if (emptyText1 != null) emptyText1.setText("还没有遇到喜欢的人");
            if (emptyText2 != null) emptyText2.setText("快去右滑遇到你的缘分吧~");
        } else {
            // 显示tab2空数据
            if (emptyLayout1 != null) emptyLayout1.setVisibility(View.GONE);
            if (emptyLayout2 != null) emptyLayout2.setVisibility(View.VISIBLE);
            if (emptyText3 != null) emptyText3.setText("还没有人跟你心意相通");
            if (emptyText4 != null) emptyText4.setText("快去寻找你的有缘人吧~");
        }
    }

    /**
     * 发送停止播放消息，确保语音停止
     */
    private void postStopPlaybackMessage() {
        // Stopping goes through the handler rather than calling stopPlayback directly, so
        // the playing flag of voiceAdapter is cleared as well.
        Message msg = new Message();
        // Message 25 is handled by messageHandler: it clears playing on voiceAdapter, refreshes it
        // and calls stopPlayback.
        msg.what = 25;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void finish() {
        super.finish();

        // Runs on every close through finish, including leftButton and key events, so audio,
        // speaker, wake lock and headset receiver are released.
        stopPlayback();
    }

    /**
     * Undoes startPlayback: stops audio, turns the speaker off, releases the proximity wake lock
     * and unregisters the headset receiver. Adapter flags are not touched here; message 25 handles
     * those.
     */
    public void stopPlayback() {
        audioPlayer.stopPlayback();
        audioPlayer.setSpeakerOn(false); //设置关闭扬声器
        ProximityWakeLockManager.getInstance().release();

        unRegisterHearset();
    }

    @Override
    public void onClick(View view) {
        // Any click, back button included, stops a playing clip first. Message 25 is queued, and
        // playing is cleared at once so the flag is false before the handler runs.
        if (null != voiceAdapter && voiceAdapter.playing) {
            //停止播放
            Message msg = new Message();
            msg.what = 25;
            messageHandler.sendMessage(msg);
            voiceAdapter.playing = false;
        }

        switch(view.getId()) {
            case R.id.layout_title_tab1: // 第一个流
                // Tab tap sets tabIndex, redraws the titles and moves the pager to the same index.
                tabIndex = 0;
                updateTabs(tabIndex);
                if (viewPager != null) {
                    viewPager.setCurrentItem(tabIndex);
                }
                break;
            case R.id.layout_title_tab2: // 第二个流
                tabIndex = 1;
                updateTabs(tabIndex);
                if (viewPager != null) {
                    viewPager.setCurrentItem(tabIndex);
                }
                break;
            case R.id.leftButton:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_list);
        // Must be set before anything plays, or track events would not reach playerCallback.
        audioPlayer.listener = playerCallback;
        tabTextView1 = (TextView) findViewById(R.id.title_tab1); // 第一个流title
        tabTextView2 = (TextView) findViewById(R.id.title_tab2); // 第二个流title
        tabIndicator1 = (TextView) findViewById(R.id.title_tab1_down); // 第一个流下面的线
        tabIndicator2 = (TextView) findViewById(R.id.title_tab2_down); // 第二个流下面的线
        tabLayout1 = (RelativeLayout) findViewById(R.id.layout_title_tab1);
        tabLayout2 = (RelativeLayout) findViewById(R.id.layout_title_tab2);
        tabLayout1.setOnClickListener(this);
        tabLayout2.setOnClickListener(this);
        leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setOnClickListener(this);


        pageViews = new ArrayList<View>();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        //-------------------tab1-------------------------
        View view1 = inflater.inflate(R.layout.layout_like_list_view, null);
        emptyLayout1 = (LinearLayout) view1.findViewById(R.id.ll_no_data);
        emptyText1 = (TextView) view1.findViewById(R.id.tv_line1);
        emptyText2 = (TextView) view1.findViewById(R.id.tv_line2);
        // The empty-hint views are looked up inside each inflated page, so each tab's ll_no_data
        // and text lines belong to that page alone.
        initList1(view1);
        pageViews.add(view1);
        //-------------------tab2-------------------------
        View view2 = inflater.inflate(R.layout.layout_like_list_view, null);
        emptyLayout2 = (LinearLayout) view2.findViewById(R.id.ll_no_data);
        emptyText3 = (TextView) view2.findViewById(R.id.tv_line1);
        emptyText4 = (TextView) view2.findViewById(R.id.tv_line2);
        initList2(view2);
        pageViews.add(view2);

        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new VipViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // tabIndex is 0 on a fresh instance, so the first tab is shown, highlighted and requested
        // with type 1.
        if (tabIndex >= 0) {
            viewPager.setCurrentItem(tabIndex);
            updateTabs(tabIndex);
            loadCurrentPageIfNeeded();
        }
        // Near turns the speaker off. Far turns it back on unless AudioPlayControl is in earpiece
        // mode. The listener stays on the singleton until onDestroy clears it.
        ProximityWakeLockManager.getInstance().setDistanceListener(new ProximityWakeLockManager.DistanceListener() {
            @Override
            public void onNear() {
                setSpeakOn(false);
            }

            @Override
            public void onFar() {
                if (!AudioPlayControl.getInstance().isEarpieceMode()) {
                    setSpeakOn(true);
                } else {
                    setSpeakOn(false);
                }
            }
        });

        // Any activity key event closes the page, and finish also stops playback.
        setActivityKeyDownListener(new ActivityEventListener() {
            @Override
            public void onEvent(ActivityEvent activityEvent) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        ProximityWakeLockManager.getInstance().release();
        // Clearing the listener keeps the singleton from holding this activity's callbacks after
        // destruction.
        ProximityWakeLockManager.getInstance().setDistanceListener(null);
        unRegisterHearset();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 开始播放语音
     */
    public void startPlayback(String path) {
        // path is a local file. Speaker, wake lock and headset receiver are each switched on here
        // and reversed in stopPlayback.
        audioPlayer.setSpeakerOn(true); //允许扬声器播放
        audioPlayer.playFile(path);

        ProximityWakeLockManager.getInstance().acquire();
        registerHeadsetPlugReceiver();

        checkSHowPlayToast();
    }

    /**
     * 请求页面数据
     *
     * @param type 1:喜欢的人，2:匹配的人
     */
    private void requestPage(int type) {
        if (type == 1) { // 请求第一个Tab数据
            // Arguments are the offset as a string plus the cursor; the task id tells onResult
            // which tab the reply is for. For example, after one non-empty load page1 is 20, so
            // the args are {"20", cursor1}.
            new LikeListTask(LikeListActivity.this, 1001).executeTask(new String[]{String.valueOf(page1), cursor1});
        } else if (type == 2) {
            // 请求第二个Tab数据
            new LikeListTask(LikeListActivity.this, 1002).executeTask(new String[]{String.valueOf(page2), cursor2});
        }
    }

    public void playSoundFile(String url, Handler msgHander) {
        // The local target is StorageManager.audioDir plus the file name MediaManager derives from
        // the url.
        String audioFile = MediaManager.getFileName(url);
        String audioPath = StorageManager.audioDir + "/" + audioFile;

        // A url not starting with "http" is treated as already local, so message 2023 with the
        // path is sent at once; otherwise DownloadTask saves to the same path and gets the same
        // handler.
        if (!url.startsWith("http")) {
            android.os.Message message1 = android.os.Message.obtain();
            message1.what = 2023;
            message1.obj = audioPath;
            msgHander.sendMessage(message1);
        } else {
            DownloadTask downloadTask = new DownloadTask(url, msgHander);
            downloadTask.setUrl(url);
            downloadTask.setSavePath(audioPath);
            downloadTask.start();
        }
    }

    /**
     * 接口返回
     *
     * @param taskId taskId
     * @param object object
     */
    @Override
    public void onResult(int taskId, Map<String, Object> object) {
        // loaded1 is set before parsing, so a failed reply also counts as the first load.
        if (taskId == 1001) { // 第一个流返回
            loaded1 = true;
            String result = (String) object.get("result");
            ArrayList<UserBaseInfo> mlist = null;
            if (StringUtils2.isNotNullOrEmpty(result)) {
                JSONObject jsonObject = AppHelper.parseJson(result, false);
                if (jsonObject != null) {
                    cursor1 = jsonObject.optString("time");
                    // Rows are parsed only when errno is present and 0 and "data" exists;
                    // otherwise mlist stays null and the reply is handled as an empty page.
                    if (jsonObject.has("errno") && jsonObject.optInt("errno") == 0 && jsonObject.has("data")) {
                        JSONArray jsonArray = AppHelper.jsonArray(jsonObject, "data");
                        Gson gson = new Gson();
                        if (null != jsonArray && !StringUtils2.isNullOrEmpty(jsonArray.toString())) {
                            mlist = (ArrayList<UserBaseInfo>) gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<UserBaseInfo>>() {
                            }.getType());
                        }
                    }
                }

                if (null != mlist && mlist.size() > 0) {
                    // Offset 0 (first load or pull-down) replaces the list; any other offset
                    // appends. The offset grows by 20 per non-empty reply whatever the row count:
                    // a reply of 7 rows at offset 20 still moves page1 to 40.
                    if (page1 == 0) {
                        if (mlist.size() > 0) {
                            dataList1.clear();
                            dataList1.addAll(mlist);
                        }
                    } else {
                        for (UserBaseInfo listEntity : mlist) {
                            dataList1.addLast(listEntity);// LinkedList, addLast这个方法是向列表的尾部添加数据
                        }
                    }
                    listEmpty1 = false;
                    page1 += 20;
                    adapter1.notifyDataSetChanged();
                    // refreshState is static, shared by both lists: 2 after rows, 1 after an empty
                    // page.
                    PullToRefreshListView.refreshState = 2;

                    // The empty state is redrawn only when this tab is current; otherwise only the
                    // flag is stored.
                    if (tabIndex == 0) {
                        updateEmptyState();
                    }
                } else {
                    // 数据为空
                    if (page1 == 0) {
                        listEmpty1 = true;
                    }
                    PullToRefreshListView.refreshState = 1;

                    if (tabIndex == 0) {
                        updateEmptyState();
                    }
                }
            }

            // Runs after every 1001 reply, even with a blank result, so the pull spinner stops and
            // the label shows the reply time.
            updateRefreshTime(pullListView1);
            pullListView1.onRefreshComplete();
        } else if (taskId == 1002) { // 第二个流返回
            loaded2 = true;
            String result = (String) object.get("result");
            ArrayList<UserBaseInfo> mlist = null;
            if (StringUtils2.isNotNullOrEmpty(result)) {
                JSONObject jsonObject = AppHelper.parseJson(result, false);
                if (jsonObject != null) {
                    cursor2 = jsonObject.optString("time");
                    if (jsonObject.has("errno") && jsonObject.optInt("errno") == 0 && jsonObject.has("data")) {
                        JSONArray jsonArray = AppHelper.jsonArray(jsonObject, "data");
                        Gson gson = new Gson();
                        if (null != jsonArray && !StringUtils2.isNullOrEmpty(jsonArray.toString())) {
                            mlist = (ArrayList<UserBaseInfo>) gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<UserBaseInfo>>() {
                            }.getType());
                        }
                    }
                }

                if (null != mlist && mlist.size() > 0) {
                    if (page2 == 0) {
                        if (mlist.size() > 0) {
                            dataList2.clear();
                            dataList2.addAll(mlist);
                        }
                    } else {
                        for (UserBaseInfo listEntity : mlist) {
                            dataList2.addLast(listEntity);// LinkedList, addLast这个方法是向列表的尾部添加数据
                        }
                    }
                    listEmpty2 = false;
                    // Same arithmetic as tab 1: plus 20 per non-empty reply.
                    page2 += 20;
                    adapter2.notifyDataSetChanged();
                    PullToRefreshListView.refreshState = 2;

                    if (tabIndex == 1) {
                        updateEmptyState();
                    }
                } else {
                    // 数据为空
                    if (page2 == 0) {
                        listEmpty2 = true;
                    }
                    PullToRefreshListView.refreshState = 1;

                    if (tabIndex == 1) {
                        updateEmptyState();
                    }
                }
            }

            updateRefreshTime(pullListView2);
            pullListView2.onRefreshComplete();
        } else if (taskId == 1003 || taskId == 1004) { // 取消喜欢/取消匹配
            // The server's "content" is toasted whatever errno is. On errno 0, pendingUser is
            // removed from the list of the tab current when the reply arrives.
            String result = (String) object.get("result");
            if (StringUtils2.isNotNullOrEmpty(result)) {
                JSONObject jsonObject = AppHelper.parseJson(result, false);
                if (null != jsonObject) {
                    String content = jsonObject.optString("content");
                    if (StringUtils2.isNotNullOrEmpty(content)) {
                        ToastHelper.getInstance().showToast(LikeListActivity.this, content);
                    }
                    if (jsonObject.has("errno") && jsonObject.optInt("errno") == 0 && null != pendingUser) {
                        if (tabIndex == 0) {
                            // 标签1
                            if (null != dataList1 && dataList1.size() > 0) {
                                // LinkedList contains and remove match with equals, so the row
                                // goes only if pendingUser equals an element; the return ends the
                                // reply once tab 1's list was checked.
                                if (dataList1.contains(pendingUser)) {
                                    dataList1.remove(pendingUser);
                                    adapter1.notifyDataSetChanged();
                                }
                                return;
                            }
                        }
                        if (tabIndex == 1) {
                            // 标签2
                            if (null != dataList2 && dataList2.size() > 0) {
                                if (dataList2.contains(pendingUser)) {
                                    dataList2.remove(pendingUser);
                                    adapter2.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        } else if (taskId == 8601) {
            // 设置语音接口检测返回判断
            String result = (String) object.get("result");
            try {
                // A nonzero errno turns the reply's "dialog" JSON into a DialogButton shown
                // through DialogButtonHelper with code 104 and itemListener, and nothing plays.
                // errno 0 plays the parked clip the same way as the unchecked path. Parse
                // exceptions are printed and dropped.
                if (!StringUtils2.isNullOrEmpty(result)) {
                    JSONObject jsonObject = CommonUtils.parseJson(result, false);
                    if (jsonObject != null) {
                        if (jsonObject.optInt("errno") != 0) {
                            Gson gson = new Gson();
                            DialogButton dialogButton = gson.fromJson(jsonObject.optString("dialog"), DialogButton.class);
                            if (dialogButton != null) {
                                DialogButtonHelper dialogButtonHelper = new DialogButtonHelper();
                                dialogButtonHelper.setListener(itemListener);
                                dialogButtonHelper.handleButtonClick(this, 104, "", dialogButton);
                            }
                        } else {
                            final String soundUrl = pendingSoundUrl;
                            final int position = pendingPosition;
                            // pendingAdapter is set in onSignSoundChanged before the 8601 request
                            // starts, so it is non-null here.
                            pendingAdapter.playingPosition = position;
                            pendingAdapter.notifyDataSetChanged(); // 停止播放所有语音的图片
                            if (StringUtils2.isNotNullOrEmpty(soundUrl)) {
                                playSoundFile(soundUrl, messageHandler); // 下载语音
                            }
                            checkSHowPlayToast();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新刷新时间
     *
     * @param plv PullToRefreshListView
     */
    private void updateRefreshTime(PullToRefreshListView plv) {
        long lastRefreshTimeMillis = System.currentTimeMillis();
        // Formats the current time as two-digit month and day, then 24-hour hours and minutes.
        String lastRefreshTimeLabel = 0L == lastRefreshTimeMillis ? "" : timeFormat.format(new Date(lastRefreshTimeMillis));
        plv.getLoadingLayoutProxy().setLastUpdatedLabel(lastRefreshTimeLabel);
    }

    /**
     * An empty url is ignored. Otherwise the clip, its row and the current tab's adapter are
     * parked, and then the clip is either checked by the server or marked and fetched at once.
     */
    public void onSignSoundChanged(String soundUrl, int position, String userid) {
        if (StringUtils2.isNullOrEmpty(soundUrl))
            return;
        // 语音待播参数返回保存
        pendingSoundUrl = soundUrl;
        pendingPosition = position;
        pendingAdapter = tabIndex == 0 ? adapter1 : adapter2;
        // 播放语音前先调接口检测用户是否有权限播放
        String checkSignsound = PrefsStore.getString("check_signsound", "0");
        if (StringUtils2.isNotNullOrEmpty(checkSignsound) && checkSignsound.equals("1")) {
            new WeakStringCallbackTask(this, 8601).executeTask(new String[]{userid});
        } else {
            pendingAdapter.playingPosition = position;
            pendingAdapter.notifyDataSetChanged();
            if (StringUtils2.isNotNullOrEmpty(soundUrl))
                playSoundFile(soundUrl, messageHandler); // 下载语音
            checkSHowPlayToast();
        }
    }

    /**
     * Row actions from both adapters: 100 voice tap, 101 stop, 102 details, 103 removal menu.
     * Other ids, such as the 104 passed by DialogButtonHelper, reach no branch.
     */
    ChatActionListener itemListener = new ChatActionListener() {
        @Override
        public void onAction(int id, Object o, Object o1, Object o2) {
            if (id == 100) {//语音点击事件
                selectedUser = (UserBaseInfo) o;
                if (selectedUser != null) {
                    // o1 must hold an Integer row position; the cast unboxes it.
                    int position = (Integer) o1;
                    onSignSoundChanged(selectedUser.getSignsound(), position, selectedUser.getUserid());
                }
            } else if (id == 101) {//停止播放语音
                // The stop action resets voiceAdapter before releasing audio, so the row icon stops
                // even if playback had already ended.
                selectedUser = (UserBaseInfo) o;
                int position = (Integer) o1;
                voiceAdapter.playingPosition = position;
                voiceAdapter.playing = false;
                voiceAdapter.notifyDataSetChanged();
                stopPlayback();
            } else if (id == 102) {//用户详情
                UserBaseInfo userInfo = (UserBaseInfo) o;
                if (userInfo != null) {
                    //停止语音播放
                    postStopPlaybackMessage();
                    //判断是否跳转到个人详细资料
                    if (AppHelper.isSystemAccount(userInfo.getUserid()))
                        return;
                    Intent intent = new Intent(LikeListActivity.this, UserInfoDetailActivity.class);
                    // The details page gets both the userid and the whole user object.
                    intent.putExtra("userid", userInfo.getUserid());
                    intent.putExtra("userInfo", userInfo);
                    startMyActivity(intent);
                }
            } else if (id == 103) {//取消喜欢按钮点击事件
                UserBaseInfo userInfo = (UserBaseInfo) o;
                if (userInfo != null) {
                    // The menu offers the action that matches the current tab, which is passed as
                    // pageIndex.
                    showLikeActionMenu(userInfo, tabIndex);
                }
            }
        }

        @Override
        public void onAction(int i, Object o) {

        }
    };

    /**
     * Only track events matter here: -1 and 2 post message 25 with the event in arg1, 1 posts
     * message 26, and other events are ignored.
     */
    SoundManager.SoundListener playerCallback = new SoundManager.SoundListener() {
        @Override
        public void TrackTimerChange(SoundManager.PlayThread playThread, long time, float p) {
        }

        @Override
        public void RecordEventActivated(SoundManager.RecordThread thread, boolean isRecording) {
        }

        @Override
        public void RecordTimerChange(SoundManager.RecordThread thread, long time, float volume) {
        }

        @Override
        public void TrackEventActivated(SoundManager.PlayThread playThread, int event) {
            if (event == -1 || event == 2) {
                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = event;
                if (messageHandler != null) {
                    messageHandler.sendMessage(msg);
                }
            } else if (event == 1) {
                Message msg = new Message();
                msg.what = 26;
                messageHandler.sendMessage(msg);
            }
        }
    };
    /**
     * Message codes: 25 marks voiceAdapter stopped and calls stopPlayback; 26 marks it playing;
     * 2024 shows a network-error toast; 2023 carries a local file path to play.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 25:
                    voiceAdapter.playing = false;
                    voiceAdapter.notifyDataSetChanged();
                    stopPlayback();
                    break;
                case 26:
                    voiceAdapter.playing = true;
                    voiceAdapter.notifyDataSetChanged();
                    break;
                case 2024:
                    ToastUtils.showToast("网络异常，请检查网络");
                    break;
                case 2023:
                    // msg.obj is the local path; an empty path is ignored.
                    String file = (String) msg.obj;
                    if (!StringUtils2.isNullOrEmpty(file)) {
                        if (null != selectedUser) {
                            // Storing the local path means a later tap on the same row passes a
                            // non-http value to playSoundFile, which skips the download branch.
                            selectedUser.setSignsound(file);
                        }
                        startPlayback(file);
                        // the other tab's row that played shows stopped
                        if (voiceAdapter != pendingAdapter) {
                            voiceAdapter.playing = false;
                            voiceAdapter.notifyDataSetChanged();
                            voiceAdapter = pendingAdapter;
                        }
                        voiceAdapter.playing = true;
                        voiceAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 弹出菜单（取消喜欢/取消匹配）
     *
     * @param userInfo 当前选中的用户
     * @param pageIndex 第几个页面，0为喜欢的人，1为匹配的人
     */
    private void showLikeActionMenu(UserBaseInfo userInfo, int pageIndex) {
        // A null user opens nothing.
        if (userInfo == null) return;

        ArrayList<DialogMenuItem> dialogMenuItems = new ArrayList<DialogMenuItem>(2);
        // Tab 0 offers item 0, "取消喜欢"; any other index offers item 1, "取消匹配".
        if (pageIndex == 0) {
            dialogMenuItems.add(new DialogMenuItem(0, "取消喜欢"));
        } else {
            dialogMenuItems.add(new DialogMenuItem(1, "取消匹配"));
        }

        MenuDialog dialog = new MenuDialog(this);
        dialog.setTitle(userInfo.getNickname());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setItems(dialogMenuItems);
        // The user rides on the dialog as its extra, and the listener reads it back from there.
        dialog.setExtra(userInfo);
        dialog.setItemSelectedListener(new MenuDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemSelected(int itemId, MenuDialog dialog, Object extra, Object object1) {
                UserBaseInfo userInfo = (UserBaseInfo) dialog.getExtra();
                if (userInfo != null) {
                    // pendingUser is saved before the request so the 1003/1004 reply can find the
                    // row. The arguments are the userid and an empty string.
                    pendingUser = userInfo;
                    switch (itemId) {
                        case 0:
                            new LikeListTask(LikeListActivity.this, 1003).executeTask(new String[]{userInfo.getUserid(), ""});
                            break;
                        case 1:
                            new LikeListTask(LikeListActivity.this, 1004).executeTask(new String[]{userInfo.getUserid(), ""});
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        dialog.show();
    }
}
