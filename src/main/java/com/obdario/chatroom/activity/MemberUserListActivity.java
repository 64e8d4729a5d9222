/*
 * Lists a family's chat room members, lets the user search them, and offers management actions on
 * a tapped member. The views are built in code: a title bar with a sort toggle, a search field,
 * and a frame holding the full list in MemberUserListFragment. On top of that frame sits a search
 * result list that covers the full list while visible. loadMembers requests the member page, and
 * showMembers rebuilds memberList and the per-member levels from it. onMemberClick uses those
 * levels to choose between returning the member, opening the profile, or showing a menu. The last
 * tapped member, selectedMember, is shared with the profile, chat and mute handlers.
 */
package com.obdario.chatroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chatroom.activity.fragment.MemberUserListFragment;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.family.adapter.MemberUserListAdapter;
import com.obdario.family.asynctask.FamilyPageAsyncTask;
import com.obdario.family.entity.FamilyMember;
import com.obdario.family.presenter.FamilyPresenter;
import com.obdario.family.presenter.FamilyResultView;
import com.obdario.family.presenter.FamilyView;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.task.RequestTask;
import com.obdario.view.BaseActivity;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.seldalia.jinzuan.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天室成员列表 (extras "familyId", "role", "KEY_INDEXFROM"): all members of the room's family in
 * one list (MemberUserListFragment) with a nickname search above it. Tapping a member opens the
 * management menu the own role allows (MemberMenuClickListener for the patriarch,
 * MemberMenuSwitchClickListener for a manager); from the family settings (KEY_INDEXFROM 2) a tap
 * picks the member and returns it ("userid", "nickname").
 */
public class MemberUserListActivity extends BaseActivity implements FamilyResultView, ParamsCallback {

    /**
     * These tags tell apart the two kinds of answer that reach onResult(int, Map): the member
     * page, and the mute or unmute request sent by requestForbiddenWords.
     */
    private static final int TAG_MEMBERS = 101;
    private static final int TAG_FORBIDDEN_WORDS = 81;

    /**
     * onCreate discards the FamilyPresenter it constructs, so this field is filled only through
     * setPresenter, and onDestroy detaches it only when it is set.
     */
    FamilyPresenter presenter;
    String familyId;
    /**
     * Filled from the page's "roomid" by showMembers; it stays null until a page carrying that key
     * has been parsed.
     */
    String roomId;
    private String role;
    /**
     * 2 turns the screen into a picker that returns the tapped member; the default 0 gives the
     * management screen.
     */
    private int indexFrom;
    /** Role value asked for by the last menu action ("0", "5", "10" or "" for a revoke). */
    String operateType = "";
    /**
     * Replaced by every tap on a non-null member, even in picker mode, and later read by the menu
     * actions and by the mute result handler.
     */
    FamilyMember selectedMember;
    /** The contribution ranking shown beside the members: "day" or "all". */
    String contributeType = "day";
    /**
     * A template from the member page whose "{nickname}" is replaced in showMuteConfirmDialog;
     * while it is null or empty the built-in text is used.
     */
    private String forbiddenWordsTips;
    /** Level per member id from the group it came in: patriarch 15, vice_patriarch 10, elder 5. */
    private final Map<String, Integer> memberLevels = new HashMap<>();

