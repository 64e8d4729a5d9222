/*
 * Shows the settings screen of one chat room passed in the intent: a not-disturb switch and a
 * leave row. The screen closes at once when the extra is missing. Both rows are added only when
 * the room has a non-blank id, so the list can be empty. The switch's starting state comes from
 * the shared ChatRoomManager, which also performs the leave; leaving closes the screen straight
 * away.
 */
package com.obdario.chatroom.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.chatroom.entity.ChatRoomManagerBean;
import com.obdario.chatroom.state.ChatRoomManager;
import com.obdario.common.view.CommonTitleView;
import com.obdario.family.adapter.binder.FamilySettingBinder;
import com.obdario.view.BaseActivity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.seldalia.jinzuan.R;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 聊天室设置 (extra "KEY_FAMILYSETTINGBEAN", the room): the room's not-disturb switch
 * (FamilySettingClickListener) and leaving the room after a confirmation
 * (ManagerDialogEventListener).
 */
public class ChatRoomManagerActivity extends BaseActivity {

    /**
     * The row labels double as keys: onItemClick recognises the leave row by comparing a row's
     * name with ITEM_QUIT, so changing this text changes which row opens the dialog.
     */
    private static final String ITEM_NOT_DISTURB = "消息免打扰";
    private static final String ITEM_QUIT = "退出聊天室";

    /**
     * Set once in onCreate and never null afterwards, because onCreate finishes the activity when
     * the extra is absent; quitRoom reads its room id.
     */
    ChatRoomManagerBean resRoomBean;
    /**
     * The adapter is built over this list, so the rows added later in onCreate become visible only
     * through the notifyDataSetChanged call after them.
     */
    private final List<Object> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_setting);
        resRoomBean = (ChatRoomManagerBean) getIntent().getSerializableExtra("KEY_FAMILYSETTINGBEAN");
        // Returning here skips all view setup, so no row, and therefore no path to quitRoom,
        // exists without a room bean.
        if (resRoomBean == null) {
            finish();
            return;
        }
        CommonTitleView titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("聊天室设置");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new ManagerFinishClickListener(this));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        FamilySettingBinder binder = new FamilySettingBinder();
        binder.setOnItemClickListener(new FamilySettingClickListener(this));
        adapter.register(FamilySettingBinder.FamilySetBean.class, binder);
        recyclerView.setAdapter(adapter);

        // With a blank room id no rows are added and the list stays empty, so neither the switch
        // nor the leave action can be reached.
        if (CommonUtils.isNotBlank(resRoomBean.getChatRoomId())) {
            FamilySettingBinder.FamilySetBean notDisturbItem = new FamilySettingBinder.FamilySetBean(ITEM_NOT_DISTURB, false, true, R.color.common_c_333333, true);
            // The switch starts in whatever state ChatRoomManager holds for this room id, not a
            // value carried in the intent.
            notDisturbItem.setChecked(ChatRoomManager.getInstance().isNotDisturbEnabled(resRoomBean.getChatRoomId()));
            items.add(notDisturbItem);
            items.add(new FamilySettingBinder.FamilySetBean(ITEM_QUIT, true, false, R.color.common_c_b2b2b2, false));
        }
        adapter.notifyDataSetChanged();
    }

    /** A row of the list was tapped (not its switch). */
    void onItemClick(FamilySettingBinder.FamilySetBean bean) {
        // Only the leave row reacts here; a tap on the not-disturb row's body does nothing in this
        // method.
        if (ITEM_QUIT.equals(bean.getName())) {
            CustomDialog dialog = new CustomDialog(this);
            dialog.setTitle("温馨提醒");
            dialog.setMessage("确定退出该聊天室吗？");
            dialog.setCancelable(true);
            dialog.setButtonTexts("确认", "取消", null);
            dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new ManagerDialogEventListener(this));
            dialog.show();
        }
    }

    /** Leaves the room (confirmed in the dialog) and closes the settings. */
    void quitRoom() {
        // The activity finishes right after asking ChatRoomManager to leave, without waiting for
        // any result.
        ChatRoomManager.getInstance().quitRoom(resRoomBean.getChatRoomId());
        finish();
    }
}
