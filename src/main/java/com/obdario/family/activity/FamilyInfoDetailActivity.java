/*
 * Detail screen for one family, named by the "familyId" extra. Server work comes back two ways.
 * FamilyOperationAsyncTask calls onResult with an operation code: 1 loads the detail, 2 applies to
 * join, 5 saves the introduction. FamilyPresenter reports the join check and follow changes
 * through onJoinCheck, onFollow and onNetResult. Joining takes two steps: the presenter's check
 * must pass before operation 2 is sent. familyInfo and followStatus, filled by operation 1, decide
 * what the page shows, whether the introduction can be edited and which follow label the menu
 * offers.
 */
package com.obdario.family.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.XScrollView;
import com.obdario.family.asynctask.FamilyOperationAsyncTask;
import com.obdario.family.entity.CheckJoinFamilyBean;
import com.obdario.family.entity.FamilyFollowBean;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.presenter.FamilyJoinCheckView;
import com.obdario.family.presenter.FamilyPresenter;
import com.obdario.family.presenter.FamilyView;
import com.obdario.view.BaseObdaRioActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * 家族信息详情：家族资料（family_detail.php）、简介（长按复制，族长和管理员可修改）、申请加入、
 * 右上角菜单里的举报和关注/取消关注。
 * Extra: "familyId".
 */
public class FamilyInfoDetailActivity extends BaseObdaRioActivity implements ParamsCallback, FamilyJoinCheckView {

    /** Set by the FamilyPresenter constructor through setPresenter. */
    FamilyView presenter;
    String familyId;
    /** The loaded family; null until family_detail.php answers. */
    FamilyInfo familyInfo;
    /** "1" while the user follows this family. */
    String followStatus;

