/*
 * Shows a paged, grouped list of family or chat-room members and lets the current user act on them
 * according to role levels. onCreate reads the intent extras, wires the title bar, the sort popup
 * and the pull-to-refresh list, then calls loadMembers. loadMembers runs a FamilyPageAsyncTask,
 * and onResult handles its reply under tag 101: it parses the role groups into dataMap and
 * titleList, builds or refreshes the FamilyMemberAdapter and advances index by pageSize. Taps from
 * the adapter store familyMember, which the menus, requestMemberAction (tag 9) and
 * requestForbiddenWords (tag 81) then act on. The fields index, loading and isRefresh coordinate
 * the reloads that sort changes, role-change broadcasts and successful operations start.
 */
package com.obdario.family.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chatroom.activity.ChatRoomManagerActivity;
import com.obdario.chatroom.entity.ChatRoomManagerBean;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshExpandableListView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastHelper;
import com.obdario.family.adapter.FamilyMemberAdapter;
import com.obdario.family.asynctask.FamilyOperationAsyncTask;
import com.obdario.family.asynctask.FamilyPageAsyncTask;
import com.obdario.family.entity.FamilyMember;
import com.obdario.task.RequestTask;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.callback.ParamsCallback;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.view.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the ParamsCallback for the tasks it starts. onResult switches on tag 101
 * for member pages, tag 9 for the operation task created with 9, and tag 81 for the mute task
 * created with 81. The View.OnClickListener side handles the back button, the sort popup rows and
 * the dimming mask.
 */
@EventMarker
@Deprecated
public class FamilyMemberActivity extends BaseActivity implements View.OnClickListener, ParamsCallback {
    private CommonTitleView titleView;

    private PullToRefreshExpandableListView pullRefreshList;
    private ExpandableListView refreshableView;
    private FamilyMemberAdapter familyMemberAdapter;

    private WaitDialog waitDialog;

    /**
     * Taken from the "roomid" field when the first page (or a rebuilt page) is parsed;
     * RoleChangeReceiver compares each broadcast's room_id against it.
     */
    String roomId;
    /**
     * From KEY_INDEXFROM: 1 makes a member tap return that member to the caller, 2 makes a tap
     * offer a patriarch transfer, and any other value opens the role-based management flow.
     */
    private int indexFrom;

    /**
     * When true, the next tag 101 result clears dataMap, titleList and the adapter so the whole
     * list is rebuilt; it is set back to false after every handled page.
     */
    private boolean isRefresh = false;

    /**
     * Keyed by group name ("patriarch", "vice_patriarch", "elder", "member"). It is filled only
     * while no adapter exists and is handed to the adapter in initAdapter.
     */
    private Map<String, List<FamilyMember>> dataMap = new HashMap<>();

    /**
     * Group order for the expandable list; the groups are expanded by position in this list after
     * every page.
     */
    private List<String> titleList = new ArrayList<>();

    /**
     * Raw map parsed by Gson from the "title" JSON field and passed to the adapter; it is read
     * only when no adapter exists.
     */
    private HashMap titles;
    /**
     * The member from the most recent adapter tap. The transfer dialog, profile and chat starts,
     * the mute option and the mute result handling all read it.
     */
    FamilyMember familyMember;
    /**
     * Value 2 selects chat-room mode: the "room" page task, the chat-room flag on both request
     * tasks, the "成员列表" title and the chat-room menus.
     */
    private int memberType;

    private RoleChangeReceiver receiver;

    private String[] listLabel = {"first", "second", "third"};
    private List<String> listLabel1 = new ArrayList<>();
    private List<String> listLabel2 = new ArrayList<>();
    private List<String> listLabel3 = new ArrayList<>();

    /**
     * Dims the screen while the sort popup (llContributeContainer) is open; tapping it hides both.
     */
    private View viewMask;

    private LinearLayout llContributeContainer;
    private LinearLayout llContributeDay;
    private LinearLayout llContributeSum;

    /**
     * "day" or "sum"; sent as the fourth argument of the page task and given to the adapter.
     */
    private String sortType = "day";

    /**
     * The current user's level as a string from the intent ("15", "10", "5" are the levels the
     * menus handle). It is reset to "0" by the chat_EVENT_CODE_029 event in chat-room mode.
     */
    private String role;

    /**
     * Group key and group list of the last tapped child. If the lookup throws, they keep the
     * values from the previous tap.
     */
    private String currentRole;
    private List<FamilyMember> currentData;

    /**
     * Read from the intent only when memberType is 2; the settings button ignores taps while it is
     * null.
     */
    private ChatRoomManagerBean familySettingBean;
    /**
     * Optional mute-confirmation text from the first page; any "{nickname}" in it is replaced with
     * the target's nickname.
     */
    private String forbiddenWordsTips;

    /**
     * 当前刷新滑动组件的 页码指针
     */
    int index = 0;
    /**
     * index is an item offset rather than a page number: each successful page adds pageSize, so
     * requests go out with 0, then 20, then 40.
     */
    private int pageSize = 20;
    /**
     * Set by the callers before loadMembers and cleared when a tag 101 result is handled. While it
     * is true, the sort rows close the popup without reloading.
     */
    boolean loading = false;
    private String familyId;

