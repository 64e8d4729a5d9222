/*
 * Shows and edits one family's settings as a list. The FamilySettingBean passed in the intent
 * picks which rows appear by role, and handleItemClick routes each row click by its name to an
 * editor screen, dialog or background task. Background results return by task index through
 * onResult(int, Map): index 84 loads the announcement, index 4 handles leaving the family and
 * index 101 handles an image upload. The visitor-speech toggle runs through the presenter and
 * comes back via onResult(BaseBean, String). Changing the family image chains uploadFamilyImage,
 * the gallery result, cropPhoto, the crop result and uploadIdentityImage, and every step shares
 * cameraImagePath.
 */
package com.obdario.family.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.common.view.CommonTitleView;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.cache.db.ParamCache;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.activity.MemberUserListActivity;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.DialogButtonHelper;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.ImageSize2;
import com.obdario.family.adapter.binder.FamilySettingBinder;
import com.obdario.family.asynctask.FamilyImageUploadTask;
import com.obdario.family.asynctask.FamilyOperationAsyncTask;
import com.obdario.family.asynctask.SetFamilyJoinConfAsyncTask;
import com.obdario.family.entity.FamilyDetailInfo;
import com.obdario.family.presenter.FamilyPresenter;
import com.obdario.family.presenter.FamilyResultView;
import com.obdario.family.presenter.FamilyView;
import com.obdario.family.dialog.FamilyAnnounceDialog;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.view.activity.MeActivity;
import com.obdario.me.view.fragment.MeFragment;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.obdario.view.DisplayUtil;
import com.obdario.view.activity.MainTabActivity;
import com.google.android.gms.internal.AppHelper;
import com.weihua.tools.SharePreferenceHelp;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import com.obdario.view.BaseObdaRioActivity;

/**
 * 家族设置
 */
@EventMarker
public class FamilySettingActivity extends BaseObdaRioActivity implements ParamsCallback, FamilyResultView {

    /**
     * Title bar set up in onCreate; its left icon is wired to a back-click listener.
     */
    private CommonTitleView titleView;
    private RecyclerView recyclerView;
    /**
     * Created in onCreate only once the bean passes validation; it renders the shared items list
     * through SpaceBean and FamilySetBean binders.
     */
    MultiTypeAdapter adapter;
    private WaitDialog loadingDialog;
    /**
     * The one list the adapter shows. onCreate fills it, and updateJoinSetting and onResult scan
     * it by row name to flip checked states before each redraw.
     */
    private Items items = new Items();
    /**
     * Read from the intent in onCreate and changed in place afterwards by editor results, the
     * announcement fetch and the visitor-status result, so later clicks see the latest values.
     */
    FamilySettingBean settingBean;
    /**
     * Assigned only when a user id is stored; onCreate uses it to read the room's recent message.
     */
    RecentMessageDao messageDao = null;
    /**
     * Row kept as a field so its checked state can be set from the recent room message before the
     * row is added to items.
     */
    FamilySettingBinder.FamilySetBean messageNotifyItem = new FamilySettingBinder.FamilySetBean("", false, true, R.color.common_c_333333, true);
    /**
     * Checked from the locally stored not-disturb setting in onCreate.
     */
    FamilySettingBinder.FamilySetBean notDisturbItem = new FamilySettingBinder.FamilySetBean("", false, true, R.color.common_c_333333, true);
    /**
     * Checked in onCreate when the bean's is_stranger is "1"; listed only when join_room_setting
     * says it is shown.
     */
    FamilySettingBinder.FamilySetBean strangerItem = new FamilySettingBinder.FamilySetBean("", false, true, R.color.common_c_333333, true);
    /**
     * Its name is the key that onResult(BaseBean, String) matches to update the checked state
     * after the visitor-speech call returns.
     */
    FamilySettingBinder.FamilySetBean visitorForbiddenItem = new FamilySettingBinder.FamilySetBean("禁止游客发言", false, true, R.color.common_c_333333, true);

    /**
     * Assigned only through setPresenter. onCreate builds a FamilyPresenter with this view but
     * keeps no reference itself, so the field stays null until setPresenter is called.
     */
    FamilyView presenter;

    Gson gson = new Gson();
    /**
     * Set before opening the apply list. onResume redraws once when it is true and then clears it,
     * so each return from that screen redraws at most once.
     */
    private boolean pendingRefresh = false;
    /**
     * Temp JPEG path made in uploadFamilyImage. It is the crop output, the file uploaded after the
     * crop, and the preferred preview source in the index 101 result.
     */
    private String cameraImagePath = null;

