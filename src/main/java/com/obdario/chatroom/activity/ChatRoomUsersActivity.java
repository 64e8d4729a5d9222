/*
 * Shows a chat room's members in groups and lets the user pick members to send a gift to. onCreate
 * first copies the members already held by the open chat screen, and onResult replaces them when a
 * reply of request type 1000 arrives. The screen has a plain list mode and a select mode. The
 * adapter reports row checks back through onGiftCountChanged and onCheckAllStateChanged, while the
 * check-all icon and the cancel button push state into the adapter through applyCheckedState.
 * Sending builds a bracketed, comma-separated id list and opens GiftShopActivity with the room id
 * and a label for whole-group choices.
 */
package com.obdario.chatroom.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.log.AppUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chatroom.adapter.ChatRoomMemberAdapter;
import com.obdario.chatroom.adapter.MemberGiftSelection;
import com.obdario.chatroom.entity.BaseEntity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.ChatRoomMembers;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.state.ChatRoomMemberList;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.tools.AppLogs;
import com.obdario.task.WeakCallbackTask;
import com.obdario.view.BaseObdaRioActivity;
import com.weihua.http.NetState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 聊天室成员，包含勾选礼物
 */
public class ChatRoomUsersActivity extends BaseObdaRioActivity implements View.OnClickListener,
        ChatRoomMemberAdapter.CheckListener, ParamsCallback {

    private TextView                     titleView;
    private boolean                      selectMode     = false;        // 选人模式
    private ListView                     listView;
    private ChatRoomMemberAdapter        memberAdapter;
    /**
     * Holds one ChatRoomMembers per group; onResult clears and refills this same list object
     * rather than assigning a new one.
     */
    private List<ChatRoomMembers>        members        = new ArrayList<>();
    private Button                       leftButton;
    private Button                       rightGiftButton;
    private ImageView                    checkAllIcon;
    private LinearLayout                 checkAllLayout;
    private TextView                     giftCountView;
    private String                       roomId;          // 房间room的id
    /**
     * Read from the indexFrom extra. A value of 1 sets the reminder-picking title and hides the
     * gift button after setSelectMode has run.
     */
    public  int                          indexFrom;
    /**
     * Read from the SHOW_WHAT extra, default 0. A value of 1 opens straight into select mode, and
     * back then leaves the screen instead of returning to list mode.
     */
    private int                          showWhat;
    /**
     * This is the sum of boyGirl sizes over all groups, counted in onCreate and again after each
     * server response. It is shown as
     * the gift count when everything is checked.
     */
    private int                          totalMemberCount;
    /**
     * Read from the sendBean extra, so it is null when the extra is absent; it is handed to the
     * adapter as is.
     */
    public  SendBean                     sendBean;
    private boolean                      allChecked     = false;        // 全选 默认否

    /**
     * Switches the header, the buttons and the adapter between list mode and select mode. Only
     * select mode with showWhat 0 gives the left button the 取消 label, and onClick tells cancel
     * from back by that label alone, so the two must change together. This must run after
     * memberAdapter exists, since it calls into it.
     */
    private void setSelectMode(boolean selectMode) {
        if (selectMode) {
            titleView.setText("选人");
            rightGiftButton.setVisibility(View.GONE); // 隐藏赠送礼物
            if (showWhat == 0) {
                leftButton.setBackgroundColor(Color.parseColor("#00000000"));
                leftButton.setText("取消");
            } else {
                leftButton.setText("");
                leftButton.setBackgroundResource(R.drawable.selector_return_icon);
            }
            checkAllLayout.setVisibility(View.VISIBLE); // 显示全选
        } else {
            titleView.setText("成员列表");
            leftButton.setText("");
            leftButton.setBackgroundResource(R.drawable.selector_return_icon);
            rightGiftButton.setVisibility(View.VISIBLE);
            checkAllLayout.setVisibility(View.GONE);
        }
        memberAdapter.setSelectMode(selectMode);
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGiftCountChanged(int totalCount) {
        giftCountView.setText("送礼（" + totalCount + "）");
    }

    @Override
    public void onCheckAllStateChanged(int checkAllState) {
        // 2000表示未全选
        if (2000 == checkAllState) {
            allChecked = false;
            checkAllIcon.setImageResource(R.drawable.ms_round_wx);
        } else {
            allChecked = true;
            checkAllIcon.setImageResource(R.drawable.ms_round_xz);
        }
    }

    @Override
    public void onBackPressed() {
        if (showWhat == 1) {
            super.onBackPressed();
        } else {
            if (selectMode) {
                selectMode = false;
                setSelectMode(selectMode); // 退出选人操作
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                // 取消操作
                String leftButtonText = leftButton.getText().toString();
                // In every other state the left button has an empty label, so the click falls
                // through to finish.
                if ("取消".equals(leftButtonText)) {
                    // Clears every group's selections and counts through applyCheckedState with
                    // allChecked set to false, then returns to list mode.
                    Map<Integer, MemberGiftSelection> selectionMap = memberAdapter.getSelections();
                    Map<Integer, ChatRoomMemberAdapter.CheckState> checkStates = memberAdapter.getCheckStates();
                    allChecked = false;
                    checkAllIcon.setImageResource(R.drawable.ms_round_wx);
                    giftCountView.setText("送礼（0）");
                    applyCheckedState(selectionMap, checkStates);
                    memberAdapter.setAllChecked(allChecked);

                    selectMode = false;
                    setSelectMode(selectMode); // 退出选人
                } else { // 返回
                    finish();
                }
                break;
            case R.id.button_right_gift:
                // Entering select mode keeps any earlier checks; only cancel, check-all or a
                // reload clears them.
                selectMode = true;
                setSelectMode(selectMode); // 进入选人操作
                break;
            case R.id.iv_checked_all:
                // 全选操作
                Map<Integer, MemberGiftSelection> selectionMap = memberAdapter.getSelections();
                Map<Integer, ChatRoomMemberAdapter.CheckState> checkStates = memberAdapter.getCheckStates();

                // Toggles from the stored flag; applyCheckedState then sets each group's
                // selectedCount to its totalCount or to 0 to match.
                if (allChecked) {
                    allChecked = false;
                    checkAllIcon.setImageResource(R.drawable.ms_round_wx);
                    giftCountView.setText("送礼（0）");
                } else {
                    allChecked = true;
                    checkAllIcon.setImageResource(R.drawable.ms_round_xz);
                    // The count shown is totalMemberCount from the last load, not a recount of the
                    // rows.
                    AppUtils.setTextWithPrefix(AppUtils.newStringBuilder("送礼（"), totalMemberCount, "）", giftCountView);
                }
                applyCheckedState(selectionMap, checkStates);
                memberAdapter.setAllChecked(allChecked);
                memberAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_send_gift:
                // 送礼操作
                List<String>                             isCheckedAllList = new ArrayList();
                // Each id is followed by a comma; the trailing comma is trimmed when data is
                // formed.
                String                                   giftUserIdChunk  = "[";
                Map<Integer, MemberGiftSelection>                selectionMap1   = memberAdapter.getSelections();
                for (Map.Entry<Integer, MemberGiftSelection> entry : selectionMap1.entrySet()) {
                    MemberGiftSelection groupInfo          = selectionMap1.get(entry.getKey());
                    Map<Integer, String>               memberSelections = groupInfo.getSelectedUsers();
                    boolean                            hasMember        = memberSelections.size() > 0 ? true : false;
                    if (hasMember) {
                        for (Map.Entry<Integer, String> integerStringEntry : memberSelections.entrySet()) {
                            String userId = integerStringEntry.getValue();
                            if (!"".equals(userId)) {
                                giftUserIdChunk = AppUtils.concatThree(giftUserIdChunk, userId, ",");
                            } else {
                                // An empty id is left out of the list but also stops this group
                                // from being recorded below.
                                hasMember = false;
                            }
                        }
                    }

                    if (hasMember) {// 表示有选人的，需要记录全选了哪个
                        // Matches the selection to its group by type key, not by position, so the
                        // label uses that group's own name.
                        for (int userIndex = 0; userIndex < members.size(); userIndex++) {
                            ChatRoomMembers.Type    group = members.get(userIndex).type;
                            if (group.key.equals(groupInfo.groupKey)) {
                                isCheckedAllList.add(AppUtils.newStringBuilder("所有").append(group.name).toString());
                            }
                        }
                    }
                }
                // Drops the last character and closes the bracket, so ids a and b go from [a,b, to
                // [a,b]. With nothing selected, [ becomes ], which the check below rejects.
                String data = giftUserIdChunk.substring(0, giftUserIdChunk.length() - 1) + "]";
                AppLogs.logWithLevel(5, "ChatRoomUsersActivity", "data " + data);
                // 判断网络，做容错处理
                if (!NetState.checkNetConnection()) {
                    ToastUtils.show("网络异常，请检查网络");
                    return;
                }
                // Runs after the network test, so with no connection the network toast shows even
                // when no one is selected.
                if ("]".equals(data)) {
                    ToastUtils.show("至少选择一位成员");
                    return;
                }
                Intent intent = new Intent(this, GiftShopActivity.class);
                intent.putExtra("userId", data);
                intent.putExtra("room_id", roomId);
                // 判断传数据是否是所有人信息
                if (isCheckedAllList.size() <= 0) { // 没有选择
                    intent.putExtra("isCheckedAllType", "");
                } else if (isCheckedAllList.size() > 0 && isCheckedAllList.size() < members.size()) { // 选择了分组全部
                    int num = 0;
                    for (Map.Entry<Integer, MemberGiftSelection> memberGiftSelectionEntry : selectionMap1.entrySet()) {
                        MemberGiftSelection bean = memberGiftSelectionEntry.getValue();
                        Map<Integer, Integer> integerIntegerMap = bean.getCheckedFlags();
                        if (integerIntegerMap.containsValue(1)) {
                            num++;
                        }
                    }
                    AppUtils.logIntWithTag("ChatRoomUsersActivitynum:", num, 5, "ChatRoomUsersActivity");
                    if (num > 1) {
                        intent.putExtra("isCheckedAllType", "");
                        AppLogs.logWithLevel(5, "ChatRoomUsersActivity", "ChatRoomUsersActivity isCheckedAllType：————");
                    } else {
                        intent.putExtra("isCheckedAllType", isCheckedAllList.get(0));
                        AppUtils.logAppendStringInt(new StringBuilder().append("ChatRoomUsersActivity isCheckedAllType isCheckedAllList.get(0)："), isCheckedAllList.get(0), 5, "ChatRoomUsersActivity");
                    }

                } else {  // 全选
                    intent.putExtra("isCheckedAllType", "所有人");
                    AppLogs.logWithLevel(5, "ChatRoomUsersActivity", "ChatRoomUsersActivity isCheckedAllType：所有人：");
                }
                AppLogs.logWithLevel(5, "ChatRoomUsersActivity", new StringBuilder().append("ChatRoomUsersActivity").append("isCheckedAllList.size():").append(isCheckedAllList.size()).append("  userIdStr:").append(data).append(" room_id:").append(roomId).toString());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Pushes the current allChecked flag into each group's selection and check state, matched by
     * list index from 0 to members.size()-1, and skips groups missing from either map. Callers set
     * allChecked first and update the count label themselves.
     */
    private void applyCheckedState(Map<Integer, MemberGiftSelection> selectionMap, Map<Integer, ChatRoomMemberAdapter.CheckState> checkStates) {
        for (int index = 0; index < members.size(); index++) {
            MemberGiftSelection groupInfo = selectionMap.get(index);
            if (null != groupInfo) {
                groupInfo.setAllChecked(allChecked);
            }

            ChatRoomMemberAdapter.CheckState state = checkStates.get(index);
            if (null != state) {
                // Example: a group with totalCount 5 gets selectedCount 5 when everything is
                // checked, and 0 otherwise.
                state.selectedCount = allChecked ? state.totalCount : 0;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_users);
        sendBean = (SendBean) getIntent().getSerializableExtra("sendBean");
        // Until onResult replaces it, the list shows the members held by the open chat screen;
        // with no instance or no member data it starts empty.
        ChatRoomChatActivity chatActivity = ChatRoomChatActivity.instance;
        if (chatActivity != null) {
            ChatRoomMemberList chatData = ChatRoomChatActivity.instance.chatData; // 直接取聊天室界面已有的成员数据
            if (chatData != null && chatData.members != null) {
                // The Gson round trip builds new ChatRoomMembers objects, so checks made here do
                // not touch the chat screen's own data.
                Gson     gson    = new Gson();
                String members = gson.toJson(ChatRoomChatActivity.instance.chatData.members);
                String   allUsers    = members;
                if (!TextUtils.isEmpty(allUsers)) {
                    this.members = gson.fromJson(allUsers, new ChatRoomMembersListType(this).getType());
                    if (this.members == null) {
                        this.members = new ArrayList<>();
                    }
                }
            }
        }
        indexFrom = getIntent().getIntExtra("indexFrom", 0);
        roomId = getIntent().getStringExtra("ROOM_ID");
        showWhat = getIntent().getIntExtra("SHOW_WHAT", 0);
        titleView = (TextView) findViewById(R.id.tv_title_center);
        listView = (ListView) findViewById(R.id.lv_chatroom_users);
        leftButton = (Button) findViewById(R.id.button_left);
        rightGiftButton = (Button) findViewById(R.id.button_right_gift);
        checkAllIcon = (ImageView) findViewById(R.id.iv_checked_all);
        checkAllLayout = (LinearLayout) findViewById(R.id.ll_all_check_gift);
        // setSelectMode below decides its final visibility.
        checkAllLayout.setVisibility(View.GONE);
        giftCountView = (TextView) findViewById(R.id.tv_gift_user_count);
        // Counted here from the initial copy, and again in onResult.
        for (int userIndex = 0; userIndex < members.size(); userIndex++) {
            totalMemberCount += members.get(userIndex).boyGirl.size();
        }
        // The adapter must exist before setSelectMode runs, because that method calls into it.
        memberAdapter = new ChatRoomMemberAdapter(this, members, sendBean);
        memberAdapter.setCheckListener(this);
        listView.setAdapter(memberAdapter);
        // showWhat为1时直接进入选人模式
        if (showWhat == 1) {
            selectMode = true;
        } else {
            selectMode = false;
        }
        setSelectMode(selectMode);

        // Runs after setSelectMode, so this title replaces the one it just set.
        if (indexFrom == 1) {
            titleView.setText("选择要提醒的人");
            rightGiftButton.setVisibility(View.GONE); // 隐藏赠送礼物
        }
        // The room id is the task's only argument, and this activity, which implements
        // ParamsCallback, is handed to the task.
        WeakCallbackTask task = new WeakCallbackTask(this);
        task.executeTask(new String[]{roomId});
    }

    @Override
    public void onResult(int requestType, Map<String, Object> params) {
        Gson gson = new Gson();
        if (requestType == 1000) {
            String resultStr = (String) params.get("resultStr");
            // An empty reply returns before the clear, so the current list stays.
            if (StringUtils2.isNullOrEmpty(resultStr)) {
                return;
            }
            // members is cleared before parsing. On a non-zero errno or a parse error it stays
            // empty.
            members.clear();
            try {
                BaseEntity entity = gson.fromJson(resultStr, BaseEntity.class);
                if (entity != null && entity.errno == 0) {
                    String dataStr = gson.toJson(entity.data);
                    JSONObject object = new JSONObject(dataStr);
                    String typeStr = gson.toJson(entity.type);
                    ArrayList<ChatRoomMembers.Type> types = gson.fromJson(typeStr, new TypeToken<ArrayList<ChatRoomMembers.Type>>() {
                    }.getType());
                    // A type whose key is missing from data still becomes a group, but boyGirl is
                    // not assigned here.
                    for (int i = 0; types != null && i < types.size(); i++) {
                        ChatRoomMembers chatRoomMembers = new ChatRoomMembers();
                        ChatRoomMembers.Type type = types.get(i);
                        chatRoomMembers.type = type;
                        if (object.has(type.key)) {
                            String boyGirlStr = object.getJSONArray(type.key).toString();
                            ArrayList<ChatRoomMember> boyGirl = gson.fromJson(boyGirlStr, new TypeToken<ArrayList<ChatRoomMember>>() {
                            }.getType());
                            // Parsed from the same string as boyGirl, so element j in both is the
                            // same member. The dotted xingguang.level key is read from the raw
                            // JSON and copied with setXingguang_level.
                            JSONArray jsonArray = new JSONArray(boyGirlStr);
                            for (int j = 0; j < boyGirl.size(); j++) {
                                JSONObject json = (JSONObject) jsonArray.get(j);
                                if (json.has("xingguang.level")) {
                                    boyGirl.get(j).setXingguang_level(json.getString("xingguang.level"));
                                }
                            }
                            chatRoomMembers.boyGirl = boyGirl;
                            // Only selections that already exist get the new members; missing ones
                            // are skipped.
                            if (null != memberAdapter.getSelections() && memberAdapter.getSelections().get(i) != null && null != chatRoomMembers.boyGirl) {
                                memberAdapter.getSelections().get(i).setMembers(chatRoomMembers.boyGirl);
                            }
                        }

                        members.add(chatRoomMembers);
                    }
                    // After a reload every check is cleared. refreshData runs first, then
                    // applyCheckedState, with allChecked now false, sets each group's
                    // selectedCount to 0.
                    allChecked = false;
                    memberAdapter.refreshData();
                    applyCheckedState(memberAdapter.getSelections(), memberAdapter.getCheckStates());
                    memberAdapter.setAllChecked(false);
                    memberAdapter.notifyDataSetChanged();
                }
            } catch (JSONException | JsonParseException e) {
                AppLogs.logWithLevel(5, "Marlo", e.getLocalizedMessage());
            }
            // Counts whatever groups members holds at this point, whether parsing succeeded or
            // not, and skips groups with no boyGirl.
            totalMemberCount = 0;
            for (int userIndex = 0; userIndex < members.size(); userIndex++) {
                if (null != members.get(userIndex).boyGirl) {
                    totalMemberCount += members.get(userIndex).boyGirl.size();
                }
            }
            memberAdapter.notifyDataSetChanged();
        }
    }
}