    private ImageView logoView;
    private TextView nameView;
    private TextView familyIdView;
    private TextView levelView;
    private TextView patriarchView;
    private TextView memberCountView;
    private TextView introView;
    private TextView joinView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_info_detail);
        familyId = StringUtils2.emptyToDefault(getIntent().getStringExtra("familyId"));

        CommonTitleView titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("家族资料");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(v -> finish());
        titleView.getIv_right().setVisibility(View.VISIBLE);
        titleView.getIv_right().setImageResource(R.drawable.detail_top_more);
        titleView.getIv_right().setOnClickListener(v -> showMenu());

        XScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setScrollListener(new FamilyInfoDetailScrollListener(this));
        logoView = findViewById(R.id.iv_logo);
        nameView = findViewById(R.id.tv_name);
        familyIdView = findViewById(R.id.tv_family_id);
        levelView = findViewById(R.id.tv_level);
        patriarchView = findViewById(R.id.tv_patriarch);
        memberCountView = findViewById(R.id.tv_member_count);
        introView = findViewById(R.id.tv_intro);
        introView.setOnLongClickListener(new FamilyInfoDetailLongClickListener(this));
        // A tap edits only when canEditIntro allows it; otherwise it does nothing, and long press
        // is handled separately.
        introView.setOnClickListener(v -> {
            if (canEditIntro()) {
                showIntroEditDialog();
            }
        });
        joinView = findViewById(R.id.tv_join);
        joinView.setText("申请加入");
        joinView.setOnClickListener(v -> {
            // A tap before the presenter is set does nothing. Otherwise the progress dialog stays
            // until onJoinCheck or onNetResult closes it.
            if (presenter != null) {
                showCustomizeDialog();
                ((FamilyPresenter) presenter).checkJoinFamily(familyId);
            }
        });

        // The new presenter is not stored here; it reaches this activity through setPresenter and
        // is kept only in the presenter field.
        new FamilyPresenter(this);
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        // Detach runs only if setPresenter was called, since the field is null otherwise.
        if (presenter != null) {
            ((FamilyPresenter) presenter).detach();
        }
        super.onDestroy();
    }

    private void loadDetail() {
        showCustomizeDialog();
        // Operation 1 takes the family id and an empty second argument; its reply fills familyInfo
        // in onResult.
        new FamilyOperationAsyncTask(this, 1).executeTask(new String[]{familyId, ""});
    }

    /** The patriarch ("15") and admins ("10") of this family may change its introduction. */
    private boolean canEditIntro() {
        // Both conditions must hold: is_myself is "1" and the role is "15" or "10". Any other
        // role, or no loaded family, denies editing.
        return familyInfo != null && "1".equals(familyInfo.getIs_myself())
                && ("15".equals(familyInfo.getRole()) || "10".equals(familyInfo.getRole()));
    }

    private void showFamily() {
        // Guarded so that nothing is drawn before familyInfo is set.
        if (familyInfo == null) {
            return;
        }
        RensaVioImageLoader.getInstance().displayWithPlaceholder(this, familyInfo.getLogo(), logoView, RensaVioImageLoader.placeholderRes);
        nameView.setText(StringUtils2.emptyToDefault(familyInfo.getName()));
        familyIdView.setText("家族ID：" + StringUtils2.emptyToDefault(familyInfo.getId()));
        levelView.setText("家族等级：" + StringUtils2.emptyToDefault(familyInfo.getLevel()));
        patriarchView.setText("族长：" + StringUtils2.emptyToDefault(familyInfo.getPatriarch_nickname()));
        // The limit is appended as it is: 12 members with a limit of 50 reads "成员：12/50".
        memberCountView.setText("成员：" + StringUtils2.emptyToDefault(familyInfo.getMembercount()) + "/" + familyInfo.getMax_users());
        introView.setText(StringUtils2.emptyToDefault(familyInfo.getIntroduce()));
        // Members of this family have nothing to apply for.
        joinView.setVisibility("1".equals(familyInfo.getIs_myself()) ? View.GONE : View.VISIBLE);
    }

    private void showMenu() {
        ArrayList<ListDialogBinder.ListDialogBean> items = new ArrayList<>(2);
        items.add(new ListDialogBinder.ListDialogBean(1, ListDialogBinder.ListDialogBean.REPORT));
        // The report row has id 1 and the follow row id 3; only the label of row 3 depends on
        // followStatus.
        items.add(new ListDialogBinder.ListDialogBean(3, "1".equals(followStatus) ? "取消关注" : "关注"));
        ListDialog listDialog = new ListDialog(this);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.setItems(items);
        listDialog.setItemClickListener(new FamilyInfoDetailMenuClickListener(this));
        listDialog.show();
    }

    private void showIntroEditDialog() {
        Dialog dialog = new Dialog(this, R.style.commonMyDialog2);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_family_intro_edit, null, false);
        EditText editText = view.findViewById(R.id.et_input);
        // The field is prefilled with the current introduction, or left empty before the family
        // has loaded.
        editText.setText(familyInfo == null ? "" : StringUtils2.emptyToDefault(familyInfo.getIntroduce()));
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        cancelView.setText("取消");
        cancelView.setOnClickListener(new FamilyInfoDetailDialogCancelListener(this, dialog));
        TextView confirmView = view.findViewById(R.id.tv_confirm);
        confirmView.setText("确定");
        confirmView.setOnClickListener(new FamilyInfoDetailEditConfirmListener(this, editText, dialog));
        dialog.setContentView(view);
        dialog.show();
    }

    /** Sends the new introduction (family_introduce.php, type "2"); the page shows it once saved. */
    void updateFamilyIntro(String content) {
        // Set before the task starts, since onResult receives only the server's reply and must
        // take the text from this field.
        pendingIntro = content;
        showCustomizeDialog();
        // The arguments are the family id, type "2", the new text and an empty last value.
        new FamilyOperationAsyncTask(this, 5).executeTask(new String[]{familyId, "2", content, ""});
    }

    /** The introduction being saved, shown once the server accepts it. */
    private String pendingIntro;

    void reportFamily() {
        ReportParamsBean reportParamsBean = new ReportParamsBean(this);
        reportParamsBean.setFamilyId(familyId);
        reportParamsBean.setReportScene("family");
        CommonUtils2.openReport(reportParamsBean);
    }

    /* ---- FamilyOperationAsyncTask ---- */
    @Override
    public void onResult(int operation, Map<String, Object> map) {
        // Dismissed first so every outcome below, parse failures included, closes the progress
        // dialog.
        dismissCustomizeDialog();
        String resultStr = map == null ? null : (String) map.get("resultStr");
        JSONObject root = null;
        try {
            if (!TextUtils.isEmpty(resultStr)) {
                root = new JSONObject(resultStr);
            }
        } catch (Exception e) {
            // Unparseable text is treated like no reply at all.
            root = null;
        }
        if (root == null) {
            ToastUtils.showToast("网络异常，请检查网络");
            return;
        }
        // A missing errno counts as -1, so only an explicit 0 reaches the switch; on failure the
        // content is shown only when it is non-empty.
        int errno = root.optInt("errno", -1);
        String content = root.optString("content");
        if (errno != 0) {
            if (!TextUtils.isEmpty(content)) {
                ToastUtils.showToast(content);
            }
            return;
        }
        switch (operation) {
            case 1: {
                JSONObject data = root.optJSONObject("data");
                if (data == null) {
                    // Without a "data" object the top-level fields are parsed instead.
                    data = root;
                }
                familyInfo = new Gson().fromJson(data.toString(), FamilyInfo.class);
                // Read from the same object as the family, so a reload also refreshes the menu's
                // follow label.
                followStatus = data.optString("isfollowed");
                showFamily();
                break;
            }
            case 2:
                // The server's content wins; the fixed text is used only when the content is
                // empty.
                ToastUtils.showToast(TextUtils.isEmpty(content) ? "申请已提交" : content);
                break;
            case 5:
                // Null when no introduction save is pending; then only the content message is
                // shown.
                if (pendingIntro != null) {
                    introView.setText(pendingIntro);
                    if (familyInfo != null) {
                        familyInfo.setIntroduce(pendingIntro);
                    }
                    // Cleared so that a later reply cannot apply the same text again.
                    pendingIntro = null;
                }
                if (!TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(content);
                }
                break;
            default:
                break;
        }
    }

    /* ---- FamilyJoinCheckView ---- */
    @Override
    public void setPresenter(FamilyView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onJoinCheck(CheckJoinFamilyBean bean) {
        dismissCustomizeDialog();
        // A null bean only closes the progress dialog.
        if (bean == null) {
            return;
        }
        if (bean.getErrno() == 0) {
            showCustomizeDialog();
            // The check passed, so the real application is sent as operation 2, with its own
            // progress dialog.
            new FamilyOperationAsyncTask(this, 2).executeTask(new String[]{familyId, ""});
        } else if (!TextUtils.isEmpty(bean.getContent())) {
            ToastUtils.showToast(bean.getContent());
        }
    }

    @Override
    public void onFollow(FamilyFollowBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getErrno() == 0) {
            // Flips on success: "1" becomes "2", and anything else, including null before loading,
            // becomes "1".
            followStatus = "1".equals(followStatus) ? "2" : "1";
            ToastUtils.showToast("1".equals(followStatus) ? "关注成功" : "已取消关注");
        } else if (!TextUtils.isEmpty(bean.getContent())) {
            ToastUtils.showToast(bean.getContent());
        }
    }

    @Override
    public void onNetResult(NetError netError) {
        dismissCustomizeDialog();
        // The dialog closes whether or not there is a message to show.
        if (netError != null && !TextUtils.isEmpty(netError.getErrorMsg())) {
            ToastUtils.showToast(netError.getErrorMsg());
        }
    }
}
