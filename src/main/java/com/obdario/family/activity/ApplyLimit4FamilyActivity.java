/*
 * Shows a family's join condition: two list rows choose between open joining and custom levels,
 * and two fields hold the wealth and charm levels. onCreate wires the rows, fields and buttons to
 * listeners of this package, then loadJoinConfig reads the saved condition, selects its row and
 * records it in loadedState. confirmOrSave either sends the chosen condition and finishes on
 * success, or, when leaving, compares savedBean with loadedState to decide whether to ask before
 * closing.
 */
package com.obdario.family.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.seldalia.jinzuan.R;
import com.obdario.callback.AscTaskCallback;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.family.adapter.binder.ApplyLimit4FamilyBinder;
import com.obdario.family.asynctask.GetFamilyJoinConfAsyncTask;
import com.obdario.family.asynctask.SetFamilyJoinConfAsyncTask;
import com.obdario.view.BaseObdaRioActivity;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 家族加入条件：允许任何人申请加入，或自定义（财富等级、魅力等级不低于所填值，0~50）。
 * The family's current condition is read with GetFamilyJoinConfAsyncTask and a new one saved with
 * SetFamilyJoinConfAsyncTask (status "1" sends the levels, -1 for an empty field).
 */
public class ApplyLimit4FamilyActivity extends BaseObdaRioActivity {

    /**
     * The titles double as identity: confirmOrSave and stateOf tell the rows apart by this text,
     * so changing a string changes what is sent.
     */
    private static final String TITLE_ANYONE = "允许任何人申请加入";
    private static final String TITLE_CUSTOM = "自定义";

    /** The condition the user chose; the text watchers write the levels into it. */
    ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean savedBean;
    /**
     * These fields are package-visible so the listeners and text watchers of this package can
     * reach them.
     */
    View limitLayout;
    EditText wealthEdit;
    EditText charmEdit;