    /**
     * Group keys that the management flow maps to levels: patriarch 15, vice_patriarch 10, elder
     * 5; any other group counts as 0.
     */
    private static final String INSPECTION_0 = "patriarch";

    private static final String INSPECTION_1 = "vice_patriarch";

    private static final String INSPECTION_2 = "elder";
    /**
     * Becomes "15" once a patriarch transfer is confirmed. The tag 9 handler then shows failures
     * in a dialog and, on success, leaves for the family detail screen; any other value reports
     * failures as toasts.
     */
    String operationType = "0";

    /**
     * Chooses the title bar's right button. Chat-room mode not opened for picking (indexFrom != 1)
     * shows a settings icon for roles "10" and "15" and hides the button otherwise. Chat-room mode
     * with indexFrom 1, or any mode where familyId equals the user's own family id, shows the sort
     * icon that opens the popup. In every other case the button is left as it was.
     */
    private void updateTitleRightButton() {
        if (2 == this.memberType && 1 != this.indexFrom) {
            if (TextUtils.equals(this.role, "10") || TextUtils.equals(this.role, "15")) {
                this.titleView.getIv_right().setVisibility(View.VISIBLE);
                this.titleView.getIv_right().setImageResource(R.drawable.top_set_icon);
                this.titleView.getIv_right().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // familySettingBean is only read from the intent in chat-room mode, so
                        // without it the settings screen cannot be opened.
                        if (FamilyMemberActivity.this.familySettingBean == null) {
                            return;
                        }
                        FamilyMemberActivity.this.startActivity(new Intent(FamilyMemberActivity.this, ChatRoomManagerActivity.class).putExtra("KEY_FAMILYSETTINGBEAN", FamilyMemberActivity.this.familySettingBean));

                    }
                });
            } else {
                this.titleView.getIv_right().setVisibility(View.GONE);
            }
        } else if (2 == this.memberType || (ApplicationBase.getUserInfo().getFamily() != null && StringUtils2.emptyToDefault(this.familyId).equals(ApplicationBase.getUserInfo().getFamily().getId()))) {
            this.titleView.getIv_right().setVisibility(View.VISIBLE);
            this.titleView.getIv_right().setImageResource(R.drawable.ms_top_sort_icon);
            this.titleView.getIv_right().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FamilyMemberActivity.this.viewMask.setVisibility(View.VISIBLE);
                    FamilyMemberActivity.this.llContributeContainer.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; only views registered with this listener reach this switch.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                viewMask.setVisibility(View.VISIBLE);
                llContributeContainer.setVisibility(View.VISIBLE);
                break;

            case R.id.ll_contribute_all:
                viewMask.setVisibility(View.GONE);
                llContributeContainer.setVisibility(View.GONE);
                // Both sort rows close the popup first. The reload starts only if no page is
                // loading; otherwise the tap is dropped and the old sort type stays.
                if (!loading) {
                    loading = true;
                    this.sortType = "sum";
                    // Resetting the offset without setting isRefresh keeps the adapter. onResult
                    // then clears and refills each group list for offset 0 instead of appending.
                    index = 0;
                    loadMembers();
                }
                break;
            case R.id.ll_contribute_today:
                viewMask.setVisibility(View.GONE);
                llContributeContainer.setVisibility(View.GONE);
                if (!loading) {
                    loading = true;
                    this.sortType = "day";
                    index = 0;
                    FamilyMemberActivity.this.loadMembers();
                }
                break;

            case R.id.view_mask:
                llContributeContainer.setVisibility(View.GONE);
                viewMask.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_member);

        // All four extras are read before the title bar is configured, because
        // updateTitleRightButton depends on memberType, role, indexFrom and familyId.
        this.familyId = getIntent().getStringExtra("familyId");
        this.role = getIntent().getStringExtra("role");
        this.indexFrom = getIntent().getIntExtra("KEY_INDEXFROM", 0);
        this.memberType = getIntent().getIntExtra("memberType", 0);

        // The settings bean is read only in chat-room mode, which is the only mode that can show
        // the settings button.
        if(memberType == 2){
            familySettingBean = (ChatRoomManagerBean) getIntent().getSerializableExtra("KEY_FAMILYSETTINGBEAN");
        }

        //标题
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);

        titleView.getTv_title().setVisibility(View.VISIBLE);
        if (2 == this.memberType) {
            titleView.getTv_title().setText("成员列表");
        } else {
            titleView.getTv_title().setText("家族成员");
        }

        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new FamilyMemberBackClickListener(this));

        // Called once here; afterwards only the chat_EVENT_CODE_029 event re-evaluates the button.
        updateTitleRightButton();

        pullRefreshList = (PullToRefreshExpandableListView) findViewById(R.id.pull_refresh_list);

        refreshableView = pullRefreshList.getRefreshableView();
        refreshableView.setChildDivider(getResources().getDrawable(R.color.item_line_color));

        viewMask = findViewById(R.id.view_mask);
        // The sort popup and its mask start hidden and are shown only by the title bar's sort
        // button or the iv_right case.
        viewMask.setVisibility(View.GONE);
        viewMask.setOnClickListener(this);

        llContributeContainer = (LinearLayout) findViewById(R.id.ll_contribute);
        llContributeContainer.setVisibility(View.GONE);

        llContributeDay = (LinearLayout) findViewById(R.id.ll_contribute_today);
        llContributeDay.setOnClickListener(this);

        llContributeSum = (LinearLayout) findViewById(R.id.ll_contribute_all);
        llContributeSum.setOnClickListener(this);

        // The group indicator is removed and group clicks go to NoGroupClickListener; onResult
        // expands every group after each page.
        pullRefreshList.getRefreshableView().setGroupIndicator(null);
        pullRefreshList.getRefreshableView().setOnGroupClickListener(new NoGroupClickListener(this));
        pullRefreshList.setOnRefreshListener(new FamilyMemberRefreshListener(this));
        pullRefreshList
                .setOnLastItemVisibleListener(new FamilyMemberLoadMoreListener(this));

        // Builds three fixed label lists from listLabel, producing entries like "first-first"
        // through "third-third".
        listLabel1.add(listLabel[0] + "-first");
        listLabel1.add(listLabel[0] + "-second");
        listLabel1.add(listLabel[0] + "-third");
        listLabel2.add(listLabel[1] + "-first");
        listLabel2.add(listLabel[1] + "-second");
        listLabel2.add(listLabel[1] + "-third");
        listLabel3.add(listLabel[2] + "-first");
        listLabel3.add(listLabel[2] + "-second");
        listLabel3.add(listLabel[2] + "-third");

        // First load at offset 0. No adapter exists yet, so onResult builds it, together with the
        // header fields, from this reply.
        loadMembers();

        //添加角色修改监听
        receiver = new RoleChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_ROLE_CHANGED);
        registerReceiver(receiver, filter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != receiver) {
            unregisterReceiver(receiver);
            receiver = null;
        }

        // Dismisses the refresh wait dialog so it does not stay attached to a finished activity.
        if (null != waitDialog) {
            waitDialog.dismiss();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> bean) {
        // Only chat_EVENT_CODE_029 is handled here, and only in chat-room mode. With role "0",
        // updateTitleRightButton hides the settings icon when indexFrom is not 1.
        super.onMessageEvent(bean);

        if ("chat_EVENT_CODE_029".equals(bean.getKey())) {
            if (2 == this.memberType) {
                //角色重置，更新右上角按钮
                this.role = "0";
                this.updateTitleRightButton();
            }
        }
    }

    /**
     * Reloads the list when a role-change broadcast arrives for this screen.
     */
    private class RoleChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastActions.ACTION_ROLE_CHANGED.equals(intent.getAction())) {
                String role = intent.getStringExtra("role");
                String roomId = intent.getStringExtra("room_id");

                // A broadcast naming a different room is ignored; one with a blank room_id applies
                // to this screen whatever its room.
                if ((CommonUtils.isNotBlank(roomId) && !roomId.equals(FamilyMemberActivity.this.roomId))) {
                    return;
                }

                // The local role only gates the reload; the activity's role field is left
                // unchanged. The reload is a full rebuild from offset 0.
                if (StringUtils2.isNotNullOrEmpty(role)) {
                    FamilyMemberActivity.this.isRefresh = true;
                    FamilyMemberActivity.this.index = 0;
                    FamilyMemberActivity.this.loading = true;
                    FamilyMemberActivity.this.loadMembers();
                }
            }
        }
    }

    /**
     * Opens the profile of the member from the last tap (menu item "查看资料").
     */
    final void openMemberProfile() {
        // Does nothing when no member has been tapped or when AppHelper.isSystemAccount returns
        // true for the member's id.
        if (familyMember != null && !AppHelper.isSystemAccount(familyMember.getUserid())) {
            Intent intent = new Intent(FamilyMemberActivity.this, UserInfoDetailActivity.class);
            intent.putExtra("userid", familyMember.getUserid());
            intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils2.emptyToDefault(familyMember.getAvatar()));
            startMyActivity(intent);
        }
    }

    /**
     * Reads familyMember without a null check, so a member must have been tapped before this is
     * called.
     */
    final void startChatWithMember() {
        Intent intent = new Intent(this, NewChatActivity.class);
        intent.putExtra("userid", familyMember.getUserid());
        intent.putExtra("KEY_USERINFO_BASE", 1);
        startActivity(intent);
    }

    /**
     * Called from onResult only when no adapter exists, that is, on the first page or after
     * isRefresh dropped the old one. The adapter reports taps back through the ChatActionListener
     * built here.
     */
    private void initAdapter() {
        familyMemberAdapter = new FamilyMemberAdapter(this, dataMap, titleList, titles, new ChatActionListener() {
            @Override
            public void onAction(int tag, Object tappedMember) {
                // Tag 101 from the adapter opens the member's profile when the user id passes the
                // AppHelper.isSystemAccount check.
                if (tag == 101) {
                    familyMember = (FamilyMember) tappedMember;
                    if (familyMember != null && !AppHelper.isSystemAccount(familyMember.getUserid())) {
                        Intent intent = new Intent(FamilyMemberActivity.this, UserInfoDetailActivity.class);
                        intent.putExtra("userid", familyMember.getUserid());
                        intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils2.emptyToDefault(familyMember.getAvatar()));
                        startMyActivity(intent);
                    }
                }
            }

            @Override
            public void onAction(final int tag, Object pickedMember, Object groupObj, Object childObj) {
                // Tag 100 carries the tapped member plus its group and child positions as Integer
                // objects. Tapping a member that is null does nothing.
                if (tag == 100) {
                    familyMember = (FamilyMember) pickedMember;
                    if (familyMember != null) {
                        // Picker mode returns the nickname and user id with result code 100 and
                        // closes the screen; null values go through emptyToDefault first.
                        if (indexFrom == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("KEY_NICKNAME", StringUtils2.emptyToDefault(familyMember.getNickname()));
                            intent.putExtra("KEY_USERID", StringUtils2.emptyToDefault(familyMember.getUserid()));
                            setResult(100, intent);
                            finish();
                        } else if (indexFrom == 2) {
                            // Transfer mode ignores a tap on the current user's own entry and asks
                            // for confirmation on anyone else.
                            if (!StringUtils2.emptyToDefault(UserManager.getInstance().getUserId()).equals(familyMember.getUserid())) {
                                final CustomDialog dialog = new CustomDialog(FamilyMemberActivity.this);
                                dialog.setTitle("确定转让族长？");
                                dialog.setMessage(familyMember.getNickname() + "将成为新族长，确认后你将失去族长身份");
                                dialog.setCancelable(true);
                                dialog.setButtonTexts("确定", "取消", null);
                                dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
                                    @Override
                                    public void EventActivated(DialogEnum.DialogPick action, CustomDialog dialog, Object param1, Object param2) {
                                        if (DialogEnum.DialogPick.ok.equals(action)) {
                                            // The request is sent with type "transfer" and role
                                            // "15", and operationType is marked "15" so the tag 9
                                            // result takes the transfer path.
                                            requestMemberAction("transfer", familyMember.getUserid(), "15");
                                            operationType = "15";
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        } else {
                            int manageLevel = 0;
                            //第几个列表被点击
                            int groupPosition = (Integer) groupObj;
                            //第几个成员被点击
                            int childPosition = (Integer) childObj;
                            // The group key comes from titleList by group position, and
                            // currentData is that group's list from dataMap.
                            try {
                                currentRole = titleList.get(groupPosition).toString();
                                currentData = dataMap.get(currentRole);
                            } catch (Exception e) {
                            }

                            // Maps the tapped group to a level. Example: a tap in the "elder"
                            // group gives 5; a tap in "member" keeps 0.
                            if (StringUtils2.isNotNullOrEmpty(currentRole)) {
                                if (FamilyMemberActivity.INSPECTION_0.equals(currentRole)) {
                                    manageLevel = 15;
                                } else if (FamilyMemberActivity.INSPECTION_1.equals(currentRole)) {
                                    manageLevel = 10;
                                } else if (FamilyMemberActivity.INSPECTION_2.equals(currentRole)) {
                                    manageLevel = 5;
                                }
                            }
                            // The current user's level as a number; the management menus appear
                            // only when it is above 0.
                            int service_level_mine = StringUtils2.parseIntSafe(role);
                            // Tapping yourself opens your own profile instead of a menu, unless
                            // the id passes AppHelper.isSystemAccount.
                            if (ApplicationBase.getUserInfo().getUserid().equals(familyMember.getUserid())) {
                                if (!AppHelper.isSystemAccount(familyMember.getUserid())) {
                                    Intent intent = new Intent(FamilyMemberActivity.this, UserInfoDetailActivity.class);
                                    intent.putExtra("userid", familyMember.getUserid());
                                    intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils2.emptyToDefault(familyMember.getAvatar()));
                                    startMyActivity(intent);
                                }
                            } else {
                                // Only a strictly higher level may manage. Example: a vice
                                // patriarch (10) tapping an elder (5) gets the menu, since 10 > 5,
                                // but tapping another vice patriarch (10 > 10 is false) falls
                                // through to the profile.
                                if (service_level_mine > 0 && service_level_mine > manageLevel) {
                                    final String name = familyMember.getNickname();
                                    if (2 == memberType) {
                                        if (StringUtils2.isNotNullOrEmpty(role)) {
                                            final ListDialog dialog = new ListDialog(FamilyMemberActivity.this);
                                            List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
                                            // The chat-room menu has entries only for levels 15
                                            // and 10. Item ids keep the same meaning across both
                                            // menus: 5 kick, 7 profile, 8 mute toggle, 0 cancel.
                                            switch (service_level_mine) {
                                                case 15:
                                                    //可以管理
                                                    items.add(manageLevel == 10 ? new ListDialogBinder.ListDialogBean(1, "撤销管理") : new ListDialogBinder.ListDialogBean(2, "设为管理"));
                                                    // The branch already ensures that the user's level
                                                    // is above manageLevel and that familyMember is
                                                    // non-null, so this call always appends the mute or
                                                    // unmute entry.
                                                    addForbiddenWordsOption(service_level_mine, manageLevel, items);
                                                    items.add(new ListDialogBinder.ListDialogBean(5, "踢出聊天室"));
                                                    items.add(new ListDialogBinder.ListDialogBean(7, "查看资料"));
                                                    items.add(new ListDialogBinder.ListDialogBean(9, "私信"));
                                                    items.add(new ListDialogBinder.ListDialogBean(0, "取消"));
                                                    break;
                                                case 10:
                                                    addForbiddenWordsOption(service_level_mine, manageLevel, items);
                                                    items.add(new ListDialogBinder.ListDialogBean(5, "踢出聊天室"));
                                                    items.add(new ListDialogBinder.ListDialogBean(7, "查看资料"));
                                                    items.add(new ListDialogBinder.ListDialogBean(9, "私信"));
                                                    items.add(new ListDialogBinder.ListDialogBean(0, "取消"));
                                                    break;
                                            }
                                            dialog.setItems(items);
                                            dialog.setTitleText("管理" + (StringUtils2.isNotNullOrEmpty(name) ? name : ""));
                                            // Chat-room menu items go to
                                            // FamilyMemberMenuClickListener; the family menu below
                                            // uses FamilyMemberAdminMenuListener.
                                            dialog.setItemClickListener(new FamilyMemberMenuClickListener(FamilyMemberActivity.this));
                                            dialog.show();
                                        }
                                    } else {
                                        if (StringUtils2.isNotNullOrEmpty(role)) {
                                            final ListDialog dialog = new ListDialog(FamilyMemberActivity.this);
                                            ArrayList<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
                                            ListDialogBinder.ListDialogBean item1, item2, item3, item4, item5;
                                            switch (service_level_mine) {
                                                // Example: a patriarch (15) tapping a vice patriarch
                                                // (10) gets id 1 "撤销副族长" and id 4 "设为长老", then kick,
                                                // profile, the mute toggle and cancel.
                                                case 15:
                                                    //可以管理
                                                    item1 = manageLevel == 10 ? new ListDialogBinder.ListDialogBean(1,
                                                            "撤销副族长") : new ListDialogBinder.ListDialogBean(2, "设为副族长");
                                                    item2 = manageLevel == 5 ? new ListDialogBinder.ListDialogBean(3, "撤销长老") : new ListDialogBinder.ListDialogBean(4, "设为长老");
                                                    item3 = new ListDialogBinder.ListDialogBean(5, "踢出该成员");
                                                    item4 = new ListDialogBinder.ListDialogBean(7, "查看资料");
                                                    item5 = new ListDialogBinder.ListDialogBean(0, "取消");
                                                    items.add(item1);
                                                    items.add(item2);
                                                    items.add(item3);
                                                    items.add(item4);
                                                    addForbiddenWordsOption(service_level_mine, manageLevel, items);
                                                    items.add(item5);
                                                    break;
                                                case 10:
                                                    // A vice patriarch (10) can only toggle elder status
                                                    // (id 3 if the target is an elder, else id 4); the
                                                    // mute toggle goes just before cancel.
                                                    item2 = manageLevel == 5 ? new ListDialogBinder.ListDialogBean(3, "撤销长老") : new ListDialogBinder.ListDialogBean(4, "设为长老");
                                                    item3 = new ListDialogBinder.ListDialogBean(5, "踢出该成员");
                                                    item5 = new ListDialogBinder.ListDialogBean(0, "取消");
                                                    items.add(item2);
                                                    items.add(item3);
                                                    items.add(new ListDialogBinder.ListDialogBean(7, "查看资料"));
                                                    addForbiddenWordsOption(service_level_mine, manageLevel, items);
                                                    items.add(item5);
                                                    break;
                                                case 5:
                                                    // An elder (5) gets only kick, profile and cancel,
                                                    // with no mute toggle.
                                                    item3 = new ListDialogBinder.ListDialogBean(5, "踢出该成员");
                                                    item5 = new ListDialogBinder.ListDialogBean(0, "取消");
                                                    items.add(item3);
                                                    items.add(new ListDialogBinder.ListDialogBean(7, "查看资料"));
                                                    items.add(item5);
                                                    break;
                                                default:
                                                    break;
                                            }
                                            dialog.setItems(items);
                                            dialog.setTitleText("管理" + (StringUtils2.isNotNullOrEmpty(name) ? name : ""));
                                            dialog.setItemClickListener(new FamilyMemberAdminMenuListener(FamilyMemberActivity.this));
                                            dialog.show();
                                        }
                                    }
                                } else {
                                    // Users without management rights over the target see the
                                    // profile instead, with the same AppHelper.isSystemAccount
                                    // check as the other profile paths.
                                    if (!AppHelper.isSystemAccount(familyMember.getUserid())) {
                                        Intent intent = new Intent(FamilyMemberActivity.this, UserInfoDetailActivity.class);
                                        intent.putExtra("userid", familyMember.getUserid());
                                        intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils2.emptyToDefault(familyMember.getAvatar()));
                                        startMyActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        // These settings are applied only when the adapter is created. Later pages update only the
        // sort type, through setSortType in onResult.
        familyMemberAdapter.setSortType(this.sortType);
        familyMemberAdapter.setRole(this.role);
        familyMemberAdapter.setFamilyId(this.familyId);

        pullRefreshList.getRefreshableView().setAdapter((ExpandableListAdapter) familyMemberAdapter);
    }

    /**
     * 停止刷新
     */
    final void finishRefreshDelayed() {
        // Waits 300 ms, then sets the shared static PullToRefreshListView.refreshState to 2. It
        // stamps the header with the current time, ends the refresh and returns to pull-from-start
        // mode.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                PullToRefreshListView.refreshState = 2;
                String time = formatRefreshTime(System.currentTimeMillis());
                pullRefreshList.getLoadingLayoutProxy().setLastUpdatedLabel(time);
                pullRefreshList.onRefreshComplete();
                pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

        }, 300);
    }

    /**
     * 加载成员列表
     */
    final void loadMembers() {
        // The task gets familyId, the offset, the page size and the sort type as strings;
        // chat-room mode passes "room" to the task's constructor. Callers set loading themselves,
        // because this method does not.
        if (this.memberType == 2) {
            new FamilyPageAsyncTask(this, "room").execute(familyId, "" + index, "" + pageSize, sortType);
        } else {
            new FamilyPageAsyncTask(this).execute(familyId, "" + index, "" + pageSize, sortType);
        }
    }

    /**
     * 禁言确认
     */
    final void showMuteConfirmDialog(final String userId, final String muteUid, final String nickname) {
        final CustomDialog dialog = new CustomDialog(FamilyMemberActivity.this);
        dialog.setTitle("温馨提醒");
        // 设置提示内容
        if (!StringUtils2.isNullOrEmpty(forbiddenWordsTips)) {
            dialog.setMessage(forbiddenWordsTips.replace("{nickname}", nickname));
        } else {
            dialog.setMessage("你将对用户[" + nickname + "]进行24小时的广场禁言操作。你确定要这么做吗？ ");
        }
        dialog.setCancelable(true);
        dialog.setButtonTexts("确认", "取消", null);
        dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick action, CustomDialog dialog, Object param1, Object param2) {
                // Only the ok choice sends the request, with isQuttalk "1"; cancelling leaves the
                // member unchanged.
                if (DialogEnum.DialogPick.ok.equals(action)) {
                    requestForbiddenWords(userId, muteUid, "1");
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onResult(int tag, final Map<String, Object> result) {
        // Any result dismisses the wait dialog first. An empty result string then ends handling,
        // after letting a list load recover its pull-to-refresh view and loading flag.
        if (waitDialog != null) waitDialog.dismiss();
        final String resultStr = (String) result.get("resultStr");

        if (StringUtils2.isNullOrEmpty(resultStr)) {
            if (tag == 101) {
                pullRefreshList.onRefreshComplete();
                pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                loading = false;
                isRefresh = false;
            }
            return;
        }

        switch (tag) {
            // Only a reply with errno 0 changes the data; any other errno, or a JSON error, skips
            // to the refresh cleanup after the try block.
            case 101://获取家族成员列表
                try {
                    JSONObject json = new JSONObject(resultStr);
                    if (json.has("errno")) {
                        if (json.getInt("errno") == 0) {
                            Gson gson = new Gson();
                            String data = json.getString("data");
                            JSONObject jsonData = new JSONObject(data);
                            // Dropping the adapter makes the checks below re-read the tips, roomid
                            // and titles and build a new adapter over the cleared collections.
                            if (isRefresh) {
                                dataMap.clear();
                                titleList.clear();
                                familyMemberAdapter = null;
                            }
                            // The header fields (tips, room id, group titles) are read only when
                            // no adapter exists, so later pages leave them untouched.
                            if (null == familyMemberAdapter) {
                                if (jsonData.has("forbidden_words_tips")) {
                                    forbiddenWordsTips = jsonData.optString("forbidden_words_tips");
                                }
                                if (jsonData.has("roomid")) {
                                    roomId = jsonData.optString("roomid");
                                }

                                if (jsonData.has("title")) {
                                    String titleData = jsonData.getString("title");
                                    titles = gson.fromJson(titleData, HashMap.class);
                                }
                            }

                            // The patriarch arrives as a single object and is wrapped in a
                            // one-element list so every group has the same shape.
                            if (jsonData.has("patriarch")) {
                                String patriarchData = jsonData.getString("patriarch");
                                FamilyMember member = gson.fromJson(patriarchData, FamilyMember.class);
                                List<FamilyMember> memberList = new ArrayList<>();
                                memberList.add(member);
                                // Removing the key before adding it keeps one entry per group.
                                // Because the blocks run in a fixed order, the groups present
                                // appear as patriarch, vice patriarch, elder, member.
                                if (null == familyMemberAdapter) {
                                    dataMap.put("patriarch", memberList);
                                    if (titleList.contains("patriarch")) {
                                        titleList.remove("patriarch");
                                    }
                                    titleList.add("patriarch");
                                } else {

                                    // With an adapter in place, the patriarch group is replaced
                                    // only on an offset-0 load; later pages ignore it.
                                    if (0 == index && null != familyMemberAdapter.getMembersByRole() && null != familyMemberAdapter.getMembersByRole().get("patriarch")) {
                                        familyMemberAdapter.getMembersByRole().get("patriarch").clear();
                                        familyMemberAdapter.getMembersByRole().get("patriarch").addAll(memberList);
                                    }
                                }
                            }

                            // Parsed as a list of FamilyMember through a TypeToken; this group,
                            // like the patriarch group, is replaced only on an offset-0 load.
                            if (jsonData.has("vice_patriarch")) {
                                String vice_patriarchData = jsonData.getString("vice_patriarch");
                                List<FamilyMember> list = gson.fromJson(vice_patriarchData, new TypeToken<ArrayList<FamilyMember>>() {
                                }.getType());
                                if (null == familyMemberAdapter) {
                                    dataMap.put("vice_patriarch", list);
                                    if (titleList.contains("vice_patriarch")) {
                                        titleList.remove("vice_patriarch");
                                    }
                                    titleList.add("vice_patriarch");
                                } else {

                                    if (0 == index && null != familyMemberAdapter.getMembersByRole() && null != familyMemberAdapter.getMembersByRole().get("vice_patriarch")) {
                                        familyMemberAdapter.getMembersByRole().get("vice_patriarch").clear();
                                        familyMemberAdapter.getMembersByRole().get("vice_patriarch").addAll(list);
                                    }
                                }
                            }

                            // Elders follow the same rule: they are stored when no adapter exists
                            // and replaced only on an offset-0 load.
                            if (jsonData.has("elder")) {
                                String elderData = jsonData.getString("elder");
                                List<FamilyMember> list = gson.fromJson(elderData, new TypeToken<ArrayList<FamilyMember>>() {
                                }.getType());

                                if (null == familyMemberAdapter) {
                                    dataMap.put("elder", list);
                                    if (titleList.contains("elder")) {
                                        titleList.remove("elder");
                                    }
                                    titleList.add("elder");
                                } else {

                                    if (0 == index && null != familyMemberAdapter.getMembersByRole() && null != familyMemberAdapter.getMembersByRole().get("elder")) {
                                        familyMemberAdapter.getMembersByRole().get("elder").clear();
                                        familyMemberAdapter.getMembersByRole().get("elder").addAll(list);
                                    }
                                }

                            }
                            // The member group is the only group that grows across pages. On
                            // offset 0 it is cleared, then any non-empty list is appended.
                            // Example: a sort change loads offset 0 and shows the first 20;
                            // scrolling loads offset 20 and appends the next batch.
                            if (jsonData.has("member")) {
                                String memberData = jsonData.getString("member");
                                List<FamilyMember> list = gson.fromJson(memberData, new TypeToken<ArrayList<FamilyMember>>() {
                                }.getType());
                                if (null == familyMemberAdapter) {
                                    dataMap.put("member", list);
                                    if (titleList.contains("member")) {
                                        titleList.remove("member");
                                    }
                                    titleList.add("member");
                                } else {
                                    if (0 == index && null != familyMemberAdapter.getMembersByRole() && null != familyMemberAdapter.getMembersByRole().get("member")) {
                                        familyMemberAdapter.getMembersByRole().get("member").clear();
                                    }

                                    if (null != list && list.size() > 0 && null != familyMemberAdapter.getMembersByRole() && null != familyMemberAdapter.getMembersByRole().get("member")) {
                                        familyMemberAdapter.getMembersByRole().get("member").addAll(list);
                                    }
                                }
                            }

                            // The offset moves only after a successful page, so a failed load
                            // retries the same offset.
                            index += pageSize;

                            // The adapter gets the current sort type before notifyDataSetChanged,
                            // so rows reflect a sort switch made with the "day" or "sum" rows.
                            if (familyMemberAdapter == null) {
                                initAdapter();
                            } else {
                                familyMemberAdapter.setSortType(sortType);
                                familyMemberAdapter.notifyDataSetChanged();
                            }

                            // Expands every group by position after each page.
                            for (int i = 0; i < titleList.size(); i++) {
                                pullRefreshList.getRefreshableView().expandGroup(i);
                            }
                        }
                    }
                } catch (JSONException e) {
                }
                // Runs after any non-empty tag 101 reply, including errors, so the pull-to-refresh
                // view stops spinning and a new load may start. The list ends in pull-from-start
                // mode.
                pullRefreshList.onRefreshComplete();
                pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                loading = false;
                isRefresh = false;
                break;
            case 9://家族成员操作
                try {
                    // Replies without errno are ignored. A non-zero errno is reported to the user,
                    // and a zero errno takes the success paths below.
                    JSONObject json = CommonUtils.parseJsonObject(resultStr, false);
                    if (json != null && json.has("errno")) {
                        int code = json.getInt("errno");
                        if (code != 0) {
                            if (json.has("content")) {
                                String errorContent = json.optString("content");
                                // A failed transfer shows the server text in a one-button dialog.
                                // Other failures toast the server text, or a fallback that
                                // includes the tag, which reads "操作失败(9)" here.
                                if ("15".equals(operationType)) {
                                    CustomDialog cd = new CustomDialog(this);
                                    cd.setTitle("温馨提示");
                                    // 设置提示内容
                                    cd.setMessage(StringUtils2.emptyToDefault(errorContent));
                                    cd.setCancelable(true);
                                    cd.setButtonTexts("确定", null, null);
                                    cd.setDialogTypeWithListener(DialogEnum.DialogType.ok, new CustomDialog.DialogEventListener() {
                                        @Override
                                        public void EventActivated(DialogEnum.DialogPick action, CustomDialog dialog, Object param1, Object param2) {
                                            if (DialogEnum.DialogPick.ok.equals(action)) {

                                            }
                                        }
                                    });
                                    cd.show();
                                } else {
                                    if (StringUtils2.isNotNullOrEmpty(errorContent)) {
                                        ToastHelper.getInstance().showToast(errorContent);
                                    } else {
                                        ToastHelper.getInstance().showToast("操作失败(" + tag + ")");
                                    }
                                }
                            } else {
                                ToastHelper.getInstance().showToast("操作失败(" + tag + ")");
                            }
                        } else {
                            // A successful transfer sends chat_EVENT_CODE_003, toasts any server
                            // text and sets the cached family role to "0". It then opens
                            // FamilyInfoDetailActivity for this family and finishes this screen.
                            if ("15".equals(operationType)) {
                                EventPublisher.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_003", null));
                                if (json.has("content")) {
                                    ToastUtils.showToast(json.optString("content"));
                                }

                                // 更新本地
                                if (ApplicationBase.getUserInfo().getFamily() != null) {
                                    ApplicationBase.getUserInfo().getFamily().setRole("0");
                                }
                                Intent intent = new Intent(this, FamilyInfoDetailActivity.class);
                                intent.putExtra("familyId", familyId);
                                startActivity(intent);
                                finish();
                            }
                        }

                        // After any successful operation on a tapped member, a non-cancelable
                        // "正在刷新..." wait dialog is shown. One second later the list is rebuilt
                        // from offset 0; the dialog is dismissed at the top of the next onResult.
                        if (code == 0 && null != familyMember) {
                            if (null == waitDialog) {
                                waitDialog = new WaitDialog(this);
                            }
                            waitDialog.hideMessage();
                            waitDialog.setMessageCancelable("正在刷新...", false);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isRefresh = true;
                                    index = 0;
                                    loading = true;
                                    loadMembers();
                                }
                            }, 1000);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case 81://禁言,解除禁言
                // Re-reads the same resultStr that was already checked as non-empty above.
                String html3 = (String) result.get("resultStr");
                if (StringUtils2.isNotNullOrEmpty(html3)) {
                    int errno = GoldCoinJsonParser.parseErrno(html3);
                    // On success, the tapped member's flag is flipped locally instead of
                    // reloading. Example: "1" becomes "0", and any other value, including null,
                    // becomes "1".
                    if (errno == 0 && familyMember != null) {
                        if ("1".equals(familyMember.getIs_forbidden_words())) {
                            familyMember.setIs_forbidden_words("0");
                        } else {
                            familyMember.setIs_forbidden_words("1");
                        }
                        familyMemberAdapter.notifyDataSetChanged();
                    }
                    // The server's content is toasted whether the call succeeded or failed.
                    String content = GoldCoinJsonParser.parseContent(html3);
                    if (StringUtils2.isNotNullOrEmpty(content)) {
                        ToastUtils.showToast(content);
                    }
                }
                break;
        }
    }

    /**
     * 对成员进行禁言或解禁
     */
    final void requestForbiddenWords(final String userId, final String muteUid, final String isQuttalk) {
        // Chat-room mode sends the mute request to the chat-room variant of the task. The task
        // receives muteUid first, then userId, then isQuttalk; showMuteConfirmDialog passes "1" as
        // isQuttalk.
        boolean isChatRoom = (this.memberType == 2);
        new RequestTask(this, 81, isChatRoom).execute(muteUid, userId, isQuttalk);
    }

    private String formatRefreshTime(long lastRefreshTimestamp) {
        // A zero timestamp yields an empty label. finishRefreshDelayed passes the current time, so
        // it gets the "MM-dd HH:mm" form.
        if (0L == lastRefreshTimestamp) {
            return "";
        }
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
        return df.format(new Date(lastRefreshTimestamp));
    }

    /**
     * 拼接禁言选项
     */
    private void addForbiddenWordsOption(int service_level_mine, int manageLevel, List<ListDialogBinder.ListDialogBean> items) {
        // Adds item id 8, labelled "解禁" when the member's flag is "1" and "禁言" otherwise. Nothing
        // is added when the user's level is not above the target's or no member is tapped.
        if (service_level_mine > manageLevel && null != familyMember) {
            String is_forbidden_words = familyMember.getIs_forbidden_words();
            if ("1".equals(is_forbidden_words)) {
                items.add(new ListDialogBinder.ListDialogBean(8, "解禁"));
            } else {
                items.add(new ListDialogBinder.ListDialogBean(8, "禁言"));
            }
        }
    }

    /**
     * 家族成员操作
     *
     * @param type          操作类型
     * @param targetUserId  目标id
     * @param targetUserRole 目标角色
     */
    void requestMemberAction(String type, String targetUserId, String targetUserRole) {
        // Runs FamilyOperationAsyncTask with tag 9 and the chat-room flag, passing familyId, type,
        // target id and target role as strings. The reply is handled by the tag 9 branch of
        // onResult.
        new FamilyOperationAsyncTask(FamilyMemberActivity.this, 9, memberType == 2).execute(this.familyId, type, targetUserId, targetUserRole);
    }
}