    /**
     * memberList holds the full page handed to the fragment, while searchResultList backs
     * memberAdapter in the overlay search list.
     */
    final List<FamilyMember> memberList = new ArrayList<>();
    final List<FamilyMember> searchResultList = new ArrayList<>();
    MemberUserListAdapter memberAdapter;
    CommonTitleView titleView;
    ImageView clearButton;
    RecyclerView searchRecyclerView;
    private EditText searchEdit;
    private MemberUserListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        familyId = getIntent().getStringExtra("familyId");
        role = getIntent().getStringExtra("role");
        indexFrom = getIntent().getIntExtra("KEY_INDEXFROM", 0);
        new FamilyPresenter(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new CommonTitleView(this);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText(indexFrom == 2 ? "选择成员" : "成员列表");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new MemberListFinishClickListener(this));
        titleView.getIv_right().setVisibility(View.VISIBLE);
        titleView.getIv_right().setImageResource(R.drawable.ms_top_sort_icon);
        titleView.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between "day" and "all", passes the new value to the search
                // adapter and fetches the page again with it.
                contributeType = "day".equals(contributeType) ? "all" : "day";
                memberAdapter.setContributeType(contributeType);
                loadMembers();
            }
        });
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout searchBar = new LinearLayout(this);
        searchEdit = new EditText(this);
        searchEdit.setHint("搜索成员昵称");
        searchEdit.setSingleLine(true);
        searchBar.addView(searchEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        clearButton = new ImageView(this);
        clearButton.setImageResource(R.drawable.common_selector_close_icon);
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
        searchBar.addView(clearButton);
        root.addView(searchBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout content = new FrameLayout(this);
        FrameLayout fragmentContainer = new FrameLayout(this);
        // The container is built in code with no id, so it gets a generated one that the fragment
        // transaction below can target.
        fragmentContainer.setId(View.generateViewId());
        content.addView(fragmentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        searchRecyclerView = new RecyclerView(this);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The white search list is added to the frame after the fragment container, so it is drawn
        // over it and hides the full list while visible.
        searchRecyclerView.setBackgroundColor(0xFFFFFFFF);
        searchRecyclerView.setVisibility(View.GONE);
        memberAdapter = new MemberUserListAdapter(searchResultList, familyId);
        memberAdapter.setContributeType(contributeType);
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes searchResultList directly, so that list must hold exactly
                // the data the adapter shows.
                onMemberClick(searchResultList.get(position));
            }
        });
        searchRecyclerView.setAdapter(memberAdapter);
        content.addView(searchRecyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A height of 0 with weight 1 lets the content take all the space left below the title and
        // the search bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        searchEdit.addTextChangedListener(new MemberSearchTextWatcher(this));

        listFragment = new MemberUserListFragment();
        Bundle args = new Bundle();
        args.putString("familyId_key", familyId);
        listFragment.setArguments(args);
        listFragment.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onMemberClick((FamilyMember) adapter.getData().get(position));
            }
        });
        // commitAllowingStateLoss commits even after the state has been saved, at the cost that
        // the change may be missing if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(fragmentContainer.getId(), listFragment).commitAllowingStateLoss();

        loadMembers();
    }

    /** Loads the room's members again (also the fragment's pull to refresh). */
    public void loadMembers() {
        // Every call sends a fresh request with the current contributeType; it runs on start,
        // after a sort toggle and after a successful member action.
        new FamilyPageAsyncTask(this, "room").execute(familyId, "0", "500", contributeType);
    }

    /**
     * The choice follows the levels from the last parsed page. For example, role "15" tapping an
     * elder (5) gets the full menu with set-manager and chat. Role "10" tapping the same elder
     * gets only mute, kick, profile and cancel. Role "10" tapping a vice patriarch (10) opens the
     * profile, since 10 <= 10.
     */
    private void onMemberClick(FamilyMember member) {
        if (member == null) {
            return;
        }
        selectedMember = member;
        // Picker mode returns the member before any role check, so every member, including the
        // user, can be picked.
        if (indexFrom == 2) {
            Intent data = new Intent();
            data.putExtra("userid", member.getUserid());
            data.putExtra("nickname", member.getNickname());
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        int levelMine = StringUtils2.parseIntSafe(role);
        Integer level = memberLevels.get(member.getUserid());
        // A member absent from memberLevels counts as level 0, the same as a plain member.
        int levelMember = level == null ? 0 : level;
        // The user's own entry, a role of 0 or less, or a member of equal or higher level all go
        // straight to the profile with no menu.
        if (ApplicationBase.getUserInfo().getUserid().equals(member.getUserid()) || levelMine <= 0 || levelMine <= levelMember) {
            openMemberProfile();
            return;
        }
        ListDialog dialog = new ListDialog(this);
        List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
        if (levelMine == 15) {
            // Only the patriarch manages managers: a vice patriarch (level 10) is offered the
            // revoke item with id 1, and any other member the appoint item with id 2.
            items.add(levelMember == 10 ? new ListDialogBinder.ListDialogBean(1, "撤销管理") : new ListDialogBinder.ListDialogBean(2, "设为管理"));
        }
        // The label follows the member's current flag: "1" offers unmuting, and any other value,
        // null included, offers muting.
        items.add(new ListDialogBinder.ListDialogBean(8, "1".equals(member.getIs_forbidden_words()) ? "解禁" : "禁言"));
        items.add(new ListDialogBinder.ListDialogBean(5, "踢出聊天室"));
        items.add(new ListDialogBinder.ListDialogBean(7, "查看资料"));
        if (levelMine == 15) {
            items.add(new ListDialogBinder.ListDialogBean(9, "私信"));
        }
        items.add(new ListDialogBinder.ListDialogBean(0, "取消"));
        dialog.setItems(items);
        dialog.setTitleText("管理" + StringUtils2.emptyToDefault(member.getNickname()));
        // The patriarch's menu and the manager's menu get different listeners, matching their
        // different item sets.
        dialog.setItemClickListener(levelMine == 15 ? new MemberMenuClickListener(this) : new MemberMenuSwitchClickListener(this));
        dialog.show();
    }

    /** Opens the profile of the member last tapped. */
    final void openMemberProfile() {
        // Nothing opens when no member has been tapped yet or when AppHelper reports the id as a
        // system account.
        if (selectedMember != null && !AppHelper.isSystemAccount(selectedMember.getUserid())) {
            Intent intent = new Intent(this, UserInfoDetailActivity.class);
            intent.putExtra("userid", selectedMember.getUserid());
            intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils2.emptyToDefault(selectedMember.getAvatar()));
            startMyActivity(intent);
        }
    }

    /** Opens the private chat with the member last tapped. */
    void openChat() {
        if (selectedMember == null) {
            return;
        }
        Intent intent = new Intent(this, NewChatActivity.class);
        intent.putExtra("userid", selectedMember.getUserid());
        intent.putExtra("KEY_USERINFO_BASE", 1);
        startActivity(intent);
    }

    /** Mutes ("1") or unmutes ("2") a member in the room. */
    final void requestForbiddenWords(String userId, String muteRoomId, String isQuttalk) {
        // The arguments go in the order room id, user id, flag; the answer is handled in
        // onResult(int, Map) under TAG_FORBIDDEN_WORDS.
        new RequestTask(this, TAG_FORBIDDEN_WORDS, true).execute(muteRoomId, userId, isQuttalk);
    }

    /** Asks before muting a member. */
    final void showMuteConfirmDialog(final String userId, final String muteRoomId, String nickname) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("温馨提醒");
        // Each "{nickname}" in the page's template is replaced by the nickname, or by the default
        // that StringUtils2 gives for an empty one.
        if (!StringUtils2.isNullOrEmpty(forbiddenWordsTips)) {
            dialog.setMessage(forbiddenWordsTips.replace("{nickname}", StringUtils2.emptyToDefault(nickname)));
        } else {
            dialog.setMessage("你将对用户[" + StringUtils2.emptyToDefault(nickname) + "]进行24小时的广场禁言操作。你确定要这么做吗？ ");
        }
        dialog.setCancelable(true);
        dialog.setButtonTexts("确认", "取消", null);
        dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomDialog customDialog, Object param1, Object param2) {
                // Only the ok pick sends the mute ("1"); cancelling or dismissing the dialog sends
                // nothing.
                if (DialogEnum.DialogPick.ok.equals(pick)) {
                    requestForbiddenWords(userId, muteRoomId, "1");
                }
            }
        });
        dialog.show();
    }

    @Override
    public void setPresenter(FamilyView presenter) {
        this.presenter = (FamilyPresenter) presenter;
    }

    @Override
    public void onNetResult(NetError netError) {
        // A null error or one with an empty message is dropped without any toast.
        if (netError != null && !TextUtils.isEmpty(netError.getMessage())) {
            ToastUtils.showToast(netError.getMessage());
        }
    }

    /** The answer of a member action (presenter.loadFamilyResult); a success reloads the list. */
    @Override
    public void onResult(BaseBean result, String friendId) {
        // Answers arriving after the activity has started finishing are ignored, so no toast or
        // reload is started for a closing screen.
        if (result == null || isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(result.getContent())) {
            ToastUtils.showToast(result.getContent());
        }
        // A successful action reloads the whole page so that roles and membership reflect the
        // change.
        if (result.isOk()) {
            loadMembers();
        }
    }

    @Override
    public void onResult(int tag, Map<String, Object> result) {
        if (isFinishing() || result == null) {
            return;
        }
        Object body = result.get("resultStr");
        // A missing, non-string or empty body is dropped silently, for both tags.
        if (!(body instanceof String) || StringUtils2.isNullOrEmpty((String) body)) {
            return;
        }
        String resultStr = (String) body;
        if (tag == TAG_MEMBERS) {
            showMembers(resultStr);
        } else if (tag == TAG_FORBIDDEN_WORDS) {
            // On errno 0 the list is not reloaded; instead selectedMember's flag is flipped
            // locally, "1" to "0" or anything else to "1". This relies on selectedMember still
            // being the member that was acted on. Both lists are refreshed because either one may
            // be showing that object.
            if (GoldCoinJsonParser.parseErrno(resultStr) == 0 && selectedMember != null) {
                selectedMember.setIs_forbidden_words("1".equals(selectedMember.getIs_forbidden_words()) ? "0" : "1");
                listFragment.refreshList();
                memberAdapter.notifyDataSetChanged();
            }
            // The server's message is shown whether or not the request succeeded.
            String content = GoldCoinJsonParser.parseContent(resultStr);
            if (StringUtils2.isNotNullOrEmpty(content)) {
                ToastUtils.showToast(content);
            }
        }
    }

    /** The member page: patriarch (one object), vice_patriarch, elder and member lists. */
    private void showMembers(String resultStr) {
        try {
            JSONObject json = new JSONObject(resultStr);
            // A missing errno counts as -1, so such a page is treated as a failure and the old
            // list stays on screen.
            if (json.optInt("errno", -1) != 0 || !json.has("data")) {
                return;
            }
            // getString returns the text of "data" whether it arrives as a nested object or as a
            // JSON string, and re-parsing handles both forms.
            JSONObject data = new JSONObject(json.getString("data"));
            if (data.has("forbidden_words_tips")) {
                forbiddenWordsTips = data.optString("forbidden_words_tips");
            }
            if (data.has("roomid")) {
                roomId = data.optString("roomid");
            }
            Gson gson = new Gson();
            List<FamilyMember> members = new ArrayList<>();
            // The levels are rebuilt from scratch for each page, so members who have left lose
            // their entries.
            memberLevels.clear();
            if (data.has("patriarch")) {
                FamilyMember patriarch = gson.fromJson(data.getString("patriarch"), FamilyMember.class);
                if (patriarch != null) {
                    members.add(patriarch);
                    memberLevels.put(patriarch.getUserid(), 15);
                }
            }
            // groups and levels are parallel arrays paired by index, and their order also sets the
            // list order: patriarch, vice patriarchs, elders, then members. A user id listed in
            // two groups keeps the level of the later group.
            String[] groups = {"vice_patriarch", "elder", "member"};
            int[] levels = {10, 5, 0};
            for (int i = 0; i < groups.length; i++) {
                if (data.has(groups[i])) {
                    List<FamilyMember> list = gson.fromJson(data.getString(groups[i]), new TypeToken<ArrayList<FamilyMember>>() {
                    }.getType());
                    if (list != null) {
                        for (FamilyMember member : list) {
                            memberLevels.put(member.getUserid(), levels[i]);
                        }
                        members.addAll(list);
                    }
                }
            }
            memberList.clear();
            memberList.addAll(members);
            listFragment.updateMembers(memberList, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