    private String familyId;
    /**
     * Both rows are fixed objects created once; the selection and the levels live on them rather
     * than in new beans.
     */
    private final ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean anyoneBean = new ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean(TITLE_ANYONE);
    private final ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean customBean = new ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean(TITLE_CUSTOM);
    private final Items items = new Items();
    private MultiTypeAdapter adapter;
    private ApplyLimit4FamilyBinder binder;
    /** The condition as loaded, to tell whether leaving drops a change. */
    private String loadedState = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_limit_4_family);
        // familyId is the only key sent to both tasks.
        familyId = StringUtils2.emptyToDefault(getIntent().getStringExtra("familyId"));

        CommonTitleView titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("家族加入条件");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new ApplyLimitModeAllListener(this));

        limitLayout = findViewById(R.id.ll_limit);
        wealthEdit = findViewById(R.id.et_num_wealth);
        charmEdit = findViewById(R.id.et_num_charm);
        wealthEdit.addTextChangedListener(new WealthTextWatcher(this));
        charmEdit.addTextChangedListener(new CharmTextWatcher(this));
        findViewById(R.id.tv_confirm).setOnClickListener(new ApplyLimitConfirmListener(this));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        items.add(anyoneBean);
        items.add(customBean);
        adapter = new MultiTypeAdapter(items);
        binder = new ApplyLimit4FamilyBinder();
        binder.setOnApplyLimitItemClickListener(new ApplyLimitItemClickListener(this));
        adapter.register(ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean.class, binder);
        recyclerView.setAdapter(adapter);

        // The load runs last, after the adapter and binder exist, because the reply selects a row
        // through them.
        loadJoinConfig();
    }

    private void loadJoinConfig() {
        // The dialog opened here is closed at the top of the callback, so every reply path, errors
        // included, dismisses it.
        showCustomizeDialog();
        new GetFamilyJoinConfAsyncTask(new AscTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                dismissCustomizeDialog();
                GetFamilyJoinConfAsyncTask.GetFamilyJoinConfBean bean = (GetFamilyJoinConfAsyncTask.GetFamilyJoinConfBean) baseBean;
                // On failure no row is selected and loadedState stays empty; the server's content
                // is shown only if it has any.
                if (bean.getErrno() != 0 || bean.getData() == null) {
                    if (!TextUtils.isEmpty(bean.getContent())) {
                        ToastUtils.showToast(bean.getContent());
                    }
                    return;
                }
                GetFamilyJoinConfAsyncTask.GetFamilyJoinConfBean.GetFamilyJoinConfDataBean data = bean.getData();
                // Status "1" means custom levels. Any other status, including a missing one,
                // selects the open row and hides the level fields.
                if ("1".equals(data.getStatus())) {
                    customBean.setWealthValue(parseLevel(data.getTuhao_level()));
                    customBean.setCharmValue(parseLevel(data.getCharm_level()));
                    // The listener fills the fields and shows them, as a tap on the row does.
                    binder.setSelectedItem(customBean);
                    new ApplyLimitItemClickListener(ApplyLimit4FamilyActivity.this).onApplyLimit4FamilyClick(customBean);
                } else {
                    binder.setSelectedItem(anyoneBean);
                    savedBean = anyoneBean;
                    limitLayout.setVisibility(View.GONE);
                }
                // This is taken after the branch so that leaving without edits compares equal and
                // the screen closes without asking.
                loadedState = stateOf(savedBean);
                adapter.notifyDataSetChanged();
            }
        }).start(new String[]{familyId});
    }

    /** A level as the server sends it; empty or not a number is -1 (unset). */
    private static int parseLevel(String level) {
        try {
            // The value is trimmed before parsing: " 12 " gives 12, while "abc" or "" gives -1.
            return TextUtils.isEmpty(level) ? -1 : Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String stateOf(ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean bean) {
        if (bean == null) {
            return "";
        }
        // A custom row with wealth 10 and charm unset gives "自定义/10/-1"; any change to the title
        // or a level makes the string differ from loadedState.
        return bean.getTitle() + "/" + bean.getWealthValue() + "/" + bean.getCharmValue();
    }

    /**
     * mode 1 (the confirm button, after its range checks): saves the chosen condition.
     * mode 0 (leaving by the title's back arrow or the back key): leaves at once when nothing was
     * changed, otherwise asks first; ok finishes without saving.
     */
    void confirmOrSave(int mode) {
        if (mode == 0) {
            // Having no choice yet, as after a failed load, also leaves without a prompt.
            if (savedBean == null || stateOf(savedBean).equals(loadedState)) {
                finish();
                return;
            }
            CustomDialog dialog = new CustomDialog(this);
            dialog.setTitle("温馨提示");
            dialog.setMessage("加入条件还未保存，确定离开吗？");
            dialog.setButtonTexts("确定", "取消", null);
            dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new ApplyLimitDialogListener(this));
            dialog.show();
            return;
        }
        // Without a chosen row there is nothing to send.
        if (savedBean == null) {
            return;
        }
        final boolean custom = TITLE_CUSTOM.equals(savedBean.getTitle());
        String status = custom ? "1" : "0";
        // The open row sends status "0" with both levels "-1". A custom row with wealth 10 and
        // charm unset sends "1", "10", "-1".
        String tuhaoLevel = custom ? String.valueOf(savedBean.getWealthValue()) : "-1";
        String charmLevel = custom ? String.valueOf(savedBean.getCharmValue()) : "-1";
        showCustomizeDialog();
        new SetFamilyJoinConfAsyncTask(new AscTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                dismissCustomizeDialog();
                if (baseBean.getErrno() == 0) {
                    // loadedState is updated before finish so the saved choice counts as unchanged
                    // from here on.
                    loadedState = stateOf(savedBean);
                    ToastUtils.showToast("设置成功");
                    finish();
                } else if (!TextUtils.isEmpty(baseBean.getContent())) {
                    ToastUtils.showToast(baseBean.getContent());
                }
            }
        }, "").start(new String[]{familyId, status, tuhaoLevel, charmLevel});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmOrSave(0);
            // Returning true stops the default back handling, so only confirmOrSave decides
            // whether the screen closes.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