    /**
     * Creates the wait dialog on first use and reuses it later; onResult(int, Map) dismisses it
     * when any task result arrives.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog(this);
        }
        loadingDialog.hideMessage();
        loadingDialog.restartAndShow();
    }

    /**
     * Confirms leaving the family. On confirm, both branches start FamilyOperationAsyncTask index
     * 4 with the family id and reason, and the outcome arrives in onResult(int, Map).
     */
    final void confirmQuitFamily(String reason) {
        // Role codes 5, 10 and 15 get a local confirmation dialog. A null or empty role, or any
        // other code (such as 0 from handleItemClick), uses the server-supplied quit_family_dialog
        // buttons instead.
        if (StringUtils2.isNotNullOrEmpty(settingBean.getRole())
                && (settingBean.getRole().equals("5")
                || settingBean.getRole().equals("10")
                || settingBean.getRole().equals("15"))
                ) {
            CustomDialog customDialog = new CustomDialog(this);
            customDialog.setTitle("");
            customDialog.setMessage("当族长同意你的退出申请后，你将退出本家族且相关贡献记录将被清零。确定提交申请吗？");
            customDialog.setSubMessage("\n申请24小时内未被处理将会自动处理为同意退出家族。");
            customDialog.setCancelable(true);
            customDialog.setButtonTexts("", "", null);
            customDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel,
                    new CustomDialog.DialogEventListener() {
                        @Override
                        public void EventActivated(DialogEnum.DialogPick pick, CustomDialog dialog, Object addk, Object extra) {
                            // Only the ok pick starts the task; cancelling just closes the dialog.
                            if (DialogEnum.DialogPick.ok.equals(pick)) {
                                showLoadingDialog();
                                new FamilyOperationAsyncTask(FamilySettingActivity.this, 4).start(new String[]{settingBean.getFamilyId(), reason});
                            }
                        }
                    });
            customDialog.show();
            // Returns so the server-configured dialog below is not shown as well.
            return;
        }
        DialogButton buttons = settingBean.getQuit_family_dialog();
        DialogButtonHelper dialogButtonHelper = new DialogButtonHelper();
        dialogButtonHelper.setListener(new ChatActionListener() {
            @Override
            public void onAction(int i, Object o) {
            }

            @Override
            public void onAction(int i, Object o, Object o2, Object o3) {
                // Only action code 1 from the helper is checked; other actions do nothing.
                if (i == 1) {
                    DialogButton button = (DialogButton) o3;
                    if (button.getText().equals("")) {
                        showLoadingDialog();
                        new FamilyOperationAsyncTask(FamilySettingActivity.this, 4).start(new String[]{settingBean.getFamilyId(), reason});
                    }
                }
            }
        });
        dialogButtonHelper.handleButtonClick(FamilySettingActivity.this, 1, "", buttons);
    }

    /**
     * Saves the join setting with SetFamilyJoinConfAsyncTask, with args [family id, status, "",
     * ""]. Status "1" makes matching rows checked; any other value unchecks them.
     */
    final void updateJoinSetting(final String status) {
        new SetFamilyJoinConfAsyncTask(new AscTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean baseBean) {

                if (baseBean.getErrno() == 0) {
                    try {
                        // With no family id, no event is sent, but matching rows are still updated
                        // below.
                        if (settingBean != null && !TextUtils.isEmpty(settingBean.familyId)) {
                            //通知更新数据
                            JSONObject object = new JSONObject();
                            object.put("family_setting_status_key", status);
                            object.put("family_setting_family_id_key", settingBean.familyId);
                            // Sends the new status and family id as a JSON string under
                            // EVENT_CODE_0084 so other screens can update.
                            EventPublisher.getInstance().sendEvent(new EventMessage<String>("EVENT_CODE_0084", object.toString()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    for (Object o : items) {
                        if (o instanceof FamilySettingBinder.FamilySetBean) {
                            FamilySettingBinder.FamilySetBean item = (FamilySettingBinder.FamilySetBean) o;
                            if ("".equals(item.getName())) {
                                item.setChecked(TextUtils.equals(status, "1") ? true : false);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else if (!TextUtils.isEmpty(baseBean.getContent())) {
                    ToastUtils.showShort(baseBean.getContent());
                }
            }
        }, "1").start(new String[]{StringUtils2.emptyToDefault(settingBean.familyId), status, "", ""});
    }

    /**
     * Handles three request codes. For 1000, the editor's result code picks the field: 1001 sets
     * introduce, 1002 sets familyName and 1003 sets family_announce; the list is not redrawn.
     * 18002 is the gallery pick and 18003 the crop. Other codes, such as 18004 from the transfer
     * row, do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            switch (resultCode) {
                case 1001://家族宣言
                    if (data != null) {
                        String str_input = data.getStringExtra("KEY_PUBLIC");
                        str_input = CommonUtils.emptyIfNull(str_input);
                        settingBean.setIntroduce(str_input);
                    }
                    break;
                case 1002://家族名称
                    if (data != null) {
                        String str_input = data.getStringExtra("KEY_NAME");
                        str_input = CommonUtils.emptyIfNull(str_input);
                        settingBean.setFamilyName(str_input);
                    }
                    break;
                case 1003://家族公告
                    if (data != null) {
                        String str_input = data.getStringExtra("KEY_ANNOUNCE");
                        str_input = CommonUtils.emptyIfNull(str_input);
                        settingBean.setFamily_announce(str_input);
                    }
                    break;
            }
        } else if (requestCode == 18002) {
            // 从图库中选择
            try {
                if (data != null) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("Dana_",media.getPath());
                        cropPhoto(Uri.parse("file://" + media.getPath()));
                    }
                }
            } catch (Exception e) {

            }
        } else if (requestCode == 18003) {
            // Crop result: the crop screen wrote into cameraImagePath, so that file, turned into a
            // path via DisplayUtils.getPathFromUri, is what gets uploaded.
            try {
                if (data != null) {
                    if (!StringUtils2.isNullOrEmpty(cameraImagePath)) {
                        Uri selectedImageUri = Uri.fromFile(new File(cameraImagePath));
                        if (selectedImageUri == null) return;
                        String oldPath = DisplayUtils.getPathFromUri(FamilySettingActivity.this, selectedImageUri);
                        uploadIdentityImage(oldPath);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Makes a scaled JPEG copy of the image and uploads it with the family id through
     * FamilyImageUploadTask. If the copy can't be made, it uploads the original path instead.
     */
    private void uploadIdentityImage(String oldPath) {
        // Creates the target folder first so saveScaledImage has somewhere to write.
        File sdcardDir = new File(StorageManager.identifyImagesDir);
        if (!sdcardDir.exists()) {
            sdcardDir.mkdirs();
        }
        // A random UUID gives each upload its own file name, so the existence check normally fails
        // and scaling runs.
        String path = StorageManager.identifyImagesDir + "/" + "identy_image_" + UUID.randomUUID().toString() + ".jpg";
        boolean exists = CommonUtils.existsAsFile(path);
        if (!exists) {
            // Scales the image to fit within the screen width and height.
            exists = MediaManager.saveScaledImage(oldPath, path,
                    new ImageSize2(DisplayUtil.screenWidth, DisplayUtil.screenHeight),
                    0, 50);
        }

        // Same steps as showLoadingDialog; the dialog stays up until onResult(int, Map) dismisses
        // it.
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog(FamilySettingActivity.this);
        }
        loadingDialog.hideMessage();
        loadingDialog.restartAndShow();

        // Falls back to the unscaled original when saving the scaled copy fails.
        if (exists) {
            new FamilyImageUploadTask(this).start(new String[]{path, settingBean.getFamilyId()});
        } else {
            new FamilyImageUploadTask(this).start(new String[]{oldPath, settingBean.getFamilyId()});
        }
    }

    /**
     * Needs a FamilySettingBean with a non-empty roomid, or the activity closes at once. Otherwise
     * it sets checked states, builds the role-specific rows, then starts task 84 to fetch the
     * latest announcement.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_setting);
        settingBean = (FamilySettingBean) getIntent().getSerializableExtra("KEY_FAMILYSETTINGBEAN");
        if (settingBean != null && !StringUtils2.isNullOrEmpty(settingBean.getRoomid())) {
            new FamilyPresenter(this);
            // The recent-message store is per user. With no stored user id, messageNotifyItem
            // keeps its default unchecked state.
            String userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            if (!StringUtils2.isNullOrEmpty(userId)) {
                messageDao = RecentMessageDao.getInstance(userId);
                RecentMessage chatMessage = messageDao.getRecentRoomMsgById(settingBean.getRoomid());
                if (chatMessage != null) {
                    // The message-notify row reflects whether this room's chat is pinned to the
                    // top.
                    messageNotifyItem.setChecked(CommonUtils2.isChatTop(chatMessage));
                }
            }
            titleView = findViewById(R.id.commonTitleView);
            titleView.getTv_title().setVisibility(View.VISIBLE);
            titleView.getTv_title().setText("");
            titleView.getIv_left().setVisibility(View.VISIBLE);
            titleView.getIv_left().setOnClickListener(new FamilySettingBackClickListener(FamilySettingActivity.this));
            recyclerView = findViewById(R.id.recyclerView);
            adapter = new MultiTypeAdapter(items);
            adapter.register(SpaceBean.class, new CommonSpaceBinder());
            FamilySettingBinder binder = new FamilySettingBinder();
            binder.setOnCheckBoxTouchListener(new FamilySettingCheckBoxTouchListener(FamilySettingActivity.this));
            binder.setOnItemClickListener(new FamilySettingItemClickListener(FamilySettingActivity.this));
            adapter.register(FamilySettingBinder.FamilySetBean.class, binder);
            recyclerView.setAdapter(adapter);
            // Checked states are set before the rows are added, so the first draw already shows
            // them.
            items.clear();
            notDisturbItem.setChecked("1".equals(ApplicationBase.getUserSet().getLocalFamilyNotDisturb()) ? true : false);
            strangerItem.setChecked(TextUtils.equals(settingBean.getIs_stranger(), "1") ? true : false);
            visitorForbiddenItem.setChecked(TextUtils.equals(settingBean.getVisitor_forbidden_status(), "1") ? true : false);
            // Role code 15 gets the longest list; code 10 gets fewer leading rows and no transfer
            // row; codes 5 and 0 get a short list. Any other role gets an empty list. Each
            // SpaceBean is a 7dp gray gap converted to pixels.
            if ("15".equals(settingBean.getRole())) {
                items.add(new SpaceBean(DensityUtil.dip2px(ApplicationBase.instance, 7.0f), R.color.gray_1));
                items.add(new FamilySettingBinder.FamilySetBean("", true));
                items.add(new FamilySettingBinder.FamilySetBean("", true));
                items.add(new FamilySettingBinder.FamilySetBean("", true));
                items.add(new FamilySettingBinder.FamilySetBean("", true));
                items.add(new FamilySettingBinder.FamilySetBean("", true));
                // Row named 家族加入条件, made with extra flags. Its click goes to
                // ApplyLimit4FamilyActivity.
                items.add(new FamilySettingBinder.FamilySetBean("家族加入条件", true, false, R.color.common_c_333333, false));
                items.add(new SpaceBean(DensityUtil.dip2px(ApplicationBase.instance, 7.0f), R.color.gray_1));
                // The stranger row appears only when join_room_setting exists and its is_show is
                // "1".
                if (settingBean.getJoin_room_setting() != null && TextUtils.equals(settingBean.getJoin_room_setting().getIs_show(), "1")) {
                    items.add(strangerItem);
                }
                // The visitor-speech row appears only when the bean has a non-blank status.
                if (CommonUtils.isNotBlank(settingBean.getVisitor_forbidden_status())) {
                    items.add(visitorForbiddenItem);
                }
                items.add(messageNotifyItem);
                // The not-disturb row depends on the app config flag show_family_not_disturb being
                // "1".
                if ("1".equals(ApplicationBase.getConfigBean().getShow_family_not_disturb())) {
                    items.add(notDisturbItem);
                }
                items.add(new SpaceBean(DensityUtil.dip2px(ApplicationBase.instance, 7.0f), R.color.gray_1));
                items.add(new FamilySettingBinder.FamilySetBean("", true));
                // The extra row here depends on the transfer_family config flag being "1".
                if ("1".equals(ApplicationBase.getConfigBean().getTransfer_family())) {
                    items.add(new FamilySettingBinder.FamilySetBean("", true));
                }
                // Last row drawn in grey common_c_b2b2b2, with the other flags off.
                items.add(new FamilySettingBinder.FamilySetBean("", true, false, R.color.common_c_b2b2b2, false));
            } else if ("10".equals(settingBean.getRole())) {
                items.add(new SpaceBean(DensityUtil.dip2px(ApplicationBase.instance, 7.0f), R.color.gray_1));
                items.add(new FamilySettingBinder.FamilySetBean("", true));
                items.add(new FamilySettingBinder.FamilySetBean("", true));
                items.add(new FamilySettingBinder.FamilySetBean("", true));
                items.add(new FamilySettingBinder.FamilySetBean("家族加入条件", true, false, R.color.common_c_333333, false));
                items.add(new SpaceBean(DensityUtil.dip2px(ApplicationBase.instance, 7.0f), R.color.gray_1));
                if (settingBean.getJoin_room_setting() != null && TextUtils.equals(settingBean.getJoin_room_setting().getIs_show(), "1")) {
                    items.add(strangerItem);
                }
                if (CommonUtils.isNotBlank(settingBean.getVisitor_forbidden_status())) {
                    items.add(visitorForbiddenItem);
                }
                items.add(messageNotifyItem);
                if ("1".equals(ApplicationBase.getConfigBean().getShow_family_not_disturb())) {
                    items.add(notDisturbItem);
                }
                items.add(new SpaceBean(DensityUtil.dip2px(ApplicationBase.instance, 7.0f), R.color.gray_1));
                items.add(new FamilySettingBinder.FamilySetBean("", true));
                items.add(new FamilySettingBinder.FamilySetBean("", true, false, R.color.common_c_b2b2b2, false));
            } else if ("5".equals(settingBean.getRole()) || "0".equals(settingBean.getRole())) {
                items.add(new FamilySettingBinder.FamilySetBean("", true));
                items.add(messageNotifyItem);
                if ("1".equals(ApplicationBase.getConfigBean().getShow_family_not_disturb())) {
                    items.add(notDisturbItem);
                }
                items.add(new SpaceBean(DensityUtil.dip2px(ApplicationBase.instance, 7.0f), R.color.gray_1));
                items.add(new FamilySettingBinder.FamilySetBean("", true));
                items.add(new FamilySettingBinder.FamilySetBean("", true, false, R.color.common_c_b2b2b2, false));
            }
            adapter.notifyDataSetChanged();
            // Task 84 returns to onResult(int, Map), which replaces family_announce when the
            // server sends a non-empty one.
            FamilyOperationAsyncTask asyncTask = new FamilyOperationAsyncTask(this, 84);
            asyncTask.start(new String[]{settingBean.getFamilyId()});
        } else {
            finish();
        }
    }

    /**
     * Detaches the presenter, if one was set, so it stops calling back into this destroyed view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * Subscribed on the main thread but only passes events on to the base class.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        super.onMessageEvent(eventMessage);
    }

    /**
     * Redraws after returning from the apply list, since pendingRefresh is set only on that click.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pendingRefresh) {
            adapter.notifyDataSetChanged();
            pendingRefresh = false;
        }
    }

    /**
     * Dispatches a row click by its name, with a null name mapped through emptyToDefault. The
     * name, introduction and announcement editors open with request 1000 and index extras 1, 0 and
     * 3, and their text comes back in onActivityResult. Dissolving uses index 2 without a result.
     */
    void handleItemClick(FamilySettingBinder.FamilySetBean bean) {
        switch (StringUtils2.emptyToDefault(bean.getName())) {
            case "家族名称": {
                Intent intent = new Intent(this, SetFamilyInfoActivity.class);
                intent.putExtra("familyId", settingBean.getFamilyId());
                intent.putExtra("str_input", settingBean.getFamilyName());
                intent.putExtra("index", 1);
                startActivityForResult(intent, 1000);
                break;
            }
            case "家族宣言": {
                Intent intent = new Intent(this, SetFamilyInfoActivity.class);
                intent.putExtra("familyId", settingBean.getFamilyId());
                intent.putExtra("str_input", settingBean.getIntroduce());
                intent.putExtra("index", 0);
                startActivityForResult(intent, 1000);
                break;
            }
            case "申请审核":
                // Marks the list for redraw once this activity resumes.
                pendingRefresh = true;
                startActivity(new Intent(this, ApplyListActivity.class));
                break;
            case "家族加入条件": {
                // Writes the preference flag and redraws only the first time; later clicks skip
                // both.
                if (!PreferenceHelper.getInstance().getBoolean("login_key_user_join_family_limit", false)) {
                    PreferenceHelper.getInstance().putBoolean("login_key_user_join_family_limit", true);
                    adapter.notifyDataSetChanged();
                }
                Intent intent = new Intent(this, ApplyLimit4FamilyActivity.class);
                intent.putExtra("familyId", settingBean.getFamilyId());
                startActivity(intent);
                break;
            }
            case "解散家族": {
                Intent intent = new Intent(this, SetFamilyInfoActivity.class);
                intent.putExtra("familyId", settingBean.getFamilyId());
                intent.putExtra("index", 2);
                startActivity(intent);
                break;
            }
            // Role code 0 goes straight to confirmQuitFamily with an empty reason. Other roles
            // first enter a reason in a dialog, and QuitReasonSubmitClickListener receives the
            // input box and the dialog.
            case "退出家族": {
                if ("0".equals(settingBean.getRole())) {
                    confirmQuitFamily("");
                    break;
                }
                // 填写退出理由的输入框
                Dialog reasonDialog = new Dialog(this, R.style.adDialog);
                reasonDialog.setCanceledOnTouchOutside(true);
                View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_layout_giftnum, null, false);
                TextView titleText = view.findViewById(R.id.tv_num);
                EditText reasonInput = view.findViewById(R.id.et_num);
                Button ensureButton = view.findViewById(R.id.btn_ensure);
                ImageView closeImage = view.findViewById(R.id.iv_delete);
                titleText.setText("退出家族理由");
                reasonInput.setHint("");
                reasonInput.setInputType(InputType.TYPE_CLASS_TEXT);
                ensureButton.setOnClickListener(new QuitReasonSubmitClickListener(this, reasonInput, reasonDialog));
                ensureButton.setText("提交退出申请");
                closeImage.setOnClickListener(new QuitReasonCloseClickListener(this, reasonDialog));
                reasonDialog.setContentView(view);
                reasonDialog.show();
                break;
            }
            case "家族图章":
                uploadFamilyImage();
                break;
            case "家族公告":
                // Edit rights are checked against the user's family role stored in
                // ApplicationBase, not settingBean.role. Codes 10 and 15 open the editor. Others
                // see the announcement in a dialog when it is not blank, or else a toast saying
                // none is set.
                if (ApplicationBase.getUserInfo().getFamily() != null
                        && ("10".equals(ApplicationBase.getUserInfo().getFamily().getRole())
                        || "15".equals(ApplicationBase.getUserInfo().getFamily().getRole()))) {
                    Intent intent = new Intent(this, SetFamilyInfoActivity.class);
                    intent.putExtra("familyId", settingBean.getFamilyId());
                    intent.putExtra("str_input", StringUtils2.emptyToDefault(settingBean.getFamily_announce()));
                    intent.putExtra("role", settingBean.role);
                    intent.putExtra("index", 3);
                    startActivityForResult(intent, 1000);
                    break;
                }
                if (!CommonUtils.isBlank(settingBean.getFamily_announce())) {
                    FamilyAnnounceDialog announceDialog = new FamilyAnnounceDialog(this);
                    announceDialog.setAnnounce(settingBean.getFamily_announce());
                    announceDialog.show();
                    break;
                }
                ToastUtils.showShort("家族公告未设置");
                break;
            // Opens the report flow scoped to this family, with scene "family".
            case "举报": {
                ReportParamsBean reportParamsBean = new ReportParamsBean(this);
                reportParamsBean.setFamilyId(settingBean.getFamilyId());
                reportParamsBean.setReportScene("family");
                CommonUtils2.openReport(reportParamsBean);
                break;
            }
            // Opens the member list with request 18004; onActivityResult has no branch for that
            // code.
            case "转让族长": {
                Intent intent = new Intent(this, MemberUserListActivity.class);
                intent.putExtra("familyId", settingBean.getFamilyId());
                intent.putExtra("role", settingBean.getRole());
                intent.putExtra("KEY_INDEXFROM", 2);
                startActivityForResult(intent, 18004);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs only when the bean has forbiddenPopup config. It always records the preference flag and
     * redraws, but shows the non-cancelable dialog only when checked is false. The right button
     * text is passed first and the left second.
     */
    void showForbiddenPopup(boolean checked) {
        if (settingBean != null && settingBean.getForbiddenPopup() != null) {
            PreferenceHelper.getInstance().putBoolean("login_key_user_family_forbidden", true);
            adapter.notifyDataSetChanged();
            FamilyDetailInfo.ForbiddenPopup forbiddenPopup = settingBean.getForbiddenPopup();
            CustomDialog customDialog = new CustomDialog(this);
            customDialog.setCancelable(false);
            customDialog.setCanceledOnTouchOutside(false);
            if (!checked) {
                customDialog.setTitle(forbiddenPopup.getTitle());
                customDialog.setMessage(forbiddenPopup.getDesc());
                customDialog.setButtonTexts(forbiddenPopup.getButton_right(), forbiddenPopup.getButton_left(), null);
                customDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new ForbiddenPopupDialogListener(this));
                customDialog.show();
            }
        }
    }

    /**
     * Picks the not_allow config when checked is true and allow otherwise. Each needs at least two
     * buttons: for buttons [A, B], setButtonTexts gets B first, then A. The dialog cannot be
     * cancelled, so the user must pick a button.
     */
    void showJoinSettingDialog(boolean checked) {
        if (settingBean != null && settingBean.getJoin_room_setting() != null) {
            PreferenceHelper.getInstance().putBoolean("login_key_user_open_family", true);
            adapter.notifyDataSetChanged();
            FamilyDetailInfo.FamilyOpenBean joinRoomSetting = settingBean.getJoin_room_setting();
            CustomDialog customDialog = new CustomDialog(this);
            customDialog.setCancelable(false);
            customDialog.setCanceledOnTouchOutside(false);
            if (checked) {
                if (joinRoomSetting.getNot_allow() != null
                        && DisplayUtils.isNotEmpty(joinRoomSetting.getNot_allow().getButton())
                        && joinRoomSetting.getNot_allow().getButton().size() > 1) {
                    customDialog.setTitle(joinRoomSetting.getNot_allow().getText());
                    customDialog.setMessage(joinRoomSetting.getNot_allow().getContent());
                    customDialog.setButtonTexts(joinRoomSetting.getNot_allow().getButton().get(1).getText(),
                            joinRoomSetting.getNot_allow().getButton().get(0).getText(), null);
                    customDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new NotAllowJoinDialogListener(this));
                    customDialog.show();
                }
            } else if (joinRoomSetting.getAllow() != null
                    && DisplayUtils.isNotEmpty(joinRoomSetting.getAllow().getButton())
                    && joinRoomSetting.getAllow().getButton().size() > 1) {
                customDialog.setTitle(joinRoomSetting.getAllow().getText());
                customDialog.setMessage(joinRoomSetting.getAllow().getContent());
                customDialog.setButtonTexts(joinRoomSetting.getAllow().getButton().get(1).getText(),
                        joinRoomSetting.getAllow().getButton().get(0).getText(), null);
                customDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new AllowJoinDialogListener(this));
                customDialog.show();
            }
        }
    }

    /**
     * Does nothing while no presenter is set. Otherwise the family id (null made empty) and status
     * go to FamilyPresenter.loadFamilyResult, and the reply arrives in onResult(BaseBean, String).
     */
    void updateVisitorForbidden(String status) {
        if (presenter != null) {
            String familyId = CommonUtils.emptyIfNull(settingBean.familyId);
            ((FamilyPresenter) presenter).loadFamilyResult(familyId, status);
        }
    }

    @Override
    public void setPresenter(FamilyView presenter) {
        this.presenter = presenter;
    }

    /**
     * Checks rows named 禁止游客发言 when status is "1" and unchecks them otherwise. It stores the
     * status in the bean and publishes the whole bean under EVENT_CODE_0098. The result bean is
     * not inspected.
     */
    @Override
    public void onResult(BaseBean result, String status) {
        for (Object o : items) {
            if (o instanceof FamilySettingBinder.FamilySetBean) {
                FamilySettingBinder.FamilySetBean item = (FamilySettingBinder.FamilySetBean) o;
                if ("禁止游客发言".equals(item.getName())) {
                    item.setChecked(TextUtils.equals(status, "1") ? true : false);
                }
            }
        }
        adapter.notifyDataSetChanged();
        settingBean.setVisitor_forbidden_status(status);
        EventPublisher.getInstance().sendEvent(new EventMessage<FamilySettingBean>("EVENT_CODE_0098", settingBean));
    }

    /**
     * Network failures from the presenter go to the base activity's handleErrorAction.
     */
    @Override
    public void onNetResult(NetError error) {
        handleErrorAction(error);
    }

    /**
     * Receives task results keyed by index. It first dismisses the wait dialog so the loader
     * closes even when the body is empty or the index unknown.
     */
    @Override
    public void onResult(int index, Map<String, Object> data) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        String resultStr = (String) data.get("resultStr");
        JSONObject object = CommonUtils.parseJsonObject(resultStr, false);
        if (TextUtils.isEmpty(resultStr)) {
            return;
        }
        // Index 4 (leave family). On errno "0" it clears this family's cached info, flags the
        // family list for refresh, opens MainTabActivity, finishes, broadcasts QUIT_FAMILY_ACTION
        // and resets the local not-disturb setting to "0".
        if (index == 4) {
            if (object != null && object.has("errno")) {
                String errno = object.optString("errno");
                if (StringUtils2.isNotNullOrEmpty(errno) && "0".equals(errno)) {
                    PrefsStore.saveString("famili_info_" + settingBean.getFamilyId(), "");
                    PrefsStore.saveBoolean("is_family_list_refresh", true);
                    PrefsStore.saveString("addfamilymedal_Anim", "");
                    startActivity(new Intent(FamilySettingActivity.this, MainTabActivity.class));
                    finish();
                    ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.QUIT_FAMILY_ACTION));
                    // When MeActivity.instance is set, MeFragment gets EventMsg 1001. Otherwise
                    // the cached menu is edited: in each sub-list, the first "family" item gets
                    // its subtext replaced, and then the config is saved.
                    if (MeActivity.instance != null) {
                        EventBus.getDefault().post(MeFragment.class.getName(), new EventMsg(1001, null));
                    } else if (ApplicationBase.getCdeBean().getConfig() != null) {
                        ArrayList<ArrayList<MeMenuBean>> listMeMenuBean = ApplicationBase.getCdeBean().getConfig().getMy_menu_new();
                        ArrayList<MeMenuBean> subListMeMenuBean;
                        if (listMeMenuBean != null && listMeMenuBean.size() > 0) {
                            for (int i = 0; i < listMeMenuBean.size(); i++) {
                                subListMeMenuBean = listMeMenuBean.get(i);
                                if (subListMeMenuBean != null && subListMeMenuBean.size() > 0) {
                                    for (int j = 0; j < subListMeMenuBean.size(); j++) {
                                        MeMenuBean menuBean = subListMeMenuBean.get(j);
                                        if ("family".equals(menuBean.getType())) {
                                            menuBean.setSubicon("");
                                            menuBean.setSubtext("你还没有加入家族");
                                            // This break leaves only the inner loop, so every
                                            // sub-list is still searched.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        ParamCache.getInstance().saveCdeParam(ApplicationBase.getCdeBean());
                    }
                    ApplicationBase.getUserSet().setLocalFamilyNotDisturb("0");
                }
                // The server's content message is shown whether or not errno was "0".
                if (object.has("content")) {
                    ToastUtils.showShort(object.optString("content"));
                }
            }
        } else if (index == 84) {
            // Index 84 parses the string again with AppHelper.parseJson and keeps the old
            // announcement when the new one is empty or missing.
            String resultJson = (String) data.get("resultStr");
            if (StringUtils2.isNotNullOrEmpty(resultJson)) {
                JSONObject jsonObject = AppHelper.parseJson(resultJson, false);
                if (jsonObject != null && jsonObject.has("errno") && jsonObject.optInt("errno") == 0) {
                    jsonObject = jsonObject.optJSONObject("data");
                    if (jsonObject != null && jsonObject.has("announce")) {
                        String family_announce = jsonObject.optString("announce");
                        if (StringUtils2.isNotNullOrEmpty(family_announce) && settingBean != null) {
                            settingBean.setFamily_announce(family_announce);
                        }
                    }
                }

            }
        } else if (index == 101) {
            // Index 101 (image upload). On errno "0" with a non-empty url, it publishes the local
            // file URI from cameraImagePath if one exists, else the returned url.
            if (object != null && object.has("errno")) {
                String errno = object.optString("errno");
                if (StringUtils2.isNotNullOrEmpty(errno)) {
                    if ("0".equals(errno)) {
                        String path = "";
                        if (object.has("url")) {
                            path = object.optString("url");
                        }
                        if (StringUtils2.isNotNullOrEmpty(path)) {
                            String src = "";
                            if (StringUtils2.isNotNullOrEmpty(cameraImagePath)) {
                                src = "file:///" + cameraImagePath;
                            } else {
                                src = path;
                            }
                            EventPublisher.getInstance().sendEvent(new EventMessage<String>("", src));
                        }
                    }
                }
                if (object.has("content")) {
                    ToastUtils.showShort(object.optString("content"));
                }
            }
        }
    }

    /**
     * Fixed pair of an enabled flag and a text, set only through the constructor.
     */
    public static class StatusText {
        private boolean enabled;
        private String text;

        public StatusText(boolean _enabled, String _text) {
            this.enabled = _enabled;
            this.text = _text;
        }

        public String getText2() {
            return this.text;
        }

        public boolean getEnabled() {
            return this.enabled;
        }
    }

    /**
     * Serializable so it can travel as the KEY_FAMILYSETTINGBEAN intent extra and as the
     * EVENT_CODE_0098 payload. The activity also reads private fields such as familyId and role
     * directly, which Java allows from the enclosing class.
     */
    public static class FamilySettingBean implements Serializable {
        /**
         * Role code string compared against "0", "5", "10" and "15" throughout the activity.
         */
        private String role;//用户角色
        private String introduce;//家族宣言
        private String familyId;//家族id
        private String familyName;//家族名
        private String visitor_forbidden_status;//禁止游客发言状态
        private String roomid;//家族房间号
        private String family_announce;//家族公告
        private String is_stranger;  //陌生人
        /**
         * Server buttons for confirmQuitFamily when the role is not 5, 10 or 15.
         */
        private DialogButton quit_family_dialog;
        /**
         * Join settings: is_show controls the stranger row, and allow/not_allow hold the dialog
         * texts for showJoinSettingDialog.
         */
        private FamilyDetailInfo.FamilyOpenBean join_room_setting;
        /**
         * Dialog texts for showForbiddenPopup; when it is null, that method does nothing.
         */
        private FamilyDetailInfo.ForbiddenPopup forbiddenPopup;

        public DialogButton getQuit_family_dialog() {
            return quit_family_dialog;
        }

        public void setQuit_family_dialog(DialogButton quit_family_dialog) {
            this.quit_family_dialog = quit_family_dialog;
        }

        public FamilyDetailInfo.ForbiddenPopup getForbiddenPopup() {
            return forbiddenPopup;
        }

        public void setForbiddenPopup(FamilyDetailInfo.ForbiddenPopup forbiddenPopup) {
            this.forbiddenPopup = forbiddenPopup;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getVisitor_forbidden_status() {
            return visitor_forbidden_status;
        }

        public void setVisitor_forbidden_status(String visitor_forbidden_status) {
            this.visitor_forbidden_status = visitor_forbidden_status;
        }

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public String getFamily_announce() {
            return family_announce;
        }

        public void setFamily_announce(String family_announce) {
            this.family_announce = family_announce;
        }

        public String getFamilyId() {
            return familyId;
        }

        public void setFamilyId(String familyId) {
            this.familyId = familyId;
        }

        public String getFamilyName() {
            return familyName;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }


        public String getIntroduce() {
            return introduce;
        }

        public String getIs_stranger() {
            return is_stranger;
        }

        public void setIs_stranger(String is_stranger) {
            this.is_stranger = is_stranger;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public FamilyDetailInfo.FamilyOpenBean getJoin_room_setting() {
            return join_room_setting;
        }

        public void setJoin_room_setting(FamilyDetailInfo.FamilyOpenBean join_room_setting) {
            this.join_room_setting = join_room_setting;
        }
    }

    /**
     * Starts a square 1:1 crop at the app's max image size with quality 95, written to
     * cameraImagePath, and returns on request 18003. It relies on uploadFamilyImage having set
     * cameraImagePath first. If no crop activity is found, the flow quietly stops.
     */
    public void cropPhoto(Uri uri) {
        int aspect = 1;
        int maxImgSize = ApplicationBase.getImageMaxSize();

        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 95);
            intent.putExtra("aspectX", aspect);
            intent.putExtra("aspectY", aspect);
            intent.putExtra("outputX", maxImgSize);
            intent.putExtra("outputY", maxImgSize);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("output",
                    Uri.fromFile(new File(cameraImagePath)));
            startActivityForResult(intent, 18003);
        } catch (ActivityNotFoundException anfe) {
        }
    }

    /**
     * Makes the temp output file before opening the picker so the later crop has a target. The
     * picker runs in single mode with the camera allowed, and its own crop and compression are
     * turned off because cropPhoto does the cropping. The result comes back on request 18002.
     */
    private void uploadFamilyImage() {
        cameraImagePath = MediaManager.newTempJpgPath();
        CommonUtils.createFile(cameraImagePath);
        PictureSelector.create(FamilySettingActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4) //每行显示个数
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(false)
                .compress(false)
                .hideBottomControls(true)
                .cropWH(160, 160)
                .withAspectRatio(1, 1)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(18002);
    }
}
